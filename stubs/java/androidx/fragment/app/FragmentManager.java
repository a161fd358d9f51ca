// Stand-in for AndroidX Fragment: keeps the added fragments of an activity (or of a parent fragment), runs their
// transactions (posted to the main looper, or at once with commitNow) and moves each fragment through its lifecycle
// in step with the host: view created into its container, started, resumed, paused, view destroyed, destroyed.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity mActivity;
    final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            mPosted = false;
            executePendingTransactions();
        }
    };
    int mCurState = Fragment.INITIALIZING;
    boolean mDestroyed;
    private boolean mExecuting;
    private boolean mPosted;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    FragmentActivity host() {
        return mParent != null ? mParent.mHost : mActivity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag != null && tag.equals(f.mTag)) return f;
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    public boolean executePendingTransactions() {
        // A nested call returns false here and leaves the queue to the outer run; the library
        // throws IllegalStateException when transactions are already executing.
        if (mExecuting) return false;
        boolean didSomething = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                FragmentTransaction t = mPending.remove(0);
                if (!mDestroyed) t.run();
                didSomething = true;
            }
        } finally {
            mExecuting = false;
        }
        return didSomething;
    }

    void enqueue(FragmentTransaction t, boolean now) {
        // A commit after destruction is dropped quietly here; in the library a plain commit at
        // that point throws IllegalStateException, and only the allowing-state-loss variants
        // return quietly.
        if (mDestroyed) return;
        if (now) {
            // The transaction goes to the front and then the whole queue runs, so transactions
            // committed earlier and still posted run now too; the library's commitNow runs only
            // its own transaction.
            mPending.add(0, t);
            executePendingTransactions();
        } else {
            mPending.add(t);
            if (!mPosted) {
                mPosted = true;
                mHandler.post(mExecCommit);
            }
        }
    }

    // Brings every fragment to the host's new state; pending transactions run first.
    void dispatchState(int state) {
        if (state == Fragment.INITIALIZING && mCurState > Fragment.INITIALIZING) mDestroyed = true;
        mCurState = state;
        if (mDestroyed) mPending.clear();
        executePendingTransactions();
        if (mExecuting) return;
        mExecuting = true;
        try {
            moveAll();
        } finally {
            mExecuting = false;
        }
        executePendingTransactions();
    }

    void addFragment(Fragment f, int containerId, String tag) {
        if (mAdded.contains(f)) throw new IllegalStateException("Fragment already added: " + f);
        f.mFragmentManager = this;
        f.mContainerId = containerId;
        if (tag != null) f.mTag = tag;
        f.mAdded = true;
        mAdded.add(f);
    }

    void removeFragment(Fragment f) {
        if (!mAdded.remove(f)) return;
        f.mAdded = false;
        moveToState(f);
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) return;
        f.mHidden = hidden;
        if (f.mView != null) f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hidden);
    }

    void moveAll() {
        for (Fragment f : new ArrayList<>(mAdded)) moveToState(f);
    }

    void moveToState(Fragment f) {
        int target = f.mAdded ? Math.min(mCurState, f.mMaxState) : Fragment.INITIALIZING;
        // Each step records the new state before its callbacks, so a nested transaction sees it.
        while (f.mState < target) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mState = Fragment.CREATED;
                    f.mHost = host();
                    f.onAttach(f.mHost);
                    // Saved state is never passed: onCreate here, and onCreateView and
                    // onViewCreated in createView, always get a null Bundle, unlike the library,
                    // which hands fragments their restored state.
                    f.onCreate(null);
                    f.mChildFragmentManager.dispatchState(Fragment.CREATED);
                    break;
                case Fragment.CREATED:
                    f.mState = Fragment.VIEW_CREATED;
                    createView(f);
                    f.mChildFragmentManager.dispatchState(Fragment.VIEW_CREATED);
                    break;
                case Fragment.VIEW_CREATED:
                    f.mState = Fragment.STARTED;
                    f.onStart();
                    f.mChildFragmentManager.dispatchState(Fragment.STARTED);
                    break;
                default:
                    f.mState = Fragment.RESUMED;
                    f.onResume();
                    f.mChildFragmentManager.dispatchState(Fragment.RESUMED);
                    break;
            }
        }
        while (f.mState > target) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.mState = Fragment.STARTED;
                    f.mChildFragmentManager.dispatchState(Fragment.STARTED);
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    f.mState = Fragment.VIEW_CREATED;
                    f.mChildFragmentManager.dispatchState(Fragment.VIEW_CREATED);
                    f.onStop();
                    break;
                case Fragment.VIEW_CREATED:
                    f.mState = Fragment.CREATED;
                    f.mChildFragmentManager.dispatchState(Fragment.CREATED);
                    f.onDestroyView();
                    if (f.mView != null && f.mView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.mView.getParent()).removeView(f.mView);
                    }
                    f.mView = null;
                    f.mLayoutInflater = null;
                    break;
                default:
                    f.mState = Fragment.INITIALIZING;
                    f.mChildFragmentManager.dispatchState(Fragment.INITIALIZING);
                    f.onDestroy();
                    f.onDetach();
                    break;
            }
        }
        if (!f.mAdded && f.mState == Fragment.INITIALIZING && f.mFragmentManager == this) {
            // Removed for good: back to a fresh, unattached fragment (arguments kept).
            f.mHost = null;
            f.mFragmentManager = null;
            f.mChildFragmentManager = new FragmentManager(null, f);
            f.mContainerId = 0;
            f.mTag = null;
            f.mHidden = false;
            f.mMaxState = Fragment.RESUMED;
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.mContainerId != 0) {
            View v = mParent != null ? (mParent.mView != null ? mParent.mView.findViewById(f.mContainerId) : null)
                    : mActivity.findViewById(f.mContainerId);
            if (!(v instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                        + " for fragment " + f);
            }
            container = (ViewGroup) v;
        }
        f.mLayoutInflater = f.onGetLayoutInflater(null);
        LayoutInflater inflater = f.mLayoutInflater;
        View view = f.onCreateView(inflater, container, null);
        f.mView = view;
        if (view != null) {
            if (container != null && view.getParent() == null) container.addView(view);
            if (f.mHidden) view.setVisibility(View.GONE);
            f.onViewCreated(view, null);
        }
        f.onViewReady();
        f.onActivityCreated(null);
    }

    boolean dispatchContextItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<>(mAdded)) {
            if (f.mHidden || f.mState < Fragment.CREATED) continue;
            if (f.onContextItemSelected(item) || f.mChildFragmentManager.dispatchContextItemSelected(item)) return true;
        }
        return false;
    }
}
