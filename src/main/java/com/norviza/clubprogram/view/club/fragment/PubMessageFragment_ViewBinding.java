/*
 * Looks up a PubMessageFragment's conversation list, refresh layout and empty-state layout inside
 * the given root view, and sends clicks on that root view to the fragment's onViewClicked; unbind
 * reverses both and may run only once per binding.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.easemob.widget.EaseConversationList;

import xindong.beauty.app.R;

public class PubMessageFragment_ViewBinding implements Unbinder {
  private PubMessageFragment target;

  private View sourceView;

  @UiThread
  public PubMessageFragment_ViewBinding(final PubMessageFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, and the error
    // message names the field.
    target.pubConversationListView = Utils.findRequiredViewAsType(source, R.id.pub_list, "field 'pubConversationListView'", EaseConversationList.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    // The click listener is attached to the bound root view itself
    sourceView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PubMessageFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pubConversationListView = null;
    target.swipeLayout = null;
    target.layoutNoData = null;

    // sourceView is kept only so that the root's listener can be detached here.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
