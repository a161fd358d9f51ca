// Stand-in for AndroidX RecyclerView: an item animator with the change-animation switch (accepted and ignored: no
// animation is run here).
package androidx.recyclerview.widget;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
    }
}
