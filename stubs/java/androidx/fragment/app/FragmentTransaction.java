// Stand-in for AndroidX Fragment: a list of add/replace/remove/show/hide operations applied by its FragmentManager.
package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

public class FragmentTransaction {

    private static final int ADD = 1, REPLACE = 2, REMOVE = 3, HIDE = 4, SHOW = 5, MAX_LIFECYCLE = 6;

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final String tag;
        final int state;

        Op(int cmd, Fragment fragment, int containerId, String tag, int state) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
            this.state = state;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, fragment, 0, tag, 0);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, fragment, containerViewId, null, 0);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, fragment, containerViewId, tag, 0);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(REPLACE, fragment, containerViewId, null, 0);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return op(REPLACE, fragment, containerViewId, tag, 0);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment, 0, null, 0);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, fragment, 0, null, 0);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, fragment, 0, null, 0);
    }

    // Caps the fragment's lifecycle (STARTED keeps it from being resumed), as FragmentPagerAdapter does.
    public FragmentTransaction setMaxLifecycle(Fragment fragment, Lifecycle.State state) {
        // Any state below STARTED becomes CREATED here; the library throws for DESTROYED, and for
        // INITIALIZED once the fragment is created, and it also requires the fragment to belong to
        // this manager.
        int s = state == Lifecycle.State.RESUMED ? Fragment.RESUMED
                : state == Lifecycle.State.STARTED ? Fragment.STARTED : Fragment.CREATED;
        return op(MAX_LIFECYCLE, fragment, 0, null, s);
    }

    private FragmentTransaction op(int cmd, Fragment fragment, int containerId, String tag, int state) {
        if (fragment == null) throw new NullPointerException("Fragment must not be null");
        mOps.add(new Op(cmd, fragment, containerId, tag, state));
        return this;
    }

    public int commit() {
        return commitInternal(false);
    }

    /**
     * Behaves exactly as commit, since no state is ever saved here; the library's commit throws
     * after onSaveInstanceState, which this one never does.
     */
    public int commitAllowingStateLoss() {
        return commitInternal(false);
    }

    public void commitNowAllowingStateLoss() {
        commitInternal(true);
    }

    private int commitInternal(boolean now) {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
        mManager.enqueue(this, now);
        return -1;
    }

    // Applies the operations, then moves every fragment of the manager to its target state.
    void run() {
        for (Op op : mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case REPLACE:
                    for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                        if (old != f && old.mContainerId == op.containerId) mManager.removeFragment(old);
                    }
                    if (!mManager.mAdded.contains(f)) mManager.addFragment(f, op.containerId, op.tag);
                    break;
                case ADD:
                    mManager.addFragment(f, op.containerId, op.tag);
                    break;
                case REMOVE:
                    mManager.removeFragment(f);
                    break;
                case HIDE:
                    mManager.setHidden(f, true);
                    break;
                case SHOW:
                    mManager.setHidden(f, false);
                    break;
                default:
                    f.mMaxState = op.state;
                    break;
            }
        }
        mManager.moveAll();
    }
}
