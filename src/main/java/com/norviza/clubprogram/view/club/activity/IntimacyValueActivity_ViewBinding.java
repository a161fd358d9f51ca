/*
 * Binds the views of an IntimacyValueActivity layout to that activity's fields and later clears
 * them. The constructor finds each view by resource id under the given root view, casts it to the
 * field's type and assigns it to the target. The views come in one level icon, one value text, two
 * avatars, and five rows (voice, picture, video, good friend, close friend). Each row has a
 * container, an icon, a text and a status image. unbind() must come after construction and may
 * succeed only once, because it drops the stored target before nulling every field.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class IntimacyValueActivity_ViewBinding implements Unbinder {

  /**
   * Kept only so that unbind() can reach the same activity; null after unbind() has run, which
   * marks the binding as spent.
   */
  private IntimacyValueActivity target;

  @UiThread
  public IntimacyValueActivity_ViewBinding(IntimacyValueActivity target, View source) {
    this.target = target;

    target.otherAvatarImg = Utils
        .findRequiredViewAsType(source, R.id.img_avatar_other, "field 'otherAvatarImg'",
            ImageView.class);
    target.intimacyLevelImg = Utils
        .findRequiredViewAsType(source, R.id.img_intimacy_level, "field 'intimacyLevelImg'",
            ImageView.class);
    target.intimacyValueTv = Utils
        .findRequiredViewAsType(source, R.id.tv_intimacy_value, "field 'intimacyValueTv'",
            TextView.class);
    target.myAvatarImg = Utils
        .findRequiredViewAsType(source, R.id.img_avatar_me, "field 'myAvatarImg'",
            ImageView.class);
    // The voice, picture, video, good-friend and close-friend rows repeat one pattern: a
    // FrameLayout container, then its icon ImageView, word TextView and status ImageView, each
    // with a matching id prefix.
    target.voiceView = Utils
        .findRequiredViewAsType(source, R.id.view_voice, "field 'voiceView'", FrameLayout.class);
    target.voiceIconImg = Utils
        .findRequiredViewAsType(source, R.id.img_voice_icon, "field 'voiceIconImg'",
            ImageView.class);
    target.voiceWordTv = Utils
        .findRequiredViewAsType(source, R.id.tv_voice_word, "field 'voiceWordTv'", TextView.class);
    target.voiceStatusImg = Utils
        .findRequiredViewAsType(source, R.id.img_voice_status, "field 'voiceStatusImg'",
            ImageView.class);
    target.picView = Utils
        .findRequiredViewAsType(source, R.id.view_pic, "field 'picView'", FrameLayout.class);
    target.picIconImg = Utils
        .findRequiredViewAsType(source, R.id.img_pic_icon, "field 'picIconImg'", ImageView.class);
    target.picWordTv = Utils
        .findRequiredViewAsType(source, R.id.tv_pic_word, "field 'picWordTv'", TextView.class);
    target.picStatusImg = Utils
        .findRequiredViewAsType(source, R.id.img_pic_status, "field 'picStatusImg'",
            ImageView.class);
    target.videoView = Utils
        .findRequiredViewAsType(source, R.id.view_video, "field 'videoView'", FrameLayout.class);
    target.videoIconImg = Utils
        .findRequiredViewAsType(source, R.id.img_video_icon, "field 'videoIconImg'",
            ImageView.class);
    target.videoWordTv = Utils
        .findRequiredViewAsType(source, R.id.tv_video_word, "field 'videoWordTv'", TextView.class);
    target.videoStatusImg = Utils
        .findRequiredViewAsType(source, R.id.img_video_status, "field 'videoStatusImg'",
            ImageView.class);
    target.goodFriendView = Utils
        .findRequiredViewAsType(source, R.id.view_good_friend, "field 'goodFriendView'",
            FrameLayout.class);
    target.goodFriendIconImg = Utils
        .findRequiredViewAsType(source, R.id.img_good_friend_icon, "field 'goodFriendIconImg'",
            ImageView.class);
    target.goodFriendWordTv = Utils
        .findRequiredViewAsType(source, R.id.tv_good_friend_word, "field 'goodFriendWordTv'",
            TextView.class);
    target.goodFriendStatusImg = Utils
        .findRequiredViewAsType(source, R.id.img_good_friend_status, "field 'goodFriendStatusImg'",
            ImageView.class);
    target.closeFriendView = Utils
        .findRequiredViewAsType(source, R.id.view_close_friend, "field 'closeFriendView'",
            FrameLayout.class);
    target.closeFriendIconImg = Utils
        .findRequiredViewAsType(source, R.id.img_close_friend_icon, "field 'closeFriendIconImg'",
            ImageView.class);
    target.closeFriendWordTv = Utils
        .findRequiredViewAsType(source, R.id.tv_close_friend_word, "field 'closeFriendWordTv'",
            TextView.class);
    target.closeFriendStatusImg = Utils
        .findRequiredViewAsType(source, R.id.img_close_friend_status, "field 'closeFriendStatusImg'",
            ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the views can still be
    // nulled after this.target is set to null.
    IntimacyValueActivity target = this.target;
    // A second unbind() finds the target already null and throws instead of silently doing
    // nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every bound field drops the activity's references to the views; any field added to
    // the constructor needs a matching line here.
    target.otherAvatarImg = null;
    target.intimacyLevelImg = null;
    target.intimacyValueTv = null;
    target.myAvatarImg = null;
    target.voiceView = null;
    target.voiceIconImg = null;
    target.voiceWordTv = null;
    target.voiceStatusImg = null;
    target.picView = null;
    target.picIconImg = null;
    target.picWordTv = null;
    target.picStatusImg = null;
    target.videoView = null;
    target.videoIconImg = null;
    target.videoWordTv = null;
    target.videoStatusImg = null;
    target.goodFriendView = null;
    target.goodFriendIconImg = null;
    target.goodFriendWordTv = null;
    target.goodFriendStatusImg = null;
    target.closeFriendView = null;
    target.closeFriendIconImg = null;
    target.closeFriendWordTv = null;
    target.closeFriendStatusImg = null;
  }
}
