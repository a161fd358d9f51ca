/*
 * Shows one community post with its author header, media and a paged comment list, and lets the
 * viewer comment by text or voice, like, send gifts, delete or report. initData builds the adapter
 * and header views and asks the presenter for the post; the result arrives in showDynamic, which
 * fills the header through populateHeader and loads the first comment page, while later pages
 * arrive in showComments. Comment and gift dialogs hand new comments back through addComment.
 * addComment uses replyMode and replyPosition, set just before each dialog opens, to decide where
 * the comment goes. One MediaPlayer is shared by the post's voice clip and every voice comment, so
 * starting, pausing and resetting always go through playVoice, pausePlayback and resetVoiceView.
 */
package com.norviza.clubprogram.view.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.widget.EaseExpandGridView;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.PreviewDynamicPicActivity;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.community.adapter.CommentDetailAdapter;
import com.norviza.clubprogram.view.community.dialog.CommentDialogFragment;
import com.norviza.clubprogram.view.community.dialog.CommentVoiceDialogFragment;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;
import com.norviza.clubprogram.view.my.dialog.UserMoreDialogFragment;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.presenter.CommentPresenter;
import app.presenter.CommentView;

import app.dialog.LuckyBoxWinnerDialog;
import app.dialog.VipRechargeDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.net.ImageLoader;
import app.net.MediaUrlBuilder;
import app.net.PermissionHelper;
import app.net.TextUtils2;

import com.norviza.clubprogram.view.club.adapter.DynamicPhotoAdapter;

import easemob.AccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xindong.beauty.app.R;

import app.event.DynamicDeletedEvent;
import app.event.DynamicRefreshEvent;
import app.event.GiftSentEvent;
import app.event.LuckyGiftResultEvent;

/**
 * Implements the callback interfaces of the adapter, the dialogs and the presenter, so all of them
 * call back into this one activity and share the fields below.
 */
