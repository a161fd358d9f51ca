/*
 * Runs the pub chat page for one peer, whose id arrives as the "userId" argument. initView parses
 * the numeric pub id, wires the message list and input menu and registers with EventBus. loadData
 * then asks the presenter for the peer's profile and the diamond balance. Presenter callbacks fill
 * the title, chat count and invite icon, and every invite action ends with the same profile
 * reload. The profile kept in info gates reporting and supplies the remark and the invite status;
 * EventBus notices refresh the list after sends and show send errors.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.easemob.widget.EaseChatInputMenu;
import com.norviza.clubprogram.easemob.widget.EaseChatMessageList;
import com.norviza.clubprogram.entiy.PubUserInfoBean;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.club.dialog.PubChatDialogFragment;
import com.norviza.clubprogram.view.my.dialog.EditTextInfoDialogFragment;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.ConfirmDialog;
import app.event.ChatClosedEvent;
import app.event.ChatNoticeEvent;
import app.event.SendFinishEvent;
import app.im.ImMessageSender;
import app.presenter2.PubProfilePresenter;
import app.presenter2.PubProfileView;
import easemob.AccountManager;
import xindong.beauty.app.R;

/**
 * A chat in the pub (小酒馆) under pub identities: text and emoji go out through
 * MessageSender.sendChatMessageLong (POST pms/pubPmAndEasemob); the header shows how many
 * messages were exchanged and where the invitation to open identities stands; the menu reports,
 * quits the pub chat or sets a remark.
 */
public class PubChatFragment extends BaseMvpFragment<PubProfilePresenter> implements PubProfileView, PubChatDialogFragment.PubChatListener {

    SVGAImageView svgaImageView;
    RelativeLayout layoutChatGiftAnimation;
    ImageView ivChatGift;
    SVGAImageView giftNumAnimation;
    ImageView layoutWarn;
    TextView tvChatCount;
    ImageView imgOpenStatus;

