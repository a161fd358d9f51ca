/*
 * Binds ReportActivity's six view fields with ButterKnife and sends taps on the add-picture button
 * and the submit button to the activity's onClick method. The constructor throws if the layout
 * lacks any of the ids below. unbind nulls the fields, detaches both listeners and may run only
 * once.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xindong.beauty.app.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View viewSource;

  private View viewSource2;

  /**
   * Runs on the main thread with source holding the inflated layout. findRequiredViewAsType also
   * throws if a view has the wrong type.
   */
  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    View view;
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
    target.layoutReportTypeContainer = Utils.findRequiredViewAsType(source, R.id.layout_report_type_container, "field 'layoutReportTypeContainer'", ViewGroup.class);
    target.layoutReportPicContainer = Utils.findRequiredViewAsType(source, R.id.layout_report_pic_container, "field 'layoutReportPicContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.image_add_pic, "field 'imageAddPic' and method 'onClick'");
    target.imageAddPic = view;
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etReportRemark = Utils.findRequiredViewAsType(source, R.id.et_report_remark, "field 'etReportRemark'", EditText.class);
    // The submit button has no field on the activity, so viewSource2 is unbind's only reference
    // for removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_submit_report, "method 'onClick'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target was cleared on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.layoutReportTypeContainer = null;
    target.layoutReportPicContainer = null;
    target.imageAddPic = null;
    target.etReportRemark = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
