/*
 * Gives chat-page fragments a presenter, a loading dialog and a fixed setup order. onCreate
 * creates the presenter and attaches this fragment to it. onActivityCreated makes sure the
 * activity and presenter are set, then runs initViews and then loadData. onDestroyView hides the
 * loading dialog, and onDestroy detaches the presenter. Subclasses supply the presenter and the
 * two setup steps.
 */
package com.norviza.clubprogram.base.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norviza.clubprogram.base.LoadingHelper;

import app.mvp.BasePresenter;
import app.mvp.BaseView;

/**
 * Base of the chat page. The subclass inflates and binds its own view; onActivityCreated runs
 * initViews then loadData, after the subclass has read its arguments.
 */
public abstract class EaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    /**
     * Cached in onAttach. It is read again in onActivityCreated if getActivity gave null at attach
     * time.
     */
    protected FragmentActivity activity;
    /**
     * Created at most once, by ensurePresenter. It stays null if createPresenter returns null.
     */
    protected P presenter;
    private final LoadingHelper loading = new LoadingHelper();

    /**
     * May return null; the fragment then runs without a presenter and attaches nothing.
     */
    protected abstract P createPresenter();

    protected abstract void initViews();

    protected abstract void loadData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the presenter here means it already exists when the view-setup step runs.
        ensurePresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null) {
            activity = getActivity();
        }
        // Does nothing when onCreate already made the presenter, because ensurePresenter checks
        // for null first.
        ensurePresenter();
        // initViews runs before loadData, so data that arrives can be put into views that already
        // exist.
        initViews();
        loadData();
    }

    @SuppressWarnings("unchecked")
    private void ensurePresenter() {
        if (presenter == null) {
            // The fragment is attached as the presenter's view only when a new presenter was
            // actually created.
            presenter = createPresenter();
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
    }

    public void showToast(String msg) {
        // Uses getActivity at call time rather than the cached field.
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
        // Hides any open dialog before the view goes away.
        loading.hide();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Pairs with attachView in ensurePresenter.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
