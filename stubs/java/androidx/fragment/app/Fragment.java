// Stand-in for AndroidX Fragment: a screen part with its own view and lifecycle, driven by its FragmentManager.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

public class Fragment implements View.OnCreateContextMenuListener {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    int mMaxState = RESUMED;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager = new FragmentManager(null, this);
    Bundle mArguments;
    View mView;
    int mContainerId;
    String mTag;
    boolean mAdded;
    boolean mHidden;
    LayoutInflater mLayoutInflater;
    private final Lifecycle mLifecycle = new Lifecycle();

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public View getView() {
        return mView;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        return mChildFragmentManager;
    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final Fragment getParentFragment() {
        return mFragmentManager == null ? null : mFragmentManager.mParent;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isHidden() {
        return mHidden;
    }

    public final boolean isResumed() {
        return mState >= RESUMED;
    }

    public final String getTag() {
        return mTag;
    }

    public final int getId() {
        return mContainerId;
    }

    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    public final LayoutInflater getLayoutInflater() {
        if (mLayoutInflater == null) mLayoutInflater = onGetLayoutInflater(null);
        return mLayoutInflater;
    }

    /**
     * Unlike AndroidX, the activity's own inflater is returned as it is, without cloning it for
     * the fragment or installing the child FragmentManager's factory.
     */
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return requireActivity().getLayoutInflater();
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void registerForContextMenu(View view) {
        view.setOnCreateContextMenuListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        requireActivity().onCreateContextMenu(menu, v, menuInfo);
    }

    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    // Lifecycle callbacks, called by the FragmentManager in this order.
    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * AndroidX also inflates a layout passed to its Fragment(int) constructor; this class has no
     * such constructor and always returns null here.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    // Hooks for DialogFragment, run by the manager right after onViewCreated.
    void onViewReady() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this)) + "}"
                + (mContainerId != 0 ? " id=0x" + Integer.toHexString(mContainerId) : "")
                + (mTag != null ? " tag=" + mTag : "");
    }
}
