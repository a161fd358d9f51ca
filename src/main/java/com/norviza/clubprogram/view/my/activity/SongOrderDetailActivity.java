/*
 * Shows a single song-order post: a header with the singer's profile, the recording and gift and
 * comment counters, and a paged comment list under it. initData reads the post id from the intent
 * and asks the presenter for the post. The presenter answers through showSongOrderDynamic, which
 * fills the header and requests the first comment page, and showSongOrderComments then replaces or
 * extends the list. The click handlers that open a comment or gift dialog set commentMode and
 * replyPosition, and addCommentToList reads those two fields when a new comment comes back. One
 * MediaPlayer is shared by the header recording and every voice comment, and lastVoiceContent plus
 * the remembered icon views decide which row is playing and what gets reset.
 */
package com.norviza.clubprogram.view.my.activity;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.SongOrderDynamicData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.community.SongOrderCommentData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.community.adapter.SongOrderCommentDetailAdapter;
import com.norviza.clubprogram.view.community.dialog.CommentDialogFragment;
import com.norviza.clubprogram.view.community.dialog.CommentVoiceDialogFragment;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.microphone.PubSongDialogFragment;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;
import com.norviza.clubprogram.view.my.dialog.UserMoreDialogFragment;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.presenter.SongOrderCommentView;
import app.presenter.SongOrderDetailPresenter;

import app.dialog.SongOrderRefreshDialog;
import app.dialog.VipRechargeDialog;

import easemob.AccountManager;

import app.net.ImageLoader;
import app.net.MediaUrlBuilder;
import app.net.PermissionHelper;
import app.net.TextUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xindong.beauty.app.R;

import app.event.GiftSentEvent;
import app.event.LuckyGiftResultEvent;

/**
 * Implements many listener interfaces, so the header widgets, adapter rows, dialogs and presenter
 * all call back into this one instance and share its fields.
 */
