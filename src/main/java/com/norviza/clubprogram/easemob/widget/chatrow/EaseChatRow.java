/*
 * Base view for one row of the chat message list, holding the header parts that row types share:
 * timestamp, avatar, nickname, badges, send status, and recharge or call buttons. The constructor
 * lets a subclass inflate its layout through initContentViews, then looks up the shared views by
 * id and calls findContentViews. Any of these views may be missing, so most later uses are
 * null-checked. Each bind stores the message, position and listeners, fills the header, lets the
 * subclass fill its content through bindContent, and attaches click listeners that forward to
 * MessageListListener or ChatRowActionListener. Sender names and avatars come from the group
 * member list, the account member map, or JSON carried in message attributes.
 */
package com.norviza.clubprogram.easemob.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.domain.EaseBackData;
import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.easemob.widget.EaseChatMessageList;
import com.norviza.clubprogram.entiy.MessageBean;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.widget.AvatarFrameView;

import java.util.Date;
import java.util.List;

import app.net.TextUtils2;
import app.net.AgreementChecker;

import easemob.AccountManager;

import xindong.beauty.app.R;

public abstract class EaseChatRow extends LinearLayout {

    protected Context context;
    protected BaseAdapter adapter;
    protected Activity activity;
    protected LayoutInflater inflater;


    /**
     * 是否显示对方头像
     */
    protected boolean canShowAvatar = true;

    /**
     * Replaced on each bind. The click listeners read this field when clicked, so they act on the
     * latest bound message.
     */
    protected EMMessage message;

    /**
     * Adapter index of this row. Position 0 always shows a timestamp; any other position is
     * compared with the item at position - 1.
     */
    protected int position;

    /**
     * 用户头像
     */
    protected AvatarFrameView avatarView;
    /**
     * 气泡布局
     */
    protected View bubbleView;

    /**
     * 昵称
     */
    protected TextView nicknameView;

    /**
     * 管理员
     */
    protected TextView adminIconView;

    /**
     * 贵族
     */
    protected TextView vipView;

    /**
     * 贵族布局
     */
    protected FrameLayout vipLayout;

    /**
     * 魅力
     */
    protected FrameLayout charmLayout;

    /**
     * 充值入口
     */
    TextView rechargeView;

    /**
     * 无钻石描述的图标
     */
    ImageView noDiamondIcon;

    /**
     * 被叫充值入口
     */
    TextView callRechargeView;

    /**
     * 继续视频电话
     */
    TextView callAgainView;

    /**
     * 制造欢迎
     */
    TextView welcomeView;

    /**
     * 管理员图片
     */
    ImageView adminIconImage;

    /**
     * 自己的状态图片
     */
    ImageView selfStatusIcon;

    /**
     * 状态text
     */
    protected TextView statusTextView;
    /**
     * 发送进度
     */
    protected ProgressBar progressBar;
    /**
     * 状态图片
     */
    protected ImageView statusIcon;
    protected TextView ackView;
    protected TextView deliveredView;

    /**
     * 时间切割
     */
    protected TextView timestampView;

    /**
     * Group members searched by user id to resolve nickname and admin badges; may be null.
     */
    protected List<MemberData> members;

    /**
     * Checked before actionListener for bubble and status clicks, and may intercept them.
     */
    protected EaseChatMessageList.MessageListListener messageListListener;
    private ChatRowActionListener actionListener;

    protected EaseMessageListItemStyle messageStyle;

    /**
     * When not blank, replaces the logged-in user's avatar on sent messages and is shown without a
     * frame.
     */
    protected String myPubAvatar;

