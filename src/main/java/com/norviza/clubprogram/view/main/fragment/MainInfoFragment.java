/*
 * A fragment that shows the main info layout through the base class and binds its one text view;
 * the view and data hooks do nothing.
 */
package com.norviza.clubprogram.view.main.fragment;

import android.widget.TextView;

import butterknife.BindView;
import xindong.beauty.app.R;

import com.norviza.clubprogram.base.fragment.BaseFragment;

public class MainInfoFragment extends BaseFragment {

    @BindView(R.id.text)
    TextView text;

    @Override
    protected int getLayoutId() {
        return xindong.beauty.app.R.layout.fragment_main_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
