/*
 * Connects the views of a MyFragment layout to the fragment's fields and sends clicks on fourteen
 * of them to the fragment's single onClick(View) handler. The constructor looks up each id in
 * source, casts the view to the field's declared type and stores it on target. Each clickable view
 * is also kept in one of this object's own fields so that its listener can be removed later.
 * unbind() undoes all of this and must be called at most once after construction, since a second
 * call throws.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.widget.AvatarFrameView;

import xindong.beauty.app.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind() sets it to null, which marks the bindings as cleared and
     * drops this object's reference to the fragment.
     */
    private MyFragment target;

    /**
     * Views that were given a click listener are held here, not read back from target, for two
     * reasons: layout_user_info and tv_dress_up_mall have no field on the fragment, and unbind()
     * nulls the fragment's fields before it detaches the listeners.
     */
    private View viewLayoutUserInfo;
    private View viewTvSet;
    private View viewTvCopy;
    private View viewTvIncomeRecord;
    private View viewTvUserInfo;
    private View viewTvDressUpMall;
    private View viewLayoutVoiceItem;
    private View viewLlEditData;
    private View viewLayoutShareItem;
    private View viewLayoutSingleShare;
    private View viewRlDiamond;
    private View viewRlLevel;
    private View viewSongOrderIn;
    private View viewSongOrderOut;

    /**
     * Must run on the main thread after the layout is inflated. A missing id, or a view of a class
     * that does not match the field, makes the lookup throw, and the quoted description names the
     * field or method in that error message.
     */
    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view: the view is looked up once, cast into
        // the fragment field, remembered in a view* field, then given its listener.
        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_vip_level, "field 'tvVipLevel'", ImageView.class);
        target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        // Lookup and cast are separate here, unlike the plain fields, because the same untyped
        // View is also kept for the listener and for unbind().
        view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
        target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        viewTvCopy = view;
        // Every listener forwards to the same target.onClick, so the fragment must tell the
        // sources apart by v.getId(). The debouncing base class filters out repeated clicks that
        // arrive in quick succession before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This calls the final constructor parameter, not this.target, so nulling the
                // field in unbind() would not stop these calls; removing the listeners in unbind()
                // is what stops them.
                target.onClick(v);
            }
        });
        target.tvTitleDiamond = Utils.findRequiredViewAsType(source, R.id.tv_title_diamond, "field 'tvTitleDiamond'", TextView.class);
        target.tvDiamondNumber = Utils.findRequiredViewAsType(source, R.id.tv_diamond_number, "field 'tvDiamondNumber'", TextView.class);
        target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_edit_data, "field 'llEditData' and method 'onClick'");
        target.llEditData = Utils.castView(view, R.id.ll_edit_data, "field 'llEditData'", LinearLayout.class);
        viewLlEditData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_income_record, "field 'tvIncomeRecord' and method 'onClick'");
        target.tvIncomeRecord = Utils.castView(view, R.id.tv_income_record, "field 'tvIncomeRecord'", TextView.class);
        viewTvIncomeRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_info, "field 'tvUserInfo' and method 'onClick'");
        target.tvUserInfo = Utils.castView(view, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
        viewTvUserInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onClick'");
        target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
        viewTvSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_diamond, "field 'rlDiamond' and method 'onClick'");
        target.rlDiamond = Utils.castView(view, R.id.rl_diamond, "field 'rlDiamond'", RelativeLayout.class);
        viewRlDiamond = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_level, "field 'rlLevel' and method 'onClick'");
        target.rlLevel = Utils.castView(view, R.id.rl_level, "field 'rlLevel'", RelativeLayout.class);
        viewRlLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
        target.iv_boy_first_recharge = Utils.findRequiredViewAsType(source, R.id.iv_boy_first_recharge, "field 'iv_boy_first_recharge'", ImageView.class);
        target.tvPercentCompletionRemain = Utils.findRequiredViewAsType(source, R.id.tv_percent_completion_remain, "field 'tvPercentCompletionRemain'", TextView.class);
        // The cast is to the AndroidX SwipeRefreshLayout, so the layout must declare that exact
        // widget class under this id.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.layoutDiamond = Utils.findRequiredViewAsType(source, R.id.layout_diamond, "field 'layoutDiamond'", LinearLayout.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_voice_item, "field 'layoutVoiceItem' and method 'onClick'");
        target.layoutVoiceItem = Utils.castView(view, R.id.layout_voice_item, "field 'layoutVoiceItem'", FrameLayout.class);
        viewLayoutVoiceItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_share_item, "field 'layoutShareItem' and method 'onClick'");
        // layoutShareItem and layoutSingleShare are cast to ImageView despite their layout-style
        // names, so the layout must declare ImageViews with these ids.
        target.layoutShareItem = Utils.castView(view, R.id.layout_share_item, "field 'layoutShareItem'", ImageView.class);
        viewLayoutShareItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutGirlShare = Utils.findRequiredViewAsType(source, R.id.layout_girl_share, "field 'layoutGirlShare'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_single_share, "field 'layoutSingleShare' and method 'onClick'");
        target.layoutSingleShare = Utils.castView(view, R.id.layout_single_share, "field 'layoutSingleShare'", ImageView.class);
        viewLayoutSingleShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNewVersionNotice = Utils.findRequiredViewAsType(source, R.id.tv_new_version_notice, "field 'tvNewVersionNotice'", TextView.class);
        // The id view_avatar is bound to the field avatarFrameView, so the id and the field name
        // differ; renaming either side means changing this line.
        target.avatarFrameView = Utils.findRequiredViewAsType(source, R.id.view_avatar, "field 'avatarFrameView'", AvatarFrameView.class);
        // The field name songOrderInView does not follow the id layout_song_order_in, and the same
        // is true of the song-order-out views below.
        view = Utils.findRequiredView(source, R.id.layout_song_order_in, "field 'songOrderInView' and method 'onClick'");
        target.songOrderInView = Utils.castView(view, R.id.layout_song_order_in, "field 'songOrderInView'", FrameLayout.class);
        viewSongOrderIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.songOrderInNumTv = Utils.findRequiredViewAsType(source, R.id.tv_song_order_in_unread, "field 'songOrderInNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_song_order_out, "field 'songOrderOutView' and method 'onClick'");
        target.songOrderOutView = Utils.castView(view, R.id.layout_song_order_out, "field 'songOrderOutView'", FrameLayout.class);
        viewSongOrderOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.songOrderOutNumTv = Utils.findRequiredViewAsType(source, R.id.tv_song_order_out_unread, "field 'songOrderOutNumTv'", TextView.class);
        // The fragment has no field for this view, so it is only looked up, not cast, and the
        // description mentions just the method. The view is still required and still gets a
        // listener.
        view = Utils.findRequiredView(source, R.id.layout_user_info, "method 'onClick'");
        viewLayoutUserInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dress_up_mall, "method 'onClick'");
        viewTvDressUpMall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases everything the constructor attached. Afterwards neither the fragment's view fields
     * nor this object refer to the views, and no bound view keeps a listener that calls back into
     * the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local lets the method null this.target at once and still clear the
        // fragment's fields. Finding null here means unbind() has already run.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only references are cleared here; the views stay in the hierarchy and keep their
        // listeners until the block below.
        target.titleBar = null;
        target.tvName = null;
        target.tvVipLevel = null;
        target.tvCertification = null;
        target.tvId = null;
        target.tvCopy = null;
        target.tvTitleDiamond = null;
        target.tvDiamondNumber = null;
        target.tvUserLevel = null;
        target.llEditData = null;
        target.tvIncomeRecord = null;
        target.tvUserInfo = null;
        target.tvSet = null;
        target.rlDiamond = null;
        target.rlLevel = null;
        target.tvWithdraw = null;
        target.iv_boy_first_recharge = null;
        target.tvPercentCompletionRemain = null;
        target.swipeLayout = null;
        target.layoutDiamond = null;
        target.tvReason = null;
        target.layoutVoiceItem = null;
        target.layoutShareItem = null;
        target.layoutGirlShare = null;
        target.layoutSingleShare = null;
        target.tvNewVersionNotice = null;
        target.avatarFrameView = null;
        target.songOrderInView = null;
        target.songOrderInNumTv = null;
        target.songOrderOutView = null;
        target.songOrderOutNumTv = null;

        // Listeners are detached through the saved view* references, which are the only way to
        // reach the two views that have no fragment field. Each reference is then dropped.
        viewTvCopy.setOnClickListener(null);
        viewTvCopy = null;
        viewLlEditData.setOnClickListener(null);
        viewLlEditData = null;
        viewTvIncomeRecord.setOnClickListener(null);
        viewTvIncomeRecord = null;
        viewTvUserInfo.setOnClickListener(null);
        viewTvUserInfo = null;
        viewTvSet.setOnClickListener(null);
        viewTvSet = null;
        viewRlDiamond.setOnClickListener(null);
        viewRlDiamond = null;
        viewRlLevel.setOnClickListener(null);
        viewRlLevel = null;
        viewLayoutVoiceItem.setOnClickListener(null);
        viewLayoutVoiceItem = null;
        viewLayoutShareItem.setOnClickListener(null);
        viewLayoutShareItem = null;
        viewLayoutSingleShare.setOnClickListener(null);
        viewLayoutSingleShare = null;
        viewSongOrderIn.setOnClickListener(null);
        viewSongOrderIn = null;
        viewSongOrderOut.setOnClickListener(null);
        viewSongOrderOut = null;
        viewLayoutUserInfo.setOnClickListener(null);
        viewLayoutUserInfo = null;
        viewTvDressUpMall.setOnClickListener(null);
        viewTvDressUpMall = null;
    }
}