    protected boolean showVipChatBg;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter, List<MemberData> members) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.members = members;
        // The context must be an Activity; refreshOnUiThread uses it to reach the UI thread.
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        // initViews calls the abstract hooks from this constructor, so subclass field initializers
        // have not yet run when initContentViews and findContentViews execute.
        initViews();
    }

    /**
     * 找初始化views
     */
    private void initViews() {
        // Must come first: the subclass inflates its layout here, and the lookups below return
        // null for any id that layout lacks.
        initContentViews();
        timestampView = findViewById(R.id.timestamp);
        avatarView = findViewById(R.id.iv_userhead);
        bubbleView = findViewById(R.id.bubble);
        nicknameView = findViewById(R.id.tv_userid);
        adminIconView = findViewById(R.id.im_admin_icon);
        vipView = findViewById(R.id.tv_user_vip);
        vipLayout = findViewById(R.id.layout_user_vip);
        charmLayout = findViewById(R.id.layout_user_charm);

        rechargeView = findViewById(R.id.tv_recharge);
        noDiamondIcon = findViewById(R.id.iv_no_diamond_desc);
        callRechargeView = findViewById(R.id.tv_call_recharge);
        callAgainView = findViewById(R.id.tv_call_again);

        progressBar = findViewById(R.id.progress_bar);
        statusIcon = findViewById(R.id.msg_status);
        ackView = findViewById(R.id.tv_ack);
        deliveredView = findViewById(R.id.tv_delivered);
        welcomeView = findViewById(R.id.tv_welcome);
        adminIconImage = findViewById(R.id.iv_admin_icon);
        selfStatusIcon = findViewById(R.id.self_msg_status);

        // Runs after the shared lookups, once the inflated layout is in place.
        findContentViews();

    }


    public void setCanShowAvatar(boolean showAvatar) {
    }

    public void setMyPubAvatar(String myPubAvatar) {
        this.myPubAvatar = myPubAvatar;
    }

    public void setShowVipChatBG(boolean showVipChatBG) {
        this.showVipChatBg = showVipChatBG;
    }


    /*
     * 更新ui消息发送状态
     */
    protected abstract void onMessageUpdated(EMMessage emMessage);

    /**
     *初始化内容控件
     */
    protected abstract void initContentViews();

    /**
     * 找到内容控件
     */
    protected abstract void findContentViews();

    /**
     * 绑定相关数据
     */
    protected abstract void bindContent();


    /**
     * 绑定相关点击事件监听器
     */
    private void bindClickListeners() {

        // A bubble click goes to the list listener first; if that listener intercepts, the action
        // listener is not called.
        if (bubbleView != null) {
            bubbleView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (messageListListener != null &&
                            messageListListener.shouldInterceptBubbleClick(message)){
                        return;
                    }
                    if(actionListener != null){
                        actionListener.onBubbleClick(message);
                    }
                }

            });
            bubbleView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // A long press on the bubble is consumed whether or not a list listener
                    // exists.
                    if(messageListListener != null){
                        messageListListener.onBubbleLongClick(message);
                        return true;
                    }
                    return true;
                }
            });
        }

        // Three views (this one, callRechargeView and noDiamondIcon) all route to onRechargeClick.
        if (rechargeView != null) {
            // 充值入口
            rechargeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(messageListListener != null){
                        messageListListener.onRechargeClick();
                    }
                }
            });
        }

        if (selfStatusIcon != null) {
            // 发送失败原因提示
            selfStatusIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // send_fail values 1 and 2 each have their own toast; other values show
                        // nothing, and a missing attribute throws and is only logged.
                        if(message.getIntAttribute("send_fail")==1){
                            Toast.makeText(context, "您的内容涉嫌违规，请重新编辑", Toast.LENGTH_SHORT).show();
                        }else if(message.getIntAttribute("send_fail")==2){
                            Toast.makeText(context, "内容发送失败，请重新发送", Toast.LENGTH_SHORT).show();
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        if (callRechargeView != null) {
            // 被叫充值入口
            callRechargeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(messageListListener != null){
                        messageListListener.onRechargeClick();
                    }
                }
            });
        }

        if (callAgainView != null) {
            // 继续视频电话入口
            callAgainView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(messageListListener != null){
                        messageListListener.onCallAgainClick();
                    }
                }
            });
        }

        if (noDiamondIcon != null) {
            // 充值入口
            noDiamondIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(messageListListener != null){
                        messageListListener.onRechargeClick();
                    }
                }
            });
        }

        if (welcomeView != null) {
            // 制造欢迎
            welcomeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(messageListListener != null){
                        messageListListener.onWelcomeClick(message);
                    }
                }
            });
        }

        if (statusIcon != null) {
            statusIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the status icon asks the action listener to resend, unless the list
                    // listener intercepts.
                    if (messageListListener != null &&
                            messageListListener.shouldInterceptStatusClick(message)){
                        return;
                    }
                    if (actionListener != null) {
                        actionListener.onResendClick(message);
                    }
                }
            });
        }

        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageListListener != null){
                        // Only received messages respond; the raw sender id, prefix included, is
                        // passed on.
                        if(message.direct() != EMMessage.Direct.SEND) {
                            messageListListener.onAvatarClick(message.getFrom());
                        }
                    }
                }
            });
            avatarView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Consumed whenever a list listener exists, even if no member is found.
                    // Without a list listener it returns false and the press is not consumed.
                    if(messageListListener != null){
                        if(message.direct() != EMMessage.Direct.SEND){
                            if (nicknameView != null) {
                                MemberData member = null;
                                if (members != null){
                                    for (int i = 0; i < members.size(); i++){
                                        // Sender ids carry a co.user. prefix that member ids lack,
                                        // so co.user.123 matches member 123.
                                        if (message.getFrom().replace("co.user.", "").equals(members.get(i).getUserId())) {
                                            member = members.get(i);
                                            break;
                                        }
                                    }
                                }
                                // The fallback builds a MemberData from the sender's
                                // message_userinfo JSON. Sex, charm level and vip must parse as
                                // integers; otherwise the exception is logged, member stays null
                                // and no callback fires.
                                if (member == null) {
                                    try {
                                        String info = message.getStringAttribute("message_userinfo");
                                        EaseUser user = new Gson().fromJson(info, EaseUser.class);
                                        String userId = message.getFrom().replace("co.user.", "");
                                        member =  new MemberData(userId, user.getNickname(), user.getAvatar(), Integer.parseInt(user.getSex()), Integer.parseInt(user.getCharmLevel()), Integer.parseInt(user.getVip()));
                                    } catch (HyphenateException | NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (member != null){
                                    messageListListener.onAvatarLongClick(member);
                                }
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

    }

    /*
     * 在UI线程更新消息
     */
    public void refreshOnUiThread(final EMMessage message) {
        // Posts onMessageUpdated to the UI thread so callers on other threads can trigger view
        // updates; on the UI thread it runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onMessageUpdated(message);
            }
        });
    }

    /**
     * May be called again for the same row with another message. The header and content are filled
     * before the listeners are attached, and every listener is set again so it reads the newly
     * stored fields.
     */
    public void bind(EMMessage message, int position, EaseChatMessageList.MessageListListener listener, ChatRowActionListener actionListener, EaseMessageListItemStyle messageListItemStyle) {
        this.message = message;
        this.position = position;
        this.messageListListener = listener;
        this.actionListener = actionListener;
        this.messageStyle = messageListItemStyle;

        updateHeader();
        bindContent();
        bindClickListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Requires bind to have set actionListener before the row leaves the window.
        actionListener.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    private void updateHeader(){
        if (timestampView != null){
            // The first row always shows its time.
            if (position == 0) {
                timestampView.setText(AgreementChecker.formatTime(new Date(message.getMsgTime())));
                timestampView.setVisibility(View.VISIBLE);
            } else {
                // show time stamp unless it is close enough to the previous message
                EMMessage prevMessage = (EMMessage) adapter.getItem(position - 1);
                if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                    timestampView.setVisibility(View.GONE);
                } else {
                    timestampView.setText(AgreementChecker.formatTime(new Date(message.getMsgTime())));
                    timestampView.setVisibility(View.VISIBLE);
                }
            }
        }



        if (avatarView != null) {
            // For sent messages, avatar and nickname come from the logged-in user's info.
            // myPubAvatar, when set, replaces the avatar and drops the frame.
            if (message.direct() == EMMessage.Direct.SEND) {
                UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
                if (TextUtils2.isBlank(myPubAvatar)) {
                    avatarView.showAvatar(userInfo.getAvatar(), userInfo.getAvatarFrame(), userInfo.getSex(),  userInfo.getVip());
                }else {
                    avatarView.showAvatar(myPubAvatar, null, userInfo.getSex(),  userInfo.getVip());
                }
                nicknameView.setText(MyApplication.getInstance().getUserInfo2().getNickname());
            } else {
                if (canShowAvatar){
                    // Defaults to text when the message has no message_type attribute, so the
                    // notice comparison below still has a value.
                    String type = "text";
                    try {
                        type = message.getStringAttribute("message_type");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    // For notice messages nothing below is changed, so the row keeps whatever
                    // nickname, avatar and badges it already showed.
                    if (!type.equals("notice_message")) {
                        // Badges and layouts are hidden first and shown again only for a matching
                        // member, because the row may have displayed another message before.
                        adminIconView.setVisibility(View.GONE);
                        charmLayout.setVisibility(GONE);
                        vipLayout.setVisibility(GONE);
                        if (adminIconImage != null) {
                            adminIconImage.setVisibility(GONE);
                        }

                        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                            // Member type 2 shows the text admin badge and type 1 the image badge.
                            // This group branch sets the name and badges but not the avatar image.
                            boolean isNotUser = true;
                            if (members != null) {
                                for (int i = 0; i < members.size(); i++) {
                                    if (message.getFrom().replace("co.user.", "").equals(members.get(i).getUserId())) {
                                        nicknameView.setText(members.get(i).getNickname());
                                        if (members.get(i).getType() == 2) {
                                            adminIconView.setVisibility(View.VISIBLE);
                                        } else {
                                            adminIconView.setVisibility(GONE);
                                        }
                                        if (adminIconImage != null) {
                                            adminIconImage.setVisibility(members.get(i).getType() == 1 ? VISIBLE : GONE);
                                        }
                                        isNotUser = false;
                                        break;
                                    }
                                }
                            }
                            // Unknown senders other than admin are named from their
                            // message_userinfo JSON; the sender admin is shown by its raw id.
                            if (isNotUser) {
                                if (!message.getFrom().equals("admin")) {
                                    try {
                                        String info = message.getStringAttribute("message_userinfo");
                                        EaseUser user = new Gson().fromJson(info, EaseUser.class);
                                        nicknameView.setText(user.getNickname());
                                        adminIconView.setVisibility(GONE);
                                        if (adminIconImage != null) {
                                            adminIconImage.setVisibility(GONE);
                                        }
                                    } catch (HyphenateException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    nicknameView.setText(message.getFrom());
                                }
                            }
                        } else if (message.getChatType() == EMMessage.ChatType.Chat) {
                            if (adminIconImage != null) {
                                adminIconImage.setVisibility(GONE);
                            }

                            adminIconView.setVisibility(GONE);

                            // One-to-one chats look up the sender in the account member map by
                            // stripped id; only a hit supplies avatar frame, sex and vip.
                            MemberData member = AccountManager.getInstance().getMemberMap().get(message.getFrom().replace("co.user.", ""));
                            if (member != null) {
                                nicknameView.setText(member.getNickname());
                                avatarView.showAvatar(member.getAvatar(), member.getAvatarFrame(), member.getSex(), member.getVip());
                            }else {
                                // Without a map entry, the place of the sender data depends on
                                // message_type. ETM_SendManyUsers and ETM_SendPm nest
                                // message_userinfo JSON inside the content attribute's JSON.
                                // ETM_RedPacketAccost puts avatar and nickname directly in
                                // content. Other types carry message_userinfo. The avatar is then
                                // shown with sex 1 and vip 0.
                                if (type.equals("ETM_SendManyUsers") || type.equals("ETM_SendPm")) {
                                    try {
                                        String content = message.getStringAttribute("content");
                                        MessageBean messageBean = new Gson().fromJson(content, MessageBean.class);
                                        String info = messageBean.getMessage_userinfo();
                                        EaseUser user = new Gson().fromJson(info, EaseUser.class);
                                        avatarView.showAvatar(user.getAvatar(), null, 1, 0);
                                        nicknameView.setText(user.getNickname());
                                    } catch (HyphenateException e) {
                                        e.printStackTrace();
                                        // A missing attribute falls back to the default avatar
                                        // image and the raw sender id.
                                        avatarView.showAvatarResource(R.mipmap.club_icon_club_group_noatavar, null, 1, 0);
                                        nicknameView.setText(message.getFrom());
                                    }
                                } else if (type.equals("ETM_RedPacketAccost")) {
                                    try {
                                        String content = message.getStringAttribute("content");
                                        EaseBackData info = new Gson().fromJson(content, EaseBackData.class);
                                        avatarView.showAvatar(info.getAvatar(), null, 1, 0);
                                        nicknameView.setText(info.getNickname());
                                    } catch (HyphenateException e) {
                                        // Here a missing content attribute is only logged, and
                                        // avatar and nickname are left unchanged.
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        String info = message.getStringAttribute("message_userinfo");
                                        EaseUser user = new Gson().fromJson(info, EaseUser.class);
                                        avatarView.showAvatar(user.getAvatar(), null, 1, 0);
                                        nicknameView.setText(user.getNickname());
                                    } catch (HyphenateException e) {
                                        e.printStackTrace();
                                        avatarView.showAvatarResource(R.mipmap.club_icon_club_group_noatavar, null, 1, 0);
                                        nicknameView.setText(message.getFrom());
                                    }
                                }
                            }
                        }
                    }
                }else {
                    // With canShowAvatar false, every received message shows the launcher icon and
                    // the same fixed nickname.
                    avatarView.showAvatarResource(R.mipmap.icon_launcher, null, 1, 0);
                    nicknameView.setText("她");
                }
            }
        }
    }

    public interface ChatRowActionListener{
        void onDetachedFromWindow();

        void onResendClick(EMMessage message);

        void onBubbleClick(EMMessage message);
    }
}
