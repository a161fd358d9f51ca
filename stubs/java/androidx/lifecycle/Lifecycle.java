// Stand-in for AndroidX Lifecycle: the lifecycle of a fragment or activity, with the states a FragmentTransaction
// can cap a fragment at (setMaxLifecycle).
package androidx.lifecycle;

public class Lifecycle {

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
    }
}