public class SongOrderDetailActivity extends BaseMvpActivity<SongOrderDetailPresenter> implements SongOrderCommentView,
        UserMoreDialogFragment.MoreActionListener, View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, CommentDialogFragment.GrabCallback, SongOrderCommentDetailAdapter.OnCommentActionListener,
        CommentVoiceDialogFragment.GrabListener, BaseQuickAdapter.OnItemLongClickListener {


    /**
     * The click that opened the current dialog sets this field, and addCommentToList reads it. In
     * mode 1 a new comment goes to the top of the list, and in mode 2 it goes among the replies of
     * the comment at replyPosition.
     */
    private int commentMode = 1;// 1 顶级评论 2 二级评论

    @BindView(R.id.rl_btn_back)
    LinearLayout rlBtnBack;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.layout_right_menu)
    LinearLayout layoutRightMenu;
    /**
     * Read from the intent extra "songOrderId", and 0 when the extra is missing.
     */
    private long songOrderId;// 动态id
    /**
     * Stays null until showSongOrderDynamic stores the presenter's result, so onClick and
     * onViewClicked ignore taps until then.
     */
    private SongOrderDynamicData songOrder;
    /**
     * Created on the first playVoice call and reused for every recording after that, whether it
     * belongs to the header or to a comment row. onDestroy releases it and sets it back to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * A new binder is created on each playVoice call. resetVoiceState and onDestroy release it and
     * clear this field, and startPlayback stops the current one before it loads a new source.
     */
    private AudioSensorBinder audioSensorBinder;
    /**
     * Holds the content string of the last recording that was started. When the same content is
     * tapped again while it is playing, the tap pauses it instead of starting it again.
     */
    private String lastVoiceContent;
    /**
     * The four fields from here down are written by showPlayingState. resetVoiceState uses them to
     * put back the play icon of whichever row was last playing, even after the user has tapped
     * another row.
     */
    private ImageView voiceIconView;
    private LottieAnimationView voiceAnimationView;
    private int voiceSex;
    private boolean isVipVoice;
    /**
     * Inflated once in initData and added to the adapter as its header, so adapter position 0 is
     * this view and not a comment.
     */
    private View headerView;// 头部视图


    /**
     * The header widgets from here down are looked up once in findHeaderViews and then filled in
     * by bindHeaderData.
     */
    private AvatarFrameView avatarFrameView;
    private TextView nicknameView;
    private ImageView userLevelView;
    private ImageView singerLevelView;
    private TextView commentCountView;
    private TextView giftView;
    private TextView dynamicCommentCountView;
    private TextView locationView;
    private TextView pubView;
    private FrameLayout voiceLayout;
    private LottieAnimationView voiceAnimation;
    private ImageView voiceControlView;
    private TextView durationView;
    private TextView orderNumView;
    private ImageView callTalentView;
    private TextView dynamicView;

    /**
     * Its data list holds only the top-level comments, and each one carries its own second-level
     * reply list.
     */
    SongOrderCommentDetailAdapter commentAdapter;
    /**
     * The next page to request from the presenter. It starts at 1, onRefresh and a discarded stale
     * page put it back to 1, and it goes up only when a non-empty page arrives.
     */
    int commentPage = 1;// 评论分页
    /**
     * Set to true just before getCommentList is called from the load-more listener or from
     * showSongOrderDynamic, and cleared in showSongOrderComments. While it is true, both of those
     * places skip their request.
     */
    private volatile boolean loadingMore = false;// 防止 多次调用加载更多相同api
    /**
     * Set in onRefresh when a comment page is still in flight. When that stale page arrives,
     * showSongOrderComments discards it and asks for page 1 instead.
     */
    private boolean refreshPending = false;
    /**
     * The nickname of the comment being replied to. fillCurrentUserComment stores it as the target
     * name when commentMode is 2.
     */
    private String replyNickname;
    /**
     * The data index of the top-level comment that addCommentToList attaches a new reply to when
     * commentMode is 2.
     */
    private int replyPosition;

    /**
     * Builds the list model from the CommentData returned with a sent gift, and converts nested
     * replies recursively. It takes the post id from songOrder, so the post must already be
     * loaded.
     */
    private SongOrderCommentData convertCommentData(CommentData comment) {
        SongOrderCommentData newComment = new SongOrderCommentData();
        // The id arrives as a String and is parsed with Long.parseLong, which throws
        // NumberFormatException on a non-numeric id.
        newComment.setCommentId(Long.parseLong(comment.getCommentId()));
        newComment.setCommentType(comment.getCommentType());
        newComment.setSongOrderId(songOrder.getSongOrderId());
        newComment.setIsSendGift(comment.getIsSendGift());
        if (comment.getSecondCommentList() != null && comment.getSecondCommentList().size() > 0) {
            for (CommentData reply : comment.getSecondCommentList()) {
                // The reply list is created only when there is at least one reply to copy. A
                // comment without replies keeps a null second-level list, and addCommentToList and
                // the adapter have to allow for that.
                if (newComment.getSecondLevelComments() == null) {
                    newComment.setSecondLevelComments(new ArrayList<>());
                }
                newComment.getSecondLevelComments().add(convertCommentData(reply));
            }
        }
        newComment.setContent(comment.getContent());
        newComment.setContentType(comment.getContentType());
        newComment.setPhoto(comment.getPhoto());
        newComment.setReceiveDiamond(comment.getReceiveDiamond());
        newComment.setTargetNickname(comment.getTargetNickname());
        newComment.setTargetUserId(comment.getTargetUserId());
        newComment.setUserBox(comment.getUserBox());
        newComment.setUserId(comment.getUserId());
        return newComment;
    }

    /**
     * The extra key here must match the one initData reads with getLongExtra.
     */
    public static void start(Context context, long songOrderId) {
        Intent intent = new Intent(context, SongOrderDetailActivity.class);
        intent.putExtra("songOrderId", songOrderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_song_order_detail;
    }

    @Override
    protected void initData() {
        List<SongOrderCommentData> dynamicCommentEntities = new ArrayList<>();
        commentAdapter = new SongOrderCommentDetailAdapter(dynamicCommentEntities);
        // Keeps the header visible while the adapter shows its empty view, so the post stays on
        // screen when there are no comments.
        commentAdapter.setHeaderAndEmpty(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        commentAdapter.setOnCommentActionListener(this);
        commentAdapter.setEmptyView(R.layout.layout_no_comment, recycleView);
        // Passing false for attachToRoot inflates the header with RecyclerView layout params
        // without adding it to the RecyclerView. The adapter adds it through setHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_song_order_dynamic_detail_head, recycleView, false);
        commentAdapter.setHeaderView(headerView);

        // This call must come after the inflation above, because it looks up every header widget
        // inside headerView.
        findHeaderViews();

        songOrderId = getIntent().getLongExtra("songOrderId", 0);
        presenter.setRefreshLayout(refreshLayout);
        // The first request for the post. Its result arrives in showSongOrderDynamic, which then
        // starts comment paging.
        presenter.getSongOrderDetail(songOrderId);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the page counter resets here, and a comment page still in flight is marked
                // to be dropped. The list itself is replaced when page 1 of comments comes back
                // through showSongOrderComments.
                commentPage = 1;
                refreshPending = loadingMore;
                presenter.getSongOrderDetail(songOrderId);
            }
        });

        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Guards against the adapter asking for more rows when no presenter exists.
                if (presenter == null) {
                    return;
                }
                // If a page is already in flight, the scroll is ignored. The pending response
                // clears the flag, and the next scroll to the end can request again.
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.getCommentList(songOrderId, commentPage);
                }
            }
        }, recycleView);

    }

    /**
     * Caches the header widgets and sends clicks on the avatar, comment counter, gift counter,
     * order button and voice bar to onClick. The lookups are done on headerView, so only the
     * header's own views are found.
     */
    public void findHeaderViews() {
        avatarFrameView = headerView.findViewById(R.id.view_avatar);
        nicknameView = headerView.findViewById(R.id.tv_name);
        dynamicView = headerView.findViewById(R.id.tv_dynamic);
        commentCountView = headerView.findViewById(R.id.tv_comment);
        giftView = headerView.findViewById(R.id.tv_gift);
        dynamicCommentCountView = headerView.findViewById(R.id.tv_dynamic_comment_count);
        locationView = headerView.findViewById(R.id.tv_location);
        singerLevelView = headerView.findViewById(R.id.img_singer_level);
        userLevelView = headerView.findViewById(R.id.img_user_level);
        pubView = headerView.findViewById(R.id.tv_pub);
        voiceLayout = headerView.findViewById(R.id.layout_voice);
        voiceAnimation = headerView.findViewById(R.id.iv_voice);
        voiceControlView = headerView.findViewById(R.id.iv_voice_control);
        durationView = headerView.findViewById(R.id.tv_duration);
        orderNumView = headerView.findViewById(R.id.tv_order_num);
        callTalentView = headerView.findViewById(R.id.img_call_talent);

        avatarFrameView.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        giftView.setOnClickListener(this);
        pubView.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
    }

    /**
     * A page that was in flight when a pull-to-refresh began is dropped and page 1 is requested
     * instead. Otherwise loadingMore is cleared so the next scroll can request again. An empty page ends paging
     * without advancing commentPage. Page 1 replaces the list, which lets a pull-to-refresh drop
     * old rows; later pages append. Each non-empty page advances the counter, e.g. after page 1
     * the next request asks for page 2.
     */
    @Override
    public void showSongOrderComments(List<SongOrderCommentData> comments) {
        if (refreshPending) {
            refreshPending = false;
            commentPage = 1;
            presenter.getCommentList(songOrderId, commentPage);
            return;
        }
        loadingMore = false;
        // An empty page calls loadMoreEnd, so the adapter stops asking for more rows until the
        // list is reloaded.
        if (comments.size() == 0) {
            commentAdapter.loadMoreEnd();
        } else {
            if (commentPage == 1) {
                commentPage++;
                commentAdapter.setNewData(comments);
            } else {
                commentPage++;
                commentAdapter.addData(comments);
            }
            // loadMoreComplete lets the adapter call onLoadMoreRequested again once the user
            // scrolls to the end of the new rows.
            commentAdapter.loadMoreComplete();
        }
    }

    /**
     * Callback from the text comment dialog. The comment it returns goes through the same
     * insertion path as every other new comment.
     */
    @Override
    public void onTextSongOrderCommentGrabbed(SongOrderGrabData songOrderGrabData) {
        addCommentToList(songOrderGrabData.getCommentData());
    }

    /**
     * Raises the local comment count by one and updates both header counters before it inserts the
     * comment. The counters therefore grow even when commentData is null.
     */
    public void addCommentToList(SongOrderCommentData commentData) {
        songOrder.setCommentCount(songOrder.getCommentCount() + 1);
        // Uses the same format as bindHeaderData: the "评论" label for 0, otherwise the number.
        commentCountView.setText(songOrder.getCommentCount() == 0 ? "评论" : String.valueOf(songOrder.getCommentCount()));
        dynamicCommentCountView.setText(String.format("评论(%s)", String.valueOf(songOrder.getCommentCount())));
        if (commentData != null) {
            if (commentMode == 1) {
                // Newest comments go first at data index 0. The scroll target is adapter position
                // 1 because position 0 is the header.
                commentAdapter.addData(0, fillCurrentUserComment(commentData));
                recycleView.smoothScrollToPosition(1);
            } else {
                // In reply mode the new comment is appended at the end of the top comment's reply
                // list. setData then rebinds that single row.
                SongOrderCommentData topComment = commentAdapter.getItem(replyPosition);
                if (topComment.getSecondLevelComments() == null) {
                    topComment.setSecondLevelComments(new ArrayList<>());
                }
                topComment.getSecondLevelComments().add(fillCurrentUserComment(commentData));
                commentAdapter.setData(replyPosition, topComment);
            }
        }
    }

    @Override
    public void onTextCommentGrabbed(GrabData grabData) {

    }

    @Override
    public void onGrabbed(GrabData grabData) {
    }

    /**
     * childPositon == -1 means a top-level comment was deleted, matching the -1 passed from onItemLongClick. In
     * the reply branch getItem is called with position - 1, so the position arrives one past the
     * data index. Replies are removed by matching the id found at childPositon; an index beyond
     * the list does nothing.
     */
    @Override
    public void updateCommentCount(int position, int childPositon) {
        if (childPositon == -1) {
            commentAdapter.remove(position);
        } else {
            // Reads the parent at position - 1, because the position passed in here counts the
            // header row.
            SongOrderCommentData commentData = commentAdapter.getItem(position - 1);
            List<SongOrderCommentData> subComments = commentData.getSecondLevelComments();
            if (subComments.size() > childPositon) {
                long commentId = subComments.get(childPositon).getCommentId();
                for (SongOrderCommentData subComment : subComments) {
                    if (commentId == subComment.getCommentId()) {
                        subComments.remove(subComment);
                        break;
                    }
                }
                // The list has already been changed in place. Writing it back and calling setData
                // makes the adapter rebind that row.
                commentData.setSecondLevelComments(subComments);
                commentAdapter.setData(position - 1, commentData);
            }
        }
    }

    @Override
    public void onReplyClick(int position, SongOrderCommentData commentData) {
        // Playback is paused before the dialog opens, so the recording does not keep playing while
        // the user types.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pauseVoicePlayback();
        }
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        // Users with sex 1 and vip 0 get the VIP dialog instead of the comment dialog. The same
        // rule guards every comment entry point in this class.
        if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
            showVipDialog();
            return;
        }
        commentMode = 2;
        // Stores position - 1 as the data index that addCommentToList reads when the reply comes
        // back.
        replyPosition = position - 1;
        // Stored so that fillCurrentUserComment can show whom the new reply is addressed to.
        replyNickname = commentData.getUserBox().getNickname();
        CommentDialogFragment fragment = CommentDialogFragment.createSongOrderDialog(true, songOrder.getSongOrderId(), commentData.getCommentId(), commentData.getUserBox().getNickname());
        fragment.setListener(this);
        fragment.show(getSupportFragmentManager(), "CommentDialogFragment");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pauseVoicePlayback();
        }
        UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
        if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
            showVipDialog();
            return;
        }
        commentMode = 2;
        // This position is used as the data index directly, without the - 1 that onReplyClick
        // applies.
        replyPosition = position;
        SongOrderCommentData topComment = (SongOrderCommentData) adapter.getItem(position);
        // Rows with no item or no user box open no dialog.
        if (topComment == null || topComment.getUserBox() == null)  {
            return;
        }
        replyNickname = topComment.getUserBox().getNickname();
        CommentDialogFragment fragment = CommentDialogFragment.createSongOrderDialog(true, songOrder.getSongOrderId(), topComment.getCommentId(), topComment.getUserBox().getNickname());
        fragment.setListener(this);
        fragment.show(getSupportFragmentManager(), "CommentDialogFragment");
    }

    @Override
    protected void initView() {
        super.initView();
        // Registering here is what lets onEvent receive LuckyGiftResultEvent. onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected SongOrderDetailPresenter createPresenter() {
        return new SongOrderDetailPresenter();
    }

    /**
     * The presenter calls this after the post itself has been deleted, and the screen closes
     * because there is nothing left to show.
     */
    @Override
    public void showRemoveSuccess() {
        finish();
    }

    /**
     * Fills every header widget from songOrder, so it may run only after songOrder has been set.
     */
    public void bindHeaderData() {
        nicknameView.setText(songOrder.getNickname());
        avatarFrameView.setAvatar(songOrder.getAvatar(), songOrder.getAvatarFrame(), songOrder.getSex(), songOrder.getVip());
        orderNumView.setText("已接单:" + PermissionHelper.formatCount(songOrder.getOrderTimes()));
        voiceLayout.setVisibility(View.VISIBLE);
        dynamicView.setText("感谢" + songOrder.getOrderNickname() + "点唱《" + songOrder.getSongName() + "》一首~");
        String recordUrl = songOrder.getSongRecording();
        Uri uri = Uri.parse(recordUrl);
        // The duration label comes from the "duration" query parameter of the recording URL. For
        // example, a URL ending in ?duration=15 is shown as 15''.
        String time = uri.getQueryParameter("duration");
        durationView.setText(String.format("%s''", time));
        // Sex 2 picks the female voice skin and a charm-level badge. Any other value picks the
        // male skin and a VIP-level badge. A blank voice skin uses the default animation and icon
        // in both cases.
        if (songOrder.getSex() == 2) {
            if (TextUtils2.isBlank(songOrder.getVoiceMsgSkin())) {
                voiceAnimation.setAnimation("voicenew.json");
                voiceControlView.setImageResource(R.mipmap.club_icon_main_voice_play);
            } else {
                voiceAnimation.setAnimation("voice_anim_female.json");
                voiceControlView.setImageResource(R.mipmap.icon_voice_status_vip_play_female);
            }
            ImageLoader.load(userLevelView, PermissionHelper.getCharmLevelIcon(songOrder.getCharmLevel()));
            ImageLoader.load(singerLevelView, PermissionHelper.getSingerLevelIcon(songOrder.getSingerLevel()));
        } else {
            if (TextUtils2.isBlank(songOrder.getVoiceMsgSkin())) {
                voiceAnimation.setAnimation("voicenew.json");
                voiceControlView.setImageResource(R.mipmap.club_icon_main_voice_play);
            } else {
                voiceAnimation.setAnimation("voice_anim_male.json");
                voiceControlView.setImageResource(R.mipmap.icon_voice_status_vip_play_male);
            }
            ImageLoader.load(userLevelView, PermissionHelper.getVipLevelIcon(songOrder.getVip()));
            ImageLoader.load(singerLevelView, PermissionHelper.getSingerLevelIcon(songOrder.getSingerLevel()));
        }
        if (songOrder.getIsVoiceChampion() == 1) {
            callTalentView.setVisibility(View.VISIBLE);
        } else {
            callTalentView.setVisibility(View.GONE);
        }
        locationView.setText(PermissionHelper.formatLocation(songOrder.getIpLocationName()));

        commentCountView.setText(songOrder.getCommentCount() == 0 ? "评论" : String.valueOf(songOrder.getCommentCount()));
        // receiveDiamond is a numeric string. A value above 0 is shown as it stands, for example
        // "12.5", while "0" shows the "送礼" label. A non-numeric string makes parseDouble throw
        // NumberFormatException.
        double receiveNum = Double.parseDouble(songOrder.getReceiveDiamond());
        giftView.setText(receiveNum > 0 ? songOrder.getReceiveDiamond() : "送礼");
        // isSendGift == 1 marks a post the current user has already gifted. It gets the highlight
        // colour and the filled gift icon.
        giftView.setTextColor(Color.parseColor(songOrder.getIsSendGift() == 1 ? "#FFCC33" : "#99E6EEFF"));
        giftView.setCompoundDrawablesWithIntrinsicBounds(songOrder.getIsSendGift() == 1 ? R.mipmap.rc_icon_community_gift_s : R.mipmap.rc_icon_community_gift_n, 0, 0, 0);
        giftView.setVisibility(PermissionHelper.shouldHideGift(this) ? View.GONE : View.VISIBLE);
        dynamicCommentCountView.setText(String.format("评论(%s)", String.valueOf(songOrder.getCommentCount())));

    }

    /**
     * Runs on the first load and again after each pull-to-refresh, and it replaces songOrder and
     * rebinds the header each time.
     */
    @Override
    public void showSongOrderDynamic(SongOrderDynamicData songOrderDynamicData) {
        recycleView.setVisibility(View.VISIBLE);
        songOrder = songOrderDynamicData;
        bindHeaderData();
        commentAdapter.setOwnerUserId(songOrderDynamicData.getUserId());
        // A post with no comments ends paging straight away and sends no comment request.
        if (songOrderDynamicData.getCommentCount() == 0) {
            commentAdapter.loadMoreEnd();
        } else {
            // Requests the current commentPage, which onRefresh has already set to 1. If a request
            // is still in flight, nothing is sent here, and refreshPending makes
            // showSongOrderComments request page 1 instead.
            if (!loadingMore) {
                loadingMore = true;
                presenter.getCommentList(songOrderId, commentPage);
            }
            commentAdapter.loadMoreComplete();
        }
    }

    /**
     * Same insertion path as onTextSongOrderCommentGrabbed, for the other grab callback.
     */
    @Override
    public void onSongOrderGrabbed(SongOrderGrabData songOrderGrabData) {
        addCommentToList(songOrderGrabData.getCommentData());
    }

    @Override
    public void onClick(View view) {
        if (songOrder == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_voice:
                // Tapping the header recording while that same recording is playing pauses it. In
                // every other case the recording starts again from the beginning.
                if (mediaPlayer != null && songOrder.getSongRecording().equals(lastVoiceContent) && mediaPlayer.isPlaying()) {
                    pauseVoicePlayback();
                    break;
                }
                lastVoiceContent = songOrder.getSongRecording();
                playVoice(songOrder.getSongRecording(), voiceAnimation, voiceControlView, songOrder.getSex(), !TextUtils2.isBlank(songOrder.getVoiceMsgSkin()));
                break;
            case R.id.tv_comment: {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pauseVoicePlayback();
                }
                UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
                if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
                    showVipDialog();
                    return;
                }
                // A top-level comment on the post. replyPosition is reset because it is not used
                // in mode 1.
                commentMode = 1;
                replyPosition = 0;
                CommentDialogFragment fragment = CommentDialogFragment.createSongOrderDialog(true, songOrder.getSongOrderId(), 0, songOrder.getNickname());
                fragment.setListener(this);
                fragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                break;
            }
            case R.id.tv_gift: {
                // The post's user id is converted with String.valueOf before it is compared with
                // the signed-in user's id.
                if (MyApplication.getInstance().getUserInfo2().getUserId().equals(String.valueOf(songOrder.getUserId()))) {
                    showToast("不能对自己送礼");
                    return;
                }
                if (MyApplication.getInstance().shouldShowCertificationPrompt()) {
                    showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                    return;
                }
                // Mode 1 makes the gift comment returned in onGiftSent go to the top of the list.
                commentMode = 1;
                replyPosition = 0;
                String targetUserId = String.valueOf(songOrder.getUserId());
                String targetSongOrderId = String.valueOf(songOrder.getSongOrderId());
                // A sender with sex 1 must be a VIP. Any other sender is blocked only when the
                // receiver has sex 1 and is not a VIP.
                if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                    if (MyApplication.getInstance().getUserInfo2().getVip() == 0) {
                        showVipDialog();
                        return;
                    }
                } else if (songOrder.getSex() == 1 && songOrder.getVip() == 0) {
                    showToast("非VIP男用户无法接收礼物");
                    return;
                }
                GiftDialogFragment giftFragment = GiftDialogFragment.newInstance(targetUserId, targetSongOrderId, 5, false, 10);
                giftFragment.setGiftActionListener(new GiftDialogFragment.GiftActionListener() {
                    @Override
                    public void onRechargeClick() {
                        RechargeDialogFragment.newInstance("0").show(getSupportFragmentManager(), "RechargeDialogFragment");
                    }

                    @Override
                    public void onGiftSent(GiftTemplateData giftTemplate, int giftCount, GiftSendData giftSendData) {
                        showToast("送礼成功");
                        EventBus.getDefault().post(new GiftSentEvent());
                        // The post is marked as gifted only once. Later gifts change only the
                        // total.
                        if (songOrder.getIsSendGift() == 0) {
                            songOrder.setIsSendGift(1);
                            giftView.setTextColor(Color.parseColor("#FFCC33"));
                            giftView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rc_icon_community_gift_s, 0, 0, 0);
                        }
                        // The new total is the old total plus diamond × count, computed on strings
                        // by the helper. For example, a total of "10" plus a 5-diamond gift sent 3
                        // times gives "15" to add, so the total becomes "25".
                        String newGiftNum = PermissionHelper.multiply(String.valueOf(giftTemplate.getDiamond()), String.valueOf(giftCount));
                        String totalGiftNum = PermissionHelper.add(songOrder.getReceiveDiamond(), newGiftNum);
                        songOrder.setReceiveDiamond(totalGiftNum);
                        giftView.setText(songOrder.getReceiveDiamond());
                        addCommentToList(convertCommentData(giftSendData.getComment()));
                        // For an opposite-sex receiver, the receiver is cached in AccountManager's
                        // member map. This happens only when there is no entry or the entry has an
                        // empty nickname, so an existing entry with a nickname is left as it is.
                        boolean isSameSex = songOrder.getSex() == MyApplication.getInstance().getUserInfo2().getSex();
                        if (!isSameSex) {
                            MemberData existsMember = AccountManager.getInstance().getMemberMap().get(songOrder.getUserId());
                            if (existsMember == null || TextUtils.isEmpty(existsMember.getNickname())) {
                                MemberData memberData = new MemberData(String.valueOf(songOrder.getUserId()), songOrder.getNickname(), songOrder.getAvatar(), songOrder.getSex(), songOrder.getCharmLevel(), songOrder.getVip());
                                AccountManager.getInstance().saveMember(memberData);
                            }
                        }
                    }
                });
                giftFragment.show(getSupportFragmentManager(), "GiftDialogFragment");
                break;
            }
            case R.id.tv_pub: {
                if (songOrder.getUserId().equals(MyApplication.getInstance().getUserInfo2().getUserId())) {
                    showToast("不能自己点唱");
                    return;
                }
                // The user id string is parsed to a long for the dialog, together with the post's
                // song list and price.
                PubSongDialogFragment pubSongFragment = PubSongDialogFragment.newInstance(Long.parseLong(songOrder.getUserId()), songOrder.getSongList(), songOrder.getSongOrderPrice());
                pubSongFragment.show(getSupportFragmentManager(), "PubSongDialogFragment");
                // Non-cancelable means the dialog cannot be dismissed with back or an outside
                // touch. It closes only through its own buttons.
                pubSongFragment.setCancelable(false);
                pubSongFragment.setPubSongListener(new PubSongDialogFragment.PubSongListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            }
            case R.id.view_avatar:
                UserHomepageActivity.start(this, String.valueOf(songOrder.getUserId()), 10);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the title bar and the bottom input bar. Back works before the post has loaded, and
     * the other buttons wait until songOrder is set.
     */
    @OnClick({R.id.rl_btn_back, R.id.iv_voice, R.id.layout_input, R.id.layout_right_menu})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_btn_back) {
            finish();
            return;
        }
        if (songOrder == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_right_menu:
                // The flag tells the menu whether the current user owns the post.
                // onFirstButtonClick makes the same ownership check to choose between deleting and
                // reporting.
                UserMoreDialogFragment fragment = UserMoreDialogFragment.newInstanceForSongOrder(true, MyApplication.getInstance().getUserInfo2().getUserId().equals(songOrder.getUserId()));
                fragment.setMoreActionListener(this);
                fragment.show(getSupportFragmentManager(), "UserMoreDialogFragment");
                break;
            case R.id.layout_input:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pauseVoicePlayback();
                }
                UserInfo userInfo = MyApplication.getInstance().getUserInfo2();
                if (userInfo.getSex() == 1 && userInfo.getVip() == 0) {
                    showVipDialog();
                    return;
                }
                // A top-level comment. replyPosition is left as it is because mode 1 does not read
                // it.
                commentMode = 1;
                CommentDialogFragment commentFragment = CommentDialogFragment.createSongOrderDialog(true, songOrder.getSongOrderId(), 0, songOrder.getNickname());
                commentFragment.setListener(this);
                commentFragment.show(getSupportFragmentManager(), "CommentDialogFragment");
                break;
            case R.id.iv_voice:
                UserData userData = MyApplication.getInstance().getUserData();
                // Users with sex 2 whose voice verification is off get a toast pointing them to
                // voice verification instead of the voice comment dialog.
                if (userData.getUserInfo().getSex() == 2 && userData.getUserInfo().getIsVoiceOpen() == 0) {
                    showToast("请在【我的】页面完成\"声音认证\"");
                    return;
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pauseVoicePlayback();
                }
                // The voice comment dialog is opened with a comment id of 0, the same value used
                // for a top-level text comment on the post.
                CommentVoiceDialogFragment commentVoiceDialogFragment = CommentVoiceDialogFragment.newSongOrderVoiceInstance(true, songOrder.getSongOrderId(), 0, songOrder.getNickname());
                commentVoiceDialogFragment.setListener(this);
                commentVoiceDialogFragment.show(getSupportFragmentManager(), "CommentVoiceDialogFragment");
                break;
        }
    }

    /**
     * Handles the widgets inside a comment row. The item is looked up first, and taps on a row
     * without data are ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SongOrderCommentData commentData = (SongOrderCommentData) adapter.getItem(position);
        if (commentData == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_comment_url:// 预览视频
                VideoActivity.startWithVideoUrl(this, commentData.getPhoto());
                break;
            case R.id.layout_avatar:
                UserHomepageActivity.start(this, commentData.getUserId(), 10);
                break;
            case R.id.layout_voice:
                // The animation and icon are looked up inside the tapped voice layout, so the
                // playing state is shown on that row and not on the header.
                LottieAnimationView lottieAnimationView = view.findViewById(R.id.iv_voice);
                ImageView controlView = view.findViewById(R.id.iv_voice_control);
                // Starts playback unless this same content is already playing, in which case the
                // tap pauses it. This mirrors the header voice bar.
                if (mediaPlayer == null || !commentData.getContent().equals(lastVoiceContent) || !mediaPlayer.isPlaying()) {
                    lastVoiceContent = commentData.getContent();
                    playVoice(commentData.getContent(), lottieAnimationView, controlView, commentData.getUserBox().getSex(), !TextUtils2.isBlank(commentData.getUserBox().getVoiceMsgSkin()));
                } else {
                    pauseVoicePlayback();
                }
                break;
            case R.id.tv_comment_gift:
                if (MyApplication.getInstance().getUserInfo2().getUserId().equals(commentData.getUserId())) {
                    showToast("不能对自己送礼");
                    return;
                }
                if (MyApplication.getInstance().shouldShowCertificationPrompt()) {
                    showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                    return;
                }
                // Mode 2 with this row's position makes the gift comment from onGiftSent land
                // among this comment's replies.
                commentMode = 2;
                replyPosition = position;
                replyNickname = commentData.getUserBox().getNickname();
                String targetUserId = commentData.getUserId();
                String commentId = String.valueOf(commentData.getCommentId());
                int targetSex = commentData.getUserBox().getSex();
                int mine = MyApplication.getInstance().getUserInfo2().getSex();
                // The gift rule is the same as for the post: a sender with sex 1 must be a VIP,
                // and otherwise a receiver with sex 1 must be a VIP.
                if (MyApplication.getInstance().getUserInfo2().getSex() == 1) {
                    if (MyApplication.getInstance().getUserInfo2().getVip() == 0) {
                        showVipDialog();
                        break;
                    }
                } else if (commentData.getUserBox().getSex() == 1) {
                    if (commentData.getUserBox().getVip() == 0) {
                        showToast("非VIP男用户无法接收礼物");
                        return;
                    }
                }
                GiftDialogFragment giftFragment = GiftDialogFragment.newInstance(targetUserId, commentId, 6, false, 10);
                giftFragment.setGiftActionListener(new GiftDialogFragment.GiftActionListener() {
                    @Override
                    public void onRechargeClick() {
                        RechargeDialogFragment rechargeDialogFragment = RechargeDialogFragment.newInstance("0");
                        rechargeDialogFragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
                    }

                    @Override
                    public void onGiftSent(GiftTemplateData giftTemplate, int giftCount, GiftSendData giftSendData) {
                        showToast("送礼成功");
                        EventBus.getDefault().post(new GiftSentEvent());
                        if (commentData.getIsSendGift() == 0) {
                            commentData.setIsSendGift(1);
                        }
                        // The comment's gift total is updated with the same string arithmetic as
                        // the post total. setData then rebinds the row so the new total appears.
                        String newGiftNum = PermissionHelper.multiply(String.valueOf(giftTemplate.getDiamond()), String.valueOf(giftCount));
                        String totalGiftNum = PermissionHelper.add(commentData.getReceiveDiamond(), newGiftNum);
                        commentData.setReceiveDiamond(totalGiftNum);
                        adapter.setData(position, commentData);
                        addCommentToList(convertCommentData(giftSendData.getComment()));
                        boolean isSameSex = commentData.getUserBox().getSex() == MyApplication.getInstance().getUserInfo2().getSex();
                        if (!isSameSex) {
                            MemberData existsMember = AccountManager.getInstance().getMemberMap().get(commentData.getUserId());
                            if (existsMember == null || TextUtils.isEmpty(existsMember.getNickname())) {
                                MemberData memberData = new MemberData(commentData.getUserId(), commentData.getUserBox().getNickname(), commentData.getUserBox().getAvatar(), commentData.getUserBox().getSex(), commentData.getUserBox().getCharmValue(), commentData.getUserBox().getVip());
                                AccountManager.getInstance().saveMember(memberData);
                            }
                        }
                    }
                });
                giftFragment.show(getSupportFragmentManager(), "GiftDialogFragment");
                break;
            default: {
                break;
            }
        }
    }

    /**
     * Only comments whose content type is not 3 can be deleted, and only by the post owner or the
     * comment's author. Returning true marks the long press as handled, and false lets it pass on.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        SongOrderCommentData commentData = (SongOrderCommentData) adapter.getItem(position);
        if (commentData == null) {
            return false;
        }
        if (commentData.getContentType() != 3) {
            boolean isOwner = MyApplication.getInstance().getUserInfo2().getUserId().equals(songOrder.getUserId());
            boolean isCommentOwner = MyApplication.getInstance().getUserInfo2().getUserId().equals(commentData.getUserId());
            if (isOwner || isCommentOwner) {
                CommonDialogFragment commonDialogFragment = new CommonDialogFragment("是否删除评论？", "确定", R.drawable.pink_button_gradient_shape_bg);
                commonDialogFragment.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
                commonDialogFragment.setCommonDialogListener(new CommonDialogFragment.CommonDialogListener() {
                    @Override
                    public void onConfirm() {
                        // -1 tells updateCommentCount that the whole top-level row should be
                        // removed.
                        presenter.deleteComment(commentData.getCommentId(), position, -1);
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

    /**
     * Same rule as onItemLongClick for replies. childPosition is passed on so only the matching reply is
     * removed.
     */
    @Override
    public void onChildCommentLongClick(int position, int childPosition, SongOrderCommentData commentData) {
        if (commentData == null || commentData.getContentType() == 3) {
            return;
        }
        boolean isOwner = MyApplication.getInstance().getUserInfo2().getUserId().equals(songOrder.getUserId());
        boolean isCommentOwner = MyApplication.getInstance().getUserInfo2().getUserId().equals(commentData.getUserId());
        if (!isOwner && !isCommentOwner) {
            return;
        }
        CommonDialogFragment commonDialogFragment = new CommonDialogFragment("是否删除评论？", "确定", R.drawable.pink_button_gradient_shape_bg);
        commonDialogFragment.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
        commonDialogFragment.setCommonDialogListener(new CommonDialogFragment.CommonDialogListener() {
            @Override
            public void onConfirm() {
                presenter.deleteComment(commentData.getCommentId(), position, childPosition);
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 删除或举报动态
     */
    @Override
    public void onFirstButtonClick() {
        // The owner must confirm before deleteSongOrder is called, and a successful deletion ends
        // in showRemoveSuccess. Anyone else is taken to ReportActivity.
        if (MyApplication.getInstance().getUserInfo2().getUserId().equals(songOrder.getUserId())) {
            CommonDialogFragment commonDialogFragment = new CommonDialogFragment("是否删除动态？", "确定", R.drawable.pink_button_gradient_shape_bg);
            commonDialogFragment.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
            commonDialogFragment.setCommonDialogListener(new CommonDialogFragment.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    presenter.deleteSongOrder(songOrder.getSongOrderId());
                }

                @Override
                public void onDismiss() {
                }
            });
        } else {
            ReportActivity.start(this, String.valueOf(songOrder.getSongOrderId()), songOrder.getSex(), songOrder.getAvatar(), songOrder.getNickname(), songOrder.getUserId(), 5);
        }
    }

    @Override
    public void onSecondButtonClick() {

    }

    /**
     * Reached only through the callback of the VIP dialog.
     */
    private void showRechargeDialog() {
        RechargeDialogFragment fragment = new RechargeDialogFragment();
        fragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * The content string is turned into a playable URL by MediaUrlBuilder. The player is created
     * on first use, stopped and reset if something is playing, and reset if it is idle, because
     * MediaPlayer accepts a new data source only in its idle state.
     */
    private void playVoice(String voice, LottieAnimationView animationView, ImageView controlView, int sex, boolean isVip) {
        Uri uri = Uri.parse(MediaUrlBuilder.getInstance().buildUrl(voice));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            startPlayback(uri, animationView, controlView, sex, isVip);
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                // resetVoiceState still points at the previous row here, because showPlayingState
                // has not run for the new one. The old icon therefore goes back to play.
                resetVoiceState();
                // The new source starts 500 ms after the stop. The null check covers onDestroy
                // releasing the player during that wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer == null) {
                            return;
                        }
                        mediaPlayer.reset();
                        startPlayback(uri, animationView, controlView, sex, isVip);
                    }
                }, 500);
            } else {
                mediaPlayer.reset();
                startPlayback(uri, animationView, controlView, sex, isVip);
            }
        }
        // A new binder is attached to the shared player on every call, replacing the field.
        audioSensorBinder = new AudioSensorBinder(this, mediaPlayer);
    }

    /**
     * Loads the URI into the already reset player and prepares it asynchronously. The prepared
     * listener then starts playback and switches the row to its playing state.
     */
    public void startPlayback(Uri uri, LottieAnimationView lottieAnimationView, ImageView controlView, int sex, boolean isVip) {
        if (audioSensorBinder != null) {
            audioSensorBinder.stop();
        }
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    showPlayingState(lottieAnimationView, controlView, sex, isVip);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When a recording finishes on its own, the row's icon goes back to play and
                    // the sensor binder is released.
                    resetVoiceState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the row's views, sex and VIP flag for resetVoiceState. It then shows the pause icon:
     * the male or female VIP variant when isVip is true (sex 1 is male), and the plain icon
     * otherwise.
     */
    public void showPlayingState(LottieAnimationView lottieAnimationView, ImageView controlView, int sex, boolean isVip) {
        this.voiceIconView = controlView;
        this.voiceAnimationView = lottieAnimationView;
        this.voiceSex = sex;
        this.isVipVoice = isVip;
        lottieAnimationView.playAnimation();
        if (isVip) {
            if (sex == 1) {
                voiceIconView.setImageResource(R.mipmap.icon_voice_status_vip_pause_male);
            } else {
                voiceIconView.setImageResource(R.mipmap.icon_voice_status_vip_pause_female);
            }
        } else {
            voiceIconView.setImageResource(R.mipmap.club_icon_main_voice_suspend);
        }
    }

    /**
     * Makes the same icon choice as showPlayingState but with play icons. It expects voiceIconView
     * to have been set by an earlier showPlayingState call.
     */
    public void resetVoiceState() {
        if (voiceAnimationView != null && voiceAnimationView.isAnimating()) {
            voiceAnimationView.cancelAnimation();
        }
        if (isVipVoice) {
            if (voiceSex == 1) {
                voiceIconView.setImageResource(R.mipmap.icon_voice_status_vip_play_male);
            } else {
                voiceIconView.setImageResource(R.mipmap.icon_voice_status_vip_play_female);
            }
        } else {
            voiceIconView.setImageResource(R.mipmap.club_icon_main_voice_play);
        }

        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
    }

    /**
     * EventBus runs this handler in its default mode, on the thread that posted the event. It
     * shows the event's value in a dialog.
     */
    @Subscribe
    public void onEvent(LuckyGiftResultEvent event) {
        new SongOrderRefreshDialog(this, String.valueOf(event.getValue())).show();
    }

    /**
     * Releases the sensor binder and the player, and sets the player to null so a pending delayed
     * start in playVoice returns early. It then unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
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

    /**
     * The VIP dialog's callback opens the recharge dialog.
     */
    private void showVipDialog() {
        new VipRechargeDialog(this, () -> {
            showRechargeDialog();
        }).show();
    }

    /**
     * Resets the row's UI first, then stops the player. A stopped player has to be reset before it
     * can play again, which playVoice does.
     */
    private void pauseVoicePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            resetVoiceState();
            mediaPlayer.stop();
        }
    }

    /**
     * Stops any recording when the activity leaves the foreground, so audio does not keep playing
     * behind another screen.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pauseVoicePlayback();
        }
    }

    /**
     * Attaches the current user's info as the comment's user box and, for a reply, replyNickname
     * as the name it replies to (it was written into the user's own box, renaming the signed-in user).
     */
    public SongOrderCommentData fillCurrentUserComment(SongOrderCommentData songOrderCommentData) {
        songOrderCommentData.setUserBox(MyApplication.getInstance().getUserInfo2());
        songOrderCommentData.setTargetNickname(commentMode == 2 ? replyNickname : null);
        return songOrderCommentData;
    }
}