public class CommunityDetailActivity extends BaseMvpActivity<CommentPresenter> implements CommentView, UserMoreDialogFragment.MoreActionListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, CommentDialogFragment.GrabCallback, CommentDetailAdapter.OnSubCommentListener, CommentVoiceDialogFragment.GrabListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.layout_right_menu)
    LinearLayout layoutRightMenu;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Read from the launch intent's "dynamicId" extra in initData and passed to every presenter
     * load, including pull-to-refresh and paging.
     */
    private String dynamicId;
    /**
     * Null until the first showDynamic. onClick and onViewClicked return early while it is null,
     * but the long-click and menu callbacks read it directly.
     */
    private DynamicData dynamicData;
    /**
     * Created on the first playVoice and reused after that; released only in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * These four fields hold the animation, icon, sex and skin flag of whichever clip last became
     * prepared. onVoicePrepared records them so resetVoiceView can restore the matching play icon
     * on that same row.
     */
    private LottieAnimationView voiceAnimation;
    private int voiceSex;
    private boolean voiceIsVip;
    private ImageView voicePlayIcon;
    private int initialPage = 1;
    /**
     * True when the loaded post's top timestamp starts with the character 9. It picks the menu
     * label and is flipped in showMessage.
     */
    private boolean isTopped;
    /**
     * Created anew on every playVoice and released in resetVoiceView and onDestroy.
     */
    private AudioSensorBinder audioSensorBinder;
    private View headerView;
    private TextView userNameView;
    private TextView userTimeView;
    private AvatarFrameView avatarView;
    private TextView topicNameView;
    private TextView dynamicTextView;
    private EaseExpandGridView imageGrid;
    private FrameLayout voiceLayout;
    private LottieAnimationView voiceAnimationView;
    private ImageView voiceControlView;
    private TextView voiceDurationView;
    private TextView commentCountView;
    private TextView likeView;
    private TextView giftView;
    private TextView dynamicCommentCountView;
    private FrameLayout vipLayout;
    private FrameLayout charmLayout;
    private TextView locationView;
    private TextView ageView;
    private TextView professionView;
    CommentDetailAdapter commentAdapter;
    /**
     * Set just before each comment or gift dialog opens. addComment reads it when the result comes
     * back, so it follows whichever dialog set it last.
     */
    private int replyMode = 1; //1 评论动态，2 回复评论
    /**
     * Adapter data index of the parent comment when replyMode is 2; addComment ignores it when
     * replyMode is 1.
     */
    private int replyPosition;
    private FrameLayout gameVideoLayout;
    private ImageView gameVideoView;
    private TextView clubNameView;
    /**
     * Content string of the clip last started. A second tap on the same clip while it plays pauses
     * it instead of restarting it.
     */
    private String currentVoiceContent;
    /**
     * Nickname that attachCurrentUser copies onto every locally added reply; it is set when a
     * reply dialog opens for a comment or sub-comment, or a comment is gifted.
     */
    private String replyTargetNickname;
    /**
     * Next comment page to request. It starts at 1, is reset to 1 on pull-to-refresh, and is
     * incremented after every showDynamic or showComments, even when the page is empty.
     */
    int commentPage = 1;
    @BindView(R.id.rl_btn_back)
    LinearLayout rlBtnBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_detail;
    }

    /**
     * Both starters put the id under the "dynamicId" key that initData reads. This one starts from
     * any Context; the one below starts from a Fragment.
     */
    public static void start(Context context, String dynamicId) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        context.startActivity(intent);
    }

    public static void start(Fragment fragment, String dynamicId) {
        Intent intent = new Intent(fragment.getActivity(), CommunityDetailActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        fragment.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // A long press on a top-level comment offers deletion only to the post author or the
        // comment author. The method returns true, consuming the press, only when the dialog is
        // shown.
        final CommentData comment = (CommentData) adapter.getItem(position);
        if (comment != null) {
            // Comments with content type 3 never offer deletion, and returning false lets the
            // press fall through.
            if (comment.getContentType() == 3) {
                return false;
            }
            // The double negation reduces to this: the current user id equals either the post
            // author id or the comment author id.
            if (!(!MyApplication.getInstance().getUserInfo2().getUserId().equals(dynamicData.getUserId()) &&
                    !MyApplication.getInstance().getUserInfo2().getUserId().equals(comment.getUserId()))) {
                CommonDialogFragment dialog = new CommonDialogFragment("是否删除评论？", "确定", R.drawable.pink_button_gradient_shape_bg);
                dialog.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
                dialog.setCommonDialogListener(new CommonDialogFragment.CommonDialogListener(){

                    @Override
                    public void onConfirm() {
                        // Passes -1 as the sub-position, so updateCommentCount removes the whole
                        // top-level item at position rather than a reply.
                        presenter.deleteComment(comment.getCommentId(), position, -1);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

                return true;
            }

        }
        return false;
    }

    @Override
    protected void initData() {
        // Starts empty; the first page replaces it through setNewData in showDynamic.
        ArrayList commentList = new ArrayList<CommentData>();
        commentAdapter = new CommentDetailAdapter(commentList);
        // Keeps the header visible together with the empty view when there are no comments.
        commentAdapter.setHeaderAndEmpty(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        commentAdapter.setOnSubCommentListener(this);
        commentAdapter.setEmptyView(R.layout.layout_no_comment, recycleView);
        // Inflated against recycleView with attachToRoot false, so it gets list layout params
        // without being added twice. bindHeaderViews must run before any populateHeader call,
        // because populateHeader writes to the views it looks up.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_dynamic_detail_head, recycleView, false);
        commentAdapter.setHeaderView(headerView);
        bindHeaderViews();

        dynamicId = getIntent().getStringExtra("dynamicId");
        // Gives the swipe layout to the presenter before the first load request.
        presenter.setRefreshLayout(refreshLayout);
        presenter.loadDynamic(dynamicId);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 before reloading means showDynamic leaves commentPage at 2.
                // Example: refresh sets 1, showDynamic raises it to 2, a load-more fetches page 2,
                // and showComments raises it to 3.
                commentPage = 1;
                presenter.loadDynamic(dynamicId);
            }
        });

        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ignores a load-more request that arrives when no presenter is attached.
                if (presenter == null)
                    return;

                presenter.loadComments(dynamicId, commentPage);
            }
        }, recycleView);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onSubCommentLongClick(final int position, final int index, final CommentData comment) {
        if (comment!=null) {

            // Replies with content type 3 are ignored and no dialog is shown.
            if (comment.getContentType() == 3) {
                return;
            }
            if (!(!MyApplication.getInstance().getUserInfo2().getUserId().equals(dynamicData.getUserId()) &&
                    !MyApplication.getInstance().getUserInfo2().getUserId().equals(comment.getUserId()))) {
                CommonDialogFragment dialog = new CommonDialogFragment("是否删除评论？", "确定", R.drawable.pink_button_gradient_shape_bg);
                dialog.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
                dialog.setCommonDialogListener(new CommonDialogFragment.CommonDialogListener() {

                    @Override
                    public void onConfirm() {
                        presenter.deleteComment(comment.getCommentId(), position, index);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
        }
    }

    @Override
    public void onSecondButtonClick() {
        CommonDialogFragment dialog = new CommonDialogFragment("是否删除动态？",
                "确定", R.drawable.pink_button_gradient_shape_bg);
        dialog.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
        dialog.setCommonDialogListener(new CommonDialogFragment.CommonDialogListener() {

            @Override
            public void onConfirm() {
                presenter.deleteDynamic(dynamicData.getDynamicId());

            }

            @Override
            public void onDismiss() {

            }
        });


    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    public void addComment(CommentData comment) {
        // The count is raised before the null check, so a callback with no comment object still
        // bumps both counters. Example: a count of 0 becomes 1, and the views show "1" and
        // "评论(1)".
        dynamicData.setCommentCount(dynamicData.getCommentCount() + 1);
        commentCountView.setText(dynamicData.getCommentCount() != 0 ? String.valueOf(dynamicData.getCommentCount()) : "评论");
        dynamicCommentCountView.setText(String.format("评论(%s)", String.valueOf(dynamicData.getCommentCount())));

        if (comment != null) {
            // replyMode 1 inserts the comment at the top of the data and scrolls to adapter
            // position 1, just below the header.
            if (replyMode == 1) {
                commentAdapter.addData(0, attachCurrentUser(comment));
                recycleView.smoothScrollToPosition(1);
            } else {
                // For a reply, the comment is appended to the reply list of the parent at
                // replyPosition, creating that list on first use, and setData redraws the row.
                CommentData commentData = commentAdapter.getItem(replyPosition);
                if (commentData.getSecondCommentList() == null)
                    commentData.setSecondCommentList(new ArrayList<>());
                commentData.getSecondCommentList().add(attachCurrentUser(comment));
                commentAdapter.setData(replyPosition, commentData);
            }
        }
    }

    /**
     * Fills the header from dynamicData. It requires bindHeaderViews to have run and dynamicData
     * to be set, which is why only showDynamic calls it.
     */
    public void populateHeader() {
        userNameView.setText(dynamicData.getUserBox().getNickname());
        // A post with isHideIdentity 1 shows a fixed placeholder avatar instead of the author's
        // avatar and frame.
        if (dynamicData.getIsHideIdentity() == 1) {
            avatarView.setAvatarResource(R.mipmap.club_icon_my_atavar_secrecy, null, 1, 0);
        } else {
            avatarView.setAvatar(dynamicData.getUserBox().getAvatar(), dynamicData.getUserBox().getAvatarFrame(),
                    dynamicData.getUserBox().getSex(), dynamicData.getUserBox().getVip());
        }

        // 声音 user skin
        if (dynamicData.getUserBox().getSex() == 2) {
            // For an author with sex 2, a non-blank voice skin selects the female skinned
            // animation and icon, otherwise the defaults. Charm replaces VIP, and the
            // certification and voice badges become visible with on or off icons.
            if (TextUtils2.isBlank(dynamicData.getUserBox().getVoiceMsgSkin())) {
                voiceAnimationView.setAnimation("voicenew.json");
                voiceControlView.setImageResource(R.mipmap.club_icon_main_voice_play);
            } else {
                voiceAnimationView.setAnimation("voice_anim_female.json");
                voiceControlView.setImageResource(R.mipmap.icon_voice_status_vip_play_female);
            }
            vipLayout.setVisibility(View.GONE);
            // The charm badge is hidden for a charm value of 0; otherwise PermissionHelper picks
            // its background from the value.
            charmLayout.setVisibility((dynamicData.getUserBox().getCharmValue() == 0) ? View.GONE : View.VISIBLE);
            charmLayout.setBackgroundResource(PermissionHelper.getCharmBackground(dynamicData.getUserBox().getCharmValue()));
            userTimeView.setVisibility(View.GONE);

            ImageView authView = headerView.findViewById(R.id.iv_label_auth);
            ImageView voiceView = headerView.findViewById(R.id.iv_label_voice);
            authView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.VISIBLE);

            if (dynamicData.getUserBox().getIsIdCardCertification() == 1) {
                authView.setImageResource(R.mipmap.club_icon_dynamic_authentication_s);
            } else {
                authView.setImageResource(R.mipmap.club_icon_dynamic_authentication_n);
            }

            if (dynamicData.getUserBox().getIsVoiceOpen() == 1) {
                voiceView.setImageResource(R.mipmap.club_icon_dynamic_voice_s);
            } else {
                voiceView.setImageResource(R.mipmap.club_icon_dynamic_voice_n);
            }
        } else {
            // Any other sex uses the male skinned assets when a skin is set, and shows the VIP
            // badge instead of charm.
            if (TextUtils2.isBlank(dynamicData.getUserBox().getVoiceMsgSkin())) {
                voiceAnimationView.setAnimation("voicenew.json");
                voiceControlView.setImageResource(R.mipmap.club_icon_main_voice_play);
            } else {
                voiceAnimationView.setAnimation("voice_anim_male.json");
                voiceControlView.setImageResource(R.mipmap.icon_voice_status_vip_play_male);
            }
            charmLayout.setVisibility(View.GONE);
            // The VIP badge is hidden in review mode or when the post's vip value is 0. Its
            // background is set only outside review mode.
            vipLayout.setVisibility(PermissionHelper.isReviewMode(this) ? View.GONE : ((dynamicData.getVip() == 0) ? View.GONE : View.VISIBLE));
            if (!PermissionHelper.isReviewMode(this)) {
                vipLayout.setBackgroundResource(PermissionHelper.getVipBackground(dynamicData.getVip()));
            }
            userTimeView.setVisibility(View.GONE);
        }

        locationView.setText(PermissionHelper.formatLocation(dynamicData.getUserBox().getIpLocationName()));

        // Type 1 is a regular post with text plus either photos or a voice clip. Any other type is
        // shown as a game video whose content carries the game name and an optional id.
        if (dynamicData.getType() == 1) {
            gameVideoLayout.setVisibility(View.GONE);
            topicNameView.setVisibility(View.GONE);
            dynamicTextView.setVisibility(View.VISIBLE);
            dynamicTextView.setText(dynamicData.getContent());
            // Content type 1 means photos, and the photo field is a ";"-separated list. For
            // example, "a.jpg;b.jpg" gives two grid cells and two preview entries.
            if (dynamicData.getContentType() == 1) {
                voiceLayout.setVisibility(View.GONE);
                String picStr = dynamicData.getPhoto();
                // A photo string containing the text "null" hides the grid; otherwise the grid is
                // shown and filled when the string is non-empty.
                if (picStr.contains("null")) {
                    imageGrid.setVisibility(View.GONE);
                } else {
                    imageGrid.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(picStr)) {
                        String[] photoList = picStr.split(";");

                        //  构造 DynamicMediaData 列表（预览用）
                        ArrayList<DynamicMediaData> mediaList = new ArrayList<>();
                        // Each URL becomes a DynamicMediaData, so the preview screen pages through
                        // the same list the grid shows.
                        for (String item : photoList) {
                            DynamicMediaData media = new DynamicMediaData();
                            media.setUrl(item);
                            mediaList.add(media);
                        }
                        DynamicPhotoAdapter adapter = new DynamicPhotoAdapter(this, photoList);
                        imageGrid.setAdapter(adapter);

                        // 设置图片点击事件
                        imageGrid.setOnItemClickListener((parent, view, position, id) -> {
                            Intent intent = new Intent();
                            intent.setClass(this, PreviewDynamicPicActivity.class);
                            // 传入所有图片列表
                            intent.putParcelableArrayListExtra("preMediaList", mediaList);
                            intent.putExtra("selectPosition", position); // 当前点击的位置
                            intent.putExtra("hideDelete", true); // 隐藏删除按钮
                            startActivity(intent);
                        });
                    }
                }
            } else {
                // Otherwise the photo field holds the voice clip URL, and its duration query
                // parameter is shown followed by two apostrophes; for example, "...?duration=12"
                // shows 12''. The click listener is attached only when the field is not the
                // literal "null".
                voiceLayout.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);
                if (!"null".equals(dynamicData.getPhoto())) {
                    Uri uri = Uri.parse(dynamicData.getPhoto());
                    String duration = uri.getQueryParameter("duration");
                    voiceDurationView.setText(String.format("%s''", duration));
                    voiceLayout.setOnClickListener(this);
                }
            }
        } else {
            imageGrid.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            gameVideoLayout.setVisibility(View.VISIBLE);
            dynamicTextView.setVisibility(View.GONE);
            topicNameView.setVisibility(View.VISIBLE);
            topicNameView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.club_icon_main_dynamic_game_logo, 0, 0, 0);
            // Content is split on "|". "Name|42" shows Name and uses "42" as the id; with no "|",
            // the id is null and tapping the video does nothing.
            String[] content = dynamicData.getContent().split("\\|");
            String name = content[0];
            topicNameView.setText(String.format("冒险游戏：%s", name));
            // For game posts, the photo field is loaded as the cover image and also passed as the
            // video source to VideoActivity.
            ImageLoader.loadImage(gameVideoView, dynamicData.getPhoto());
            String id = content.length > 1 ? content[1] : null;
            gameVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (id == null) {
                        return;
                    }
                    VideoActivity.startWithAssignment(CommunityDetailActivity.this, dynamicData.getPhoto(), 1, id, 2, 1);
                }
            });
        }

        clubNameView.setVisibility(View.GONE);

        // Counts of 0 show the placeholder labels instead of numbers, and the like color and icon
        // follow isLike.
        commentCountView.setText(dynamicData.getCommentCount() != 0 ? String.valueOf(dynamicData.getCommentCount()) : "评论");
        likeView.setText(dynamicData.getLikeCount() != 0 ? String.valueOf(dynamicData.getLikeCount()) : "点赞");
        likeView.setTextColor(dynamicData.getIsLike() == 1 ? Color.parseColor("#FF33FF")
                : Color.parseColor("#99E6EEFF"));
        likeView.setCompoundDrawablesWithIntrinsicBounds(dynamicData.getIsLike() == 1 ? R.mipmap.rc_icon_community_topic_love_s
                        : R.mipmap.rc_icon_community_topic_love_n, 0, 0, 0);
        // receiveDiamond is parsed as a number: "0" shows the gift label and "12.5" shows "12.5".
        // The gift button is hidden in review mode.
        double receivedDiamonds = Double.parseDouble(dynamicData.getReceiveDiamond());
        giftView.setText(receivedDiamonds > 0 ? dynamicData.getReceiveDiamond() : "送礼");
        giftView.setTextColor(dynamicData.getIsSendGift()== 1 ? Color.parseColor("#FFCC33")
                : Color.parseColor("#99E6EEFF"));
        giftView.setCompoundDrawablesWithIntrinsicBounds(dynamicData.getIsSendGift()== 1 ? R.mipmap.rc_icon_community_gift_s
                        : R.mipmap.rc_icon_community_gift_n, 0, 0, 0);
        giftView.setVisibility(PermissionHelper.isReviewMode(this) ? View.GONE : View.VISIBLE);
        dynamicCommentCountView.setText(String.format("评论(%s)", String.valueOf(dynamicData.getCommentCount())));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on a comment stops any playing clip before the reply dialog opens.
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            pausePlayback();
        }
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Users with sex 1 and vip 0 get the VIP dialog and cannot reply; the same check guards
        // every text-comment entry point.
        if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
            showVipRequiredDialog();
            return;
        }
        // replyMode and replyPosition are set before the dialog opens, so addComment later appends
        // the reply under this comment's row.
        replyMode = 2;
        replyPosition = position;
        CommentData item = (CommentData) adapter.getItem(position);
        if (item != null && item.getUserBox() != null) {
            replyTargetNickname = item.getUserBox().getNickname();
            CommentDialogFragment fragment = CommentDialogFragment.createCommentDialog(item.getCommentId(),
                    2, 0, null, item.getUserBox().getNickname(), item.getUserId(),
                    item.getUserBox().getSex());
            fragment.setListener(this);
            fragment.show(getSupportFragmentManager(), "CommentDialogFragment");
        }
    }

    public void bindHeaderViews() {
        // Looks up the header's views once; populateHeader and addComment depend on these fields
        // being set.
        avatarView = headerView.findViewById(R.id.view_avatar);
        userNameView = headerView.findViewById(R.id.tv_user_name);
        userTimeView = headerView.findViewById(R.id.tv_user_time);
        topicNameView = headerView.findViewById(R.id.tv_topic_name);
        dynamicTextView = headerView.findViewById(R.id.tv_dynamic);
        imageGrid = headerView.findViewById(R.id.gridView);
        commentCountView = headerView.findViewById(R.id.tv_comment);
        likeView = headerView.findViewById(R.id.tv_like);
        giftView = headerView.findViewById(R.id.tv_gift);
        dynamicCommentCountView = headerView.findViewById(R.id.tv_dynamic_comment_count);
        vipLayout = headerView.findViewById(R.id.layout_user_vip);
        charmLayout = headerView.findViewById(R.id.layout_user_charm);
        locationView = headerView.findViewById(R.id.tv_location);
        ageView = headerView.findViewById(R.id.tv_age);
        professionView = headerView.findViewById(R.id.tv_profession);
        voiceLayout = headerView.findViewById(R.id.layout_voice);
        voiceAnimationView = headerView.findViewById(R.id.iv_voice);
        voiceControlView = headerView.findViewById(R.id.iv_voice_control);
        voiceDurationView = headerView.findViewById(R.id.tv_duration);
        gameVideoLayout = headerView.findViewById(R.id.layout_game_video);
        gameVideoView = headerView.findViewById(R.id.iv_game_video);
        clubNameView = headerView.findViewById(R.id.tv_club_name);
        // Header taps go to onClick, which ignores them until the post has loaded.
        avatarView.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        likeView.setOnClickListener(this);
        giftView.setOnClickListener(this);
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View v, final int position) {
        // Child clicks on a row with no data item are ignored.
        final CommentData commentData = (CommentData) adapter.getItem(position);
        if (commentData == null)
            return;

        switch (v.getId()) {
            case R.id.layout_avatar:
                UserHomepageActivity.start(this, commentData.getUserId(), 5);
                break;
            case R.id.layout_voice:
                LottieAnimationView animationView = v.findViewById(R.id.iv_voice);
                ImageView ivVoice = v.findViewById(R.id.iv_voice_control);
                // Tapping the clip that is currently playing pauses it. Any other tap, or a tap
                // after the clip ended, starts this comment's clip through playVoice.
                if (mediaPlayer != null && commentData.getContent().equals(currentVoiceContent) && mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    currentVoiceContent = commentData.getContent();
                    playVoice(commentData.getContent(), animationView, ivVoice, commentData.getUserBox().getSex(),
                            !TextUtils2.isBlank(commentData.getUserBox().getVoiceMsgSkin()));
                }
                break;
            case R.id.tv_comment_gift:
                // Gifting a comment first rejects gifts to oneself and users who still need
                // certification, then applies the same VIP rule as gifting the post.
                if (MyApplication.getInstance().getUserInfo2().getUserId().equals(commentData.getUserId())) {
                    showToast("不能对自己送礼");
                    return;
                }
                if (MyApplication.getInstance().shouldShowCertificationPrompt()) {
                    showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                    return;
                }
                // Setting replyMode 2 and replyPosition here makes the comment returned after a
                // gift land in this comment's reply list.
                replyMode = 2;
                replyPosition = position;
                replyTargetNickname = commentData.getUserBox().getNickname();
                String userId = commentData.getUserId();
                String targetId = commentData.getCommentId();
                int toUserSex = commentData.getUserBox().getSex();
                int fromUserSex = MyApplication.getInstance().getUserInfo2().getSex();
                //当前用户为男用户时需是VIP；否则非VIP男用户无法接收礼物
                if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                    if (MyApplication.getInstance().getUserInfo2().getVip() == 0) {
                        showVipRequiredDialog();
                        return;
                    }
                } else {
                    // When the sender is not sex 1, a recipient with sex 1 and vip 0 cannot
                    // receive gifts.
                    if (commentData.getSex() == 1 && commentData.getVip() == 0) {
                        showToast("非VIP男用户无法接收礼物");
                        return;
                    }
                }

                // Opens the same dialog as the post gift, but with 3 as the third argument and the
                // comment id as the target.
                GiftDialogFragment giftDialogFragment = GiftDialogFragment.newInstance(userId, targetId, 3,
                        false, 5);
                giftDialogFragment.setGiftActionListener(new GiftDialogFragment.GiftActionListener() {
                    @Override
                    public void onRechargeClick() {
                        RechargeDialogFragment.newInstance("0").show(getSupportFragmentManager(),
                                "RechargeDialogFragment");
                    }

                    @Override
                    public void onGiftSent(GiftTemplateData giftTemplateData, int giftNum, GiftSendData data) {
                        showToast("送礼成功");
                        EventBus.getDefault().post(new GiftSentEvent());
                        // A successful gift marks the comment as gifted and adds the gift value to
                        // its total. For example, diamond 10 times 3 gifts gives "30", which added
                        // to a receiveDiamond of "5" gives "35".
                        if (commentData.getIsSendGift() ==0) {
                            commentData.setIsSendGift(1);
                        }
                        String money = PermissionHelper.multiply(String.valueOf(giftTemplateData.getDiamond()), String.valueOf(giftNum));
                        String total = PermissionHelper.add(commentData.getReceiveDiamond(), money);
                        commentData.setReceiveDiamond(total);
                        adapter.setData(position, commentData);
                        // The returned comment goes through addComment, which also bumps the
                        // post's comment count.
                        addComment(data.getComment());
                        // 如果送礼对象是不同性别的话，添加信息到环信通讯录
                        if ((commentData.getUserBox().getSex() != MyApplication.getInstance()
                                .getUserInfo2().getSex())) {
                            // The recipient is saved to AccountManager's member store only when
                            // missing or stored with an empty nickname, so complete entries are
                            // left as they are.
                            MemberData memberData = AccountManager.getInstance().getMemberMap().get(commentData.getUserId());
                            if (memberData == null || TextUtils.isEmpty(memberData.getNickname())) {
                                MemberData singleUser = new MemberData(commentData.getUserId(),
                                        commentData.getUserBox().getNickname(),
                                        commentData.getUserBox().getAvatar(),
                                        commentData.getUserBox().getSex(),
                                        commentData.getUserBox().getCharmValue(),
                                        commentData.getUserBox().getVip());
                                AccountManager.getInstance().saveMember(singleUser);
                            }
                        }
                    }
                });
                giftDialogFragment.show(getSupportFragmentManager(), "GiftDialogFragment");

                break;

            case R.id.iv_comment_url:
                // Opens the comment's photo field as a video.
                VideoActivity.startWithVideoUrl(this, commentData.getPhoto());
                break;
        }
    }

    public CommentData attachCurrentUser(CommentData data) {
        // Stamps a locally created comment with the current user's profile and, for a reply, the
        // current replyTargetNickname, so the new row renders without a reload.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        data.setUserBox(userInfo);
        data.setTargetNickname(replyMode == 2 ? replyTargetNickname : null);
        return data;
    }

    //播放声音
    private void playVoice(String voiceUrl, LottieAnimationView animationView, ImageView ivVoiceControl, int sex, boolean isVoiceVip) {
        // MediaUrlBuilder turns the clip path into a full URL before it is parsed.
        Uri uri = Uri.parse(MediaUrlBuilder.getInstance().buildUrl(voiceUrl));
        // The first use creates the player and later uses reuse it. Each branch resets it first,
        // because prepareVoice calls setDataSource, which needs an idle player.
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
            prepareVoice(uri, animationView, ivVoiceControl, sex, isVoiceVip);
        } else {
            // If a clip is playing, it is stopped and its icon reset at once. The reset and the
            // new prepare then run 500 ms later on a Handler. If nothing is playing, reset and
            // prepare run immediately.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                resetVoiceView();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer == null) {
                            return;
                        }
                        mediaPlayer.reset();
                        prepareVoice(uri, animationView, ivVoiceControl, sex, isVoiceVip);
                    }
                }, 500);
            } else {
                mediaPlayer.reset();
                prepareVoice(uri, animationView, ivVoiceControl, sex, isVoiceVip);
            }
        }
        // A fresh binder is made for this player. On the immediate paths prepareVoice has already
        // run before this line, so it used whatever binder was held before; the delayed path sees
        // this one.
        audioSensorBinder = new AudioSensorBinder(this, mediaPlayer);
    }

    private void showVipRequiredDialog() {
        // Shows the VIP dialog, whose action opens the recharge dialog.
        new VipRechargeDialog(this, this::showRechargeDialog).show();
    }

    private void showRechargeDialog() {
        new RechargeDialogFragment().show(getSupportFragmentManager(), "RechargeDialogFragment");
    }

    private void pausePlayback() {
        // Resets the icon, then stops the player. A stopped player must be reset before reuse,
        // which playVoice does.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            resetVoiceView();
            mediaPlayer.stop();
        }
    }

    public void prepareVoice(Uri uri, final LottieAnimationView lottieAnimationView,
                             final ImageView ivVoiceControl, final int sex, final boolean isVoiceVip) {
        // prepare is called on the binder held at this moment, if any, before the data source is
        // set.
        if (audioSensorBinder != null) {
            audioSensorBinder.prepare();
        }
        // Playback starts only in the prepared callback, and the completion callback restores the
        // icon. Any exception is only printed, leaving the views unchanged.
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    onVoicePrepared(lottieAnimationView, ivVoiceControl, sex, isVoiceVip);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    resetVoiceView();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onVoicePrepared(final LottieAnimationView animationView, final ImageView ivVoiceControl,
                                final int sex, final boolean isVoiceVip) {
        // Records which views and skin belong to the playing clip, so resetVoiceView can later
        // restore the matching play icon for that row.
        voicePlayIcon = ivVoiceControl;
        voiceAnimation = animationView;
        voiceSex = sex;
        voiceIsVip = isVoiceVip;
        animationView.playAnimation();
        // Skinned clips show a male pause icon for sex 1 and a female one otherwise; unskinned
        // clips use the default pause icon.
        if (isVoiceVip) {
            if (sex ==1) {
                voicePlayIcon.setImageResource(R.mipmap.icon_voice_status_vip_pause_male);
            } else {
                voicePlayIcon.setImageResource(R.mipmap.icon_voice_status_vip_pause_female);
            }
        } else {
            voicePlayIcon.setImageResource(R.mipmap.club_icon_main_voice_suspend);
        }
    }


    @Override
    public void showDeleteSuccess() {
        // Posts the deletion and refresh events before finishing, so other screens can drop or
        // reload the post.
        EventBus.getDefault().post(new DynamicDeletedEvent());
        EventBus.getDefault().post(new DynamicRefreshEvent());
        finish();
    }

    public void resetVoiceView() {
        // Stops the animation only when isAnimating() reports true, then sets the play icon for the recorded
        // sex and skin. voicePlayIcon must already have been set by onVoicePrepared. The sensor
        // binder is released and cleared as well.
        if (voiceAnimation != null && voiceAnimation.isAnimating()) {
            voiceAnimation.cancelAnimation();
        }
        if (voiceIsVip) {
            if (voiceSex == 1) {
                voicePlayIcon.setImageResource(R.mipmap.icon_voice_status_vip_play_male);
            } else {
                voicePlayIcon.setImageResource(R.mipmap.icon_voice_status_vip_play_female);
            }
        } else {
            voicePlayIcon.setImageResource(R.mipmap.club_icon_main_voice_play);
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
    }

    @Override
    public void showCommentLikeSuccess() {
        // After a like, the whole post is reloaded so the header shows the new count and like
        // state.
        commentPage = 1;
        presenter.loadDynamic(dynamicData.getDynamicId());
    }

    @Override
    public void showDynamic(DynamicData dynamicData) {
        // The list is made visible only once the post arrives, and the adapter gets the author id
        // before comments are set.
        recycleView.setVisibility(View.VISIBLE);
        this.dynamicData = dynamicData;
        populateHeader();
        commentAdapter.setAuthorId(dynamicData.getUserId());
        // An empty first page ends paging; otherwise the page replaces the list and paging stays
        // open.
        if (dynamicData.getCommentList().size() == 0) {
            commentAdapter.loadMoreEnd();
        } else {
            commentAdapter.setNewData(dynamicData.getCommentList());
            commentAdapter.loadMoreComplete();
        }
        // Advances the counter so the next load-more requests the following page.
        commentPage++;

        // Requires a non-empty top timestamp, since substring(0, 1) reads its first character.
        isTopped = "9".equals(dynamicData.getTopTimestamp().substring(0, 1));
    }

    @Override
    public void onGrabbed(GrabData data) {
        // A comment returned by a dialog is placed by addComment according to the current
        // replyMode.
        addComment(data.getCommentData());
    }

    @Override
    public void onSongOrderGrabbed(SongOrderGrabData data) {
    }

    @Override
    public void onSubCommentClick(int position, CommentData sub){
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            pausePlayback();
        }
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
            showVipRequiredDialog();
            return;
        }
        replyMode = 2;
        // position-1 is stored as the parent comment's data index, the same offset
        // updateCommentCount applies.
        replyPosition = position-1;
        // The reply targets the sub-comment's author, but addComment places the result under the
        // parent at replyPosition.
        replyTargetNickname = sub.getUserBox().getNickname();
        CommentDialogFragment commentDialogFragment =  CommentDialogFragment.createCommentDialog(sub.getCommentId(),
                2, 0, null, sub.getUserBox().getNickname(), sub.getUserId(), sub.getUserBox().getSex());
        commentDialogFragment.setListener(this);
        commentDialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
    }

    @Override
    protected void initView() {
        super.initView();
        // This registration is matched by the unregister in onDestroy; without it, onEvent would
        // not receive LuckyGiftResultEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showComments(List<CommentData> commentList) {
        // An empty page marks loading as finished; otherwise the rows are appended. The counter
        // advances either way.
        if (commentList.size() == 0) {
            commentAdapter.loadMoreEnd();
        } else {
            commentAdapter.addData(commentList);
            commentAdapter.loadMoreComplete();
        }
        commentPage++;
    }

    // 删除评论后移除对应项；subPosition 为 -1 时删除一级评论
    @Override
    public void updateCommentCount(int position, int subPosition) {
                // A top-level comment goes together with its replies.
                List<CommentData> replies = subPosition == -1 ? commentAdapter.getItem(position).getSecondCommentList() : null;
                dynamicData.setCommentCount(dynamicData.getCommentCount() - 1 - (replies != null ? replies.size() : 0));
                commentCountView.setText(dynamicData.getCommentCount() != 0 ? String.valueOf(dynamicData.getCommentCount()) : "评论");
                dynamicCommentCountView.setText(String.format("评论(%s)", String.valueOf(dynamicData.getCommentCount())));
                // For a reply, position-1 indexes the parent. The reply's id is read at
                // subPosition, and the first entry with that id is removed. For example, replies
                // [A, B, C] with subPosition 1 remove B. A subPosition outside the list leaves it
                // unchanged.
                if (subPosition == -1){
                    commentAdapter.remove(position);
                } else {
                    CommentData data= commentAdapter.getItem(position-1);
                    List<CommentData> commentList = data.getSecondCommentList();
                    if (commentList.size() > subPosition){
                        String removeCommentId = commentList.get(subPosition).getCommentId();
                        Iterator<CommentData> iterator = commentList.iterator();
                        while (iterator.hasNext()){
                            CommentData comment = iterator.next();
                            if (removeCommentId.equals(comment.getCommentId())){
                                iterator.remove();
                                break;
                            }
                        }
                        data.setSecondCommentList(commentList);
                        commentAdapter.setData(position-1 , data);
                    }
                }
            }


    @Override
    public void onTextCommentGrabbed(GrabData data) {
        // Follows the same path as onGrabbed, for the other dialog's callback.
        addComment(data.getCommentData());
    }

    @Override
    public void onTextSongOrderCommentGrabbed(SongOrderGrabData data) {
    }

    @Override
    public void onClick(View v) {
        // Header clicks are ignored until the post has loaded.
        if (dynamicData == null)
            return;

        switch (v.getId()) {
            case R.id.view_avatar:
                UserHomepageActivity.start(this, dynamicData.getUserId(), 5);
                break;
            case R.id.tv_comment: //评论
                if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    pausePlayback();
                }
                UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
                if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
                    showVipRequiredDialog();
                    return;
                }
                // Commenting on the post sets replyMode 1, so addComment inserts the result at the
                // top of the list.
                replyMode = 1;
                replyPosition = 0;
                CommentDialogFragment dialogFragment = CommentDialogFragment.createCommentDialog(dynamicData.getDynamicId(),
                        1, 0, null, dynamicData.getUserBox().getNickname(), dynamicData.getUserId(), dynamicData.getUserBox().getSex());
                dialogFragment.setListener(this);
                dialogFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                break;
            case R.id.tv_like:
                // Liking is refused on one's own post and does nothing if already liked; a success
                // arrives in showCommentLikeSuccess.
                if (MyApplication.getInstance().getUserInfo2().getUserId().equals(dynamicData.getUserId())) {
                    showToast("不能对自己点赞");
                    return;
                }
                if (dynamicData.getIsLike() == 1) {
                    return;
                }
                presenter.likeComment(dynamicData.getDynamicId(), dynamicData.getUserId());
                break;
            case R.id.tv_gift:
                if (MyApplication.getInstance().getUserInfo2().getUserId().equals(dynamicData.getUserId())) {
                    showToast("不能对自己送礼");
                    return;
                }
                if (MyApplication.getInstance().shouldShowCertificationPrompt()) {
                    showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                    return;
                }
                // Post gifts follow the comment-gift flow, but with replyMode 1, so the returned
                // gift comment goes to the top of the list.
                replyMode = 1;
                replyPosition = 0;
                String userId = dynamicData.getUserId();
                String targetId = dynamicData.getDynamicId();
                int toUserSex = dynamicData.getUserBox().getSex();
                int fromUserSex = MyApplication.getInstance().getUserInfo2().getSex();
                //当前用户为男用户时需是VIP；否则非VIP男用户无法接收礼物
                if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                    if (MyApplication.getInstance().getUserInfo2().getVip() == 0) {
                        showVipRequiredDialog();
                        return;
                    }
                } else {
                    if (dynamicData.getSex() == 1 && dynamicData.getVip() == 0) {
                        showToast("非VIP男用户无法接收礼物");
                        return;
                    }
                }

                GiftDialogFragment giftDialogFragment = GiftDialogFragment.newInstance(userId, targetId, 2,
                        false, 5);
                giftDialogFragment.setGiftActionListener(new GiftDialogFragment.GiftActionListener() {
                    @Override
                    public void onRechargeClick() {
                        RechargeDialogFragment.newInstance("0").show(getSupportFragmentManager(),
                                "RechargeDialogFragment");
                    }

                    @Override
                    public void onGiftSent(GiftTemplateData giftTemplateData, int giftNum, GiftSendData giftSendData) {
                        showToast("送礼成功");
                        EventBus.getDefault().post(new GiftSentEvent());
                        // The header's gift color and icon switch to the gifted state the first
                        // time only, while the text always shows the new total.
                        if (dynamicData.getIsSendGift() ==0) {
                            dynamicData.setIsSendGift(1);
                            giftView.setTextColor(Color.parseColor("#FFCC33"));
                            giftView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rc_icon_community_gift_s
                                    , 0, 0, 0);
                        }
                        String money = PermissionHelper.multiply(String.valueOf(giftTemplateData.getDiamond()), String.valueOf(giftNum));
                        String total = PermissionHelper.add(dynamicData.getReceiveDiamond(), money);
                        dynamicData.setReceiveDiamond(total);
                        giftView.setText(dynamicData.getReceiveDiamond());
                        addComment(giftSendData.getComment());
                        // 如果送礼对象是不同性别的话，添加信息到环信通讯录
                        if ((dynamicData.getUserBox().getSex() != MyApplication.getInstance()
                                .getUserInfo2().getSex())) {
                            // Applies the same member-store rule as comment gifts, keyed by the
                            // post author's id.
                            MemberData memberData = AccountManager.getInstance().getMemberMap().get(dynamicData.getUserId());
                            if (memberData == null || TextUtils.isEmpty(memberData.getNickname())) {
                                MemberData singleUser = new MemberData(dynamicData.getUserId(),
                                        dynamicData.getUserBox().getNickname(),
                                        dynamicData.getUserBox().getAvatar(),
                                        dynamicData.getUserBox().getSex(),
                                        dynamicData.getUserBox().getCharmValue(),
                                        dynamicData.getUserBox().getVip());
                                AccountManager.getInstance().saveMember(singleUser);
                            }
                        }
                    }
                });


                giftDialogFragment.show(getSupportFragmentManager(), "GiftDialogFragment");
                break;
            case R.id.layout_voice:
                // The post's voice clip uses the photo field as its source, and the header's
                // animation and icon as its views.
                if (mediaPlayer != null && dynamicData.getPhoto().equals(currentVoiceContent) && mediaPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    currentVoiceContent = dynamicData.getPhoto();
                    playVoice(dynamicData.getPhoto(), voiceAnimationView, voiceControlView, dynamicData.getUserBox().getSex(),
                            !TextUtils2.isBlank(dynamicData.getUserBox().getVoiceMsgSkin()));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the binder and the player and unregisters from EventBus before super.onDestroy
        // runs.
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(LuckyGiftResultEvent event) {
        // Each LuckyGiftResultEvent opens a LuckyBoxWinnerDialog with the event value as text.
        new LuckyBoxWinnerDialog(this, String.valueOf(event.getValue())).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback and resets the playing row's icon.
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            pausePlayback();
        } else if (null != mediaPlayer) {
            mediaPlayer.setOnPreparedListener(null);
        }
    }

    @OnClick({R.id.rl_btn_back, R.id.iv_voice, R.id.layout_input, R.id.layout_right_menu})
    public void onViewClicked(View view) {
        // Back works even before the post loads; the other buttons need dynamicData.
        if(view.getId() == R.id.rl_btn_back){
            finish();
            return;
        }
        if (dynamicData == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_right_menu:
                // The menu receives whether the viewer is the author, plus a top or untop label
                // chosen from isTopped.
                UserMoreDialogFragment menuFragment = UserMoreDialogFragment.newInstance(
                        MyApplication.getInstance().getUserInfo2().getUserId().equals(dynamicData.getUserId()),
                        isTopped ? "取消置顶": "置顶");
                menuFragment.setMoreActionListener(this);
                menuFragment.show(getSupportFragmentManager(), "UserMoreDialogFragment");

                break;
            case R.id.iv_voice: //语音评论
                UserData userData = MyApplication.getInstance().getUserData();
                // Users with sex 2 must have voice open before leaving a voice comment; other
                // users skip this check.
                if (userData.getUserInfo().getSex() == 2 && userData.getUserInfo().getIsVoiceOpen() == 0) {
                    showToast("请在【我的】页面完成\"声音认证\"");
                    return;
                }

                if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    pausePlayback();
                }
                // Opens the voice comment dialog for the post, with this activity as its listener
                // for the result.
                CommentVoiceDialogFragment voiceDialogFragment = CommentVoiceDialogFragment.newCommentVoiceInstance(dynamicData.getDynamicId(),
                        1, dynamicData.getUserBox().getNickname(), dynamicData.getUserId(), 2, dynamicData.getUserBox().getSex());
                voiceDialogFragment.setListener(this);
                voiceDialogFragment.show(getSupportFragmentManager(), "CommentVoiceDialogFragment");
                break;

            case R.id.layout_input: //文字评论
                if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    pausePlayback();
                }
                UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
                if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
                    showVipRequiredDialog();
                    return;
                }
                // replyMode 1 is set but replyPosition is left as it was; addComment ignores
                // replyPosition in this mode.
                replyMode = 1;
                CommentDialogFragment commentDialog = CommentDialogFragment.createCommentDialog(dynamicData.getDynamicId(),
                        1, 0, null, dynamicData.getUserBox().getNickname(), dynamicData.getUserId(), dynamicData.getUserBox().getSex());
                commentDialog.setListener(this);
                commentDialog.show(getSupportFragmentManager(), "CommentDialogFragment");
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        // The toast reflects the state before the flip; isTopped then flips and a refresh event is
        // posted for other screens.
        if (isTopped) {
            showToast("取消置顶成功");
        } else {
            showToast("置顶成功");
        }
        isTopped = !isTopped;
        EventBus.getDefault().post(new DynamicRefreshEvent());
    }

    @Override
    public void onFirstButtonClick() {
        // For the post author, the first menu button calls presenter.updateDynamic with the post
        // id; other users get ReportActivity with the author's details.
        if (MyApplication.getInstance().getUserInfo2().getUserId().equals(dynamicData.getUserId())) {
            presenter.updateDynamic(dynamicData.getDynamicId());
        } else {
            ReportActivity.start(this, dynamicData.getDynamicId(),
                    dynamicData.getUserBox().getSex(), dynamicData.getUserBox().getAvatar(),
                    dynamicData.getUserBox().getNickname(), dynamicData.getUserBox().getUserId(), 1);
        }
    }
}
