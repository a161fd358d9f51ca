/*
 * Gives each page its layout, view binding, toast and loading dialog. dataLoaded is cleared in
 * onViewCreated, so loadData runs once per view: onResume covers a page shown at once, and
 * onHiddenChanged covers a page added hidden and shown later, which does not get a new onResume.
 * Example: a hidden tab skips loading in onResume, then loads when first shown.
 */
package com.norviza.clubprogram.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norviza.clubprogram.base.LoadingHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page: inflates getLayoutId, binds the ButterKnife fields, runs initView then initData
 * when the view is created, and loadData once the page is first resumed while shown (again after
 * its view is rebuilt).
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity activity;
    private Unbinder unbinder;
    private boolean dataLoaded;
    private final LoadingHelper loading = new LoadingHelper();

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activity == null) {
            activity = getActivity();
        }
        unbinder = ButterKnife.bind(this, view);
        // Clearing the flag lets a rebuilt view load its data again.
        dataLoaded = false;
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataOnce();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // getView() is checked so a show before the view exists does not load into unbound fields.
        if (!hidden && getView() != null) {
            loadDataOnce();
        }
    }

    private void loadDataOnce() {
        // Both checks together mean a hidden page never loads, and a shown page loads only once
        // until its view is rebuilt.
        if (!dataLoaded && !isHidden()) {
            dataLoaded = true;
            loadData();
        }
    }

    public void showToast(String msg) {
        LoadingHelper.toast(getActivity(), msg);
    }

    public void showLoading(String msg) {
        loading.show(getActivity(), msg);
    }

    public void hideLoading() {
        loading.hide();
    }

    @Override
    public void onDestroyView() {
        loading.hide();
        // unbinder is null when no view was bound, so the check avoids an unbind on nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