    private TextView titleView;
    private EaseChatMessageList messageList;
    private EaseChatInputMenu inputMenu;
    /**
     * The peer's chat id as passed in; it names the conversation and the message list, while pubId
     * is the numeric form sent to the presenter.
     */
    private String userId;
    private long pubId;
    private PubUserInfoBean info;
    /**
     * Set from the server count on each profile load and raised by one per local send, so a later
     * reload replaces the local increments.
     */
    private int chatCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pub_chat;
    }

    @Override
    protected PubProfilePresenter createPresenter() {
        return new PubProfilePresenter();
    }

    @Override
    protected void initView() {
        // With no arguments userId stays null, and the replace call below then throws a
        // NullPointerException, which the catch turns into closing the page.
        userId = getArguments() == null ? null : getArguments().getString("userId");
        try {
            // The prefix is stripped and the rest must parse as a long, e.g. "co.user.123" gives
            // 123; a non-numeric rest throws NumberFormatException and the page closes before any
            // view is wired.
            pubId = Long.parseLong(userId.replace("co.user.", ""));
        } catch (RuntimeException e) {
            activity.finish();
            return;
        }
        View root = getView();
        titleView = root.findViewById(R.id.tv_title);
        messageList = root.findViewById(R.id.message_list);
        inputMenu = root.findViewById(R.id.input_menu);
        root.findViewById(R.id.rl_btn_back).setOnClickListener(v -> handleBackPressed());
        root.findViewById(R.id.layout_right_menu).setOnClickListener(v -> showMenu());
        layoutWarn.setVisibility(View.GONE);
        layoutChatGiftAnimation.setVisibility(View.GONE);
        titleView.setText(String.valueOf(pubId));
        tvChatCount.setText("");

        // The true flag makes the SDK create the conversation if it does not exist yet, so marking
        // as read works on a first visit too.
        EMClient.getInstance().chatManager().getConversation(userId, com.hyphenate.chat.EMConversation.EMConversationType.Chat, true).markAllMessagesAsRead();
        messageList.init(userId, 1, null, null);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onResendClick(EMMessage message) {
                return false;
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                return false;
            }

            @Override
            public void onCallClick() {
            }

            @Override
            public void onUserAvatarClick(MemberData user) {
            }

            @Override
            public void onUserIdClick(String clickedId) {
            }

            @Override
            public void onMessageShown(EMMessage message) {
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
            }

            @Override
            public void onRechargeClick() {
                showRecharge();
            }

            @Override
            public void onMessageInProgress(EMMessage message) {
            }
        });
        inputMenu.init();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                // Trimming first means input of only spaces reaches sendText empty and is dropped
                // there.
                sendText(content.trim());
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
            }

            @Override
            public void onPhotoClicked() {
                showToast("小酒馆中只能发送文字");
            }

            @Override
            public void onCallClicked() {
                showToast("公开身份后才能连麦");
            }

            @Override
            public void onGiftClicked() {
                onInviteClicked();
            }

            @Override
            public void onDiceClicked() {
                showToast("小酒馆中只能发送文字");
            }

            @Override
            public void onFingerClicked() {
                showToast("小酒馆中只能发送文字");
            }

            @Override
            public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
                return false;
            }

            @Override
            public void onTyping(CharSequence s, int start, int before, int count) {
            }

            @Override
            public boolean onVoiceBtnClicked() {
                showToast("小酒馆中只能发送文字");
                return false;
            }
        });
        imgOpenStatus.setOnClickListener(v -> onInviteClicked());
        // Registration happens only after the id parsed, which is why onDestroy checks
        // isRegistered before unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        // Without an id nothing is requested; the profile is fetched by the numeric pub id as a
        // string.
        if (userId == null) {
            return;
        }
        presenter.loadUserInfo(String.valueOf(pubId), 0);
        presenter.loadDiamonds();
    }

    /** Back closes an open input panel first, then the page. */
    public void handleBackPressed() {
        // The page closes when there is no input menu or when its onBackPressed returns true; a
        // false return keeps the page open.
        if (inputMenu == null || inputMenu.onBackPressed()) {
            activity.finish();
        }
    }

    private void sendText(String content) {
        // Runs on already trimmed text, so an empty string here means nothing worth sending.
        if (content.length() < 1) {
            return;
        }
        EMMessage message = ImMessageSender.createTextMessage(1, userId, content);
        // The list is refreshed and scrolled to the end right after the message is built, before
        // the send call.
        messageList.refreshSelectLast();
        String extra = null;
        try {
            JSONObject json = new JSONObject();
            json.put("message_type", "text");
            json.put("message_content", content);
            ImMessageSender.putPushText(json, content);
            extra = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the application has no helper, nothing is sent, but the local count below still
        // rises.
        if (MyApplication.getInstance().getHelper() != null) {
            MyApplication.getInstance().getHelper().sendChatMessageLong(pubId, content, message, extra, 0L);
        }
        // Counts the send locally at once, without waiting for the server.
        chatCount++;
        showChatCount();
    }

    private void showChatCount() {
        tvChatCount.setText("已聊" + chatCount + "句");
    }

    private void showInviteStatus() {
        // Status 3 shows the accepted icon, 1 or 2 the waiting icon, and anything else, including
        // 0 before the profile loads, the invite icon.
        int status = info == null ? 0 : info.getInviteStatus();
        imgOpenStatus.setImageResource(status == 3 ? R.mipmap.icon_invite_gift_accepted
                : status == 1 || status == 2 ? R.mipmap.icon_invite_gift_unaccept : R.mipmap.icon_invite_gift_return);
    }

    /** The invitation to open identities: send one, answer the one received, or say where it stands. */
    private void onInviteClicked() {
        // Same codes as showInviteStatus: 1 means an invite of ours waits, 2 means the peer
        // invited us, 3 means identities are open; any other value offers to send a new invite.
        int status = info == null ? 0 : info.getInviteStatus();
        if (status == 1) {
            showToast("已邀请，等待对方回应");
        } else if (status == 3) {
            showToast("你们已公开身份");
        } else if (status == 2) {
            ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.GreetDialogListener() {
                @Override
                public void onConfirm() {
                    // Answer type 1 accepts and type 2 refuses, the same codes onOpenInviteHandled
                    // receives.
                    presenter.handleOpenInvite(pubId, 1);
                }

                @Override
                public void cancel() {
                    presenter.handleOpenInvite(pubId, 2);
                }
            }, "对方邀请你公开身份，是否接受？");
            dialog.setConfirmText("接受");
            dialog.setCancelText("拒绝");
            dialog.show();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.GreetDialogListener() {
                @Override
                public void onConfirm() {
                    presenter.sendOpenInvite(pubId);
                }

                @Override
                public void cancel() {
                }
            }, "邀请对方公开身份，对方接受后你们将成为好友");
            dialog.setConfirmText("邀请");
            dialog.show();
        }
    }

    private void showMenu() {
        // The flag passed is true only once a profile has loaded into info.
        PubChatDialogFragment dialog = PubChatDialogFragment.newInstance(info != null);
        dialog.setListener(this);
        dialog.show(getChildFragmentManager(), "PubChatDialogFragment");
    }

    private void showRecharge() {
        new RechargeDialogFragment().show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    @Override
    public void onReport() {
        // Without a loaded profile the report is skipped with no message; the pub id is passed
        // both as the target id and as the last id argument.
        if (info != null) {
            ReportActivity.start(activity, String.valueOf(pubId), info.getSex(), info.getAvatar(), info.getNickname(), String.valueOf(pubId), 3);
        }
    }

    @Override
    public void onQuitPub() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.GreetDialogListener() {
            @Override
            public void onConfirm() {
                presenter.quitPub(pubId);
            }

            @Override
            public void cancel() {
            }
        }, "退出后聊天记录将清空");
        dialog.setConfirmText("退出");
        dialog.show();
    }

    @Override
    public void onRemark() {
        // The dialog opens on the stored remark, or empty when there is no profile or no remark.
        String remark = info == null || info.getRemark() == null ? "" : info.getRemark();
        EditTextInfoDialogFragment editDialog = new EditTextInfoDialogFragment(remark, "备注名");
        editDialog.setMaxLength(8);
        editDialog.setHint("请输入");
        // An empty entry is saved as the literal "null", which onUserInfoLoaded and onRemarkSaved
        // treat as no remark and answer by showing the nickname.
        editDialog.setOnConfirmListener(text -> presenter.saveRemark(pubId, TextUtils.isEmpty(text) ? "null" : text));
        editDialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void onUserInfoLoaded(PubUserInfoBean data) {
        // A null titleView means initView stopped early, so the result is ignored.
        if (data == null || titleView == null) {
            return;
        }
        info = data;
        chatCount = data.getChatCount();
        // A remark counts only when it is non-empty and not the string "null"; otherwise the
        // nickname becomes the title.
        boolean hasRemark = !TextUtils.isEmpty(data.getRemark()) && !"null".equals(data.getRemark());
        titleView.setText(hasRemark ? data.getRemark() : data.getNickname());
        // The peer is cached as a member keyed by the pub id string, and the list is refreshed
        // afterwards so its rows are bound again with the loaded data.
        MemberData member = new MemberData(String.valueOf(pubId), data.getNickname(), data.getAvatar(), data.getSex(), 0, 0);
        AccountManager.getInstance().saveMember(member);
        showChatCount();
        showInviteStatus();
        messageList.refresh();
    }

    @Override
    public void onDiamondsLoaded(String diamonds) {
        // Copies the fresh balance into the application's user data only when a user and its info
        // exist.
        UserData user = MyApplication.getInstance().getUserData();
        if (user != null && user.getUserInfo() != null) {
            user.getUserInfo().setAssetDiamond(diamonds);
            MyApplication.getInstance().setUserData(user);
        }
    }

    @Override
    public void onRemarkSaved(String remark) {
        // The cached member's remark is updated even when no profile is loaded; the title changes
        // only when one is.
        AccountManager.getInstance().updateRemark(String.valueOf(pubId), remark);
        if (info != null) {
            info.setRemark(remark);
            titleView.setText("null".equals(remark) ? info.getNickname() : remark);
        }
    }

    /** The invitation went out. */
    @Override
    public void onSendSuccess() {
        showToast("邀请已发送");
        // Reloads the profile so the new invite status reaches showInviteStatus and
        // onInviteClicked.
        presenter.loadUserInfo(String.valueOf(pubId), 0);
    }

    @Override
    public void onInviteError(String error) {
        showToast(error);
    }

    /** The invitation was answered (1 accepted, 2 refused). */
    @Override
    public void onOpenInviteHandled(int type) {
        showToast(type == 1 ? "已接受，你们已公开身份" : "已拒绝");
        presenter.loadUserInfo(String.valueOf(pubId), 0);
    }

    @Override
    public void onSendError(String error) {
        showToast(error);
    }

    /** The pub chat was quit: its messages go too. */
    @Override
    public void onSuccess() {
        // The true flag also deletes the conversation's stored messages, not just the list entry.
        EMClient.getInstance().chatManager().deleteConversation(userId, true);
        EventBus.getDefault().post(new ChatClosedEvent(false));
        activity.finish();
    }

    @Override
    public void onError(String error) {
        showToast(error);
    }

    @Override
    public void onInsufficientBalance() {
        // A low balance reported by the presenter opens the same recharge dialog as the list's
        // recharge click.
        showRecharge();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSkillSent(int count, int position) {
    }

    /**
     * Fires for any finished send, with no check on the peer, and scrolls the list to its last
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendFinishEvent event) {
        if (messageList != null) {
            messageList.refreshSelectLast();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatNoticeEvent event) {
        // Notices for another peer are ignored; a notice with no user id is handled by this page
        // too.
        if (event.getUserId() != null && !event.getUserId().equals(String.valueOf(pubId))) {
            return;
        }
        // Type 3 prompts a recharge, 5 reports rejected content, and 8 shows the server's text
        // when there is one; every notice that passes the filter also refreshes the list.
        if (event.getType() == 3) {
            showToast("钻石余额不足，请充值");
            showRecharge();
        } else if (event.getType() == 5) {
            showToast("您的内容涉嫌违规，请重新编辑");
        } else if (event.getType() == 8 && event.getMessage() != null) {
            showToast(event.getMessage());
        }
        if (messageList != null) {
            messageList.refresh();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
