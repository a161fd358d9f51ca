// Stand-in for AndroidX RecyclerView: the default item animator of every RecyclerView (items change without animation here).
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends SimpleItemAnimator {
}
