/*
 * Finds each of ChatSummonFragment's views by id in the given root and stores it on the fragment,
 * and unbind() later sets those same fields back to null. No click listeners are attached here, so
 * the fragment must wire any clicks itself. The constructor must run after the layout is inflated.
 * unbind() may be called only once, because it nulls the stored target first and throws
 * IllegalStateException on a second call.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import xindong.beauty.app.R;

/**
 * Binds ChatSummonFragment's view fields; unbind() clears them.
 */
public class ChatSummonFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is non-null from construction until unbind(), and
   * a null afterwards marks the bindings as cleared.
   */
  private ChatSummonFragment target;

  @UiThread
  public ChatSummonFragment_ViewBinding(ChatSummonFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, throws
    // IllegalStateException naming the field. While bound, the fragment can therefore use these
    // fields without null checks.
    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'topicRecyclerView'", RecyclerView.class);
    target.layoutSummon = Utils.findRequiredViewAsType(source, R.id.layout_summon, "field 'layoutSummon'", LinearLayout.class);
    target.tvSummonContent = Utils.findRequiredViewAsType(source, R.id.tv_summon_content, "field 'tvSummonContent'", TextView.class);
    target.tvSummonDetail = Utils.findRequiredViewAsType(source, R.id.tv_summon_detail, "field 'tvSummonDetail'", TextView.class);
    target.tvGirlCount = Utils.findRequiredViewAsType(source, R.id.tv_girl_count, "field 'tvGirlCount'", TextView.class);
    target.imgMinifyCalling = Utils.findRequiredViewAsType(source, R.id.img_minify_calling, "field 'imgMinifyCalling'", ImageView.class);
    target.viewPubGoingBig = Utils.findRequiredViewAsType(source, R.id.layout_pub_going, "field 'viewPubGoingBig'", RelativeLayout.class);
    target.layoutPubGirlMessage = Utils.findRequiredViewAsType(source, R.id.layout_pub_girl_message, "field 'layoutPubGirlMessage'", RelativeLayout.class);
    target.tvPubContent = Utils.findRequiredViewAsType(source, R.id.tv_pub_content, "field 'tvPubContent'", TextView.class);
    target.tvPubDetail = Utils.findRequiredViewAsType(source, R.id.tv_pub_detail, "field 'tvPubDetail'", TextView.class);
    target.tvGirlPubCount = Utils.findRequiredViewAsType(source, R.id.tv_girl_pub_count, "field 'tvGirlPubCount'", TextView.class);
    // Four fields are Lottie animation views (animPubSmall, ivSummonAnimation,
    // animMiniWordCalling, animPubBig), so the layout must declare that class under their ids.
    // Field names and ids do not always match; for example, animPubBig is bound to
    // iv_pub_animation.
    target.animPubSmall = Utils.findRequiredViewAsType(source, R.id.anim_mini_pub_calling, "field 'animPubSmall'", LottieAnimationView.class);
    target.imgMinifyPub = Utils.findRequiredViewAsType(source, R.id.img_minify_pub, "field 'imgMinifyPub'", ImageView.class);
    target.layoutSummonGoing = Utils.findRequiredViewAsType(source, R.id.layout_summon_going, "field 'layoutSummonGoing'", RelativeLayout.class);
    target.layoutSummonGirlMessage = Utils.findRequiredViewAsType(source, R.id.layout_summon_girl_message, "field 'layoutSummonGirlMessage'", RelativeLayout.class);
    target.ivSummonAnimation = Utils.findRequiredViewAsType(source, R.id.iv_summon_animation, "field 'ivSummonAnimation'", LottieAnimationView.class);
    target.animMiniWordCalling = Utils.findRequiredViewAsType(source, R.id.anim_mini_word_calling, "field 'animMiniWordCalling'", LottieAnimationView.class);
    target.animPubBig = Utils.findRequiredViewAsType(source, R.id.iv_pub_animation, "field 'animPubBig'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSummonFragment target = this.target;
    // Without this check, the next line would fail with a NullPointerException on target instead
    // of this clearer message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the old view tree, so fragment code
    // that runs after unbind() must not use them.
    target.topicRecyclerView = null;
    target.layoutSummon = null;
    target.tvSummonContent = null;
    target.tvSummonDetail = null;
    target.tvGirlCount = null;
    target.imgMinifyCalling = null;
    target.viewPubGoingBig = null;
    target.layoutPubGirlMessage = null;
    target.tvPubContent = null;
    target.tvPubDetail = null;
    target.tvGirlPubCount = null;
    target.animPubSmall = null;
    target.imgMinifyPub = null;
    target.layoutSummonGoing = null;
    target.layoutSummonGirlMessage = null;
    target.ivSummonAnimation = null;
    target.animMiniWordCalling = null;
    target.animPubBig = null;
  }
}
