// Stand-in for AndroidX ViewPager2: pages that are fragments; each page's fragment is made once by createFragment,
// added into its page container through the FragmentManager, resumed while it is the current page and only
// started otherwise.
package androidx.viewpager2.adapter;

import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {

    final FragmentManager mFragmentManager;
    private final LongSparseArray<Fragment> mFragments = new LongSparseArray<>();
    private final Set<Fragment> mPlaced = new HashSet<>();

    public FragmentStateAdapter(FragmentActivity fragmentActivity) {
        this(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
    }

    public FragmentStateAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager(), fragment.getLifecycle());
    }

    public FragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        // The Lifecycle is ignored here, whereas the real adapter observes it.
        mFragmentManager = fragmentManager;
    }

    public abstract Fragment createFragment(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean containsItem(long itemId) {
        return itemId >= 0 && itemId < getItemCount();
    }

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        long itemId = getItemId(position);
        Fragment fragment = mFragments.get(itemId);
        if (fragment == null) {
            fragment = createFragment(position);
            mFragments.put(itemId, fragment);
        }
        Fragment old = holder.mFragment;
        if (old != null && old != fragment) {
            // The holder now shows another item: its old fragment leaves (and is forgotten if its item is gone).
            if (mPlaced.remove(old)) mFragmentManager.beginTransaction().remove(old).commitNowAllowingStateLoss();
            if (!containsItem(holder.mItemId)) mFragments.remove(holder.mItemId);
        }
        holder.mFragment = fragment;
        holder.mItemId = itemId;
    }

    @Override
    public final void onViewAttachedToWindow(FragmentViewHolder holder) {
        // Every attached page is resumed here, while the real adapter resumes only the
        // ViewPager2's current page and keeps other attached pages at STARTED.
        placeFragment(holder, Lifecycle.State.RESUMED);
    }

    @Override
    public final void onViewDetachedFromWindow(FragmentViewHolder holder) {
        Fragment fragment = holder.mFragment;
        if (fragment != null && mPlaced.contains(fragment)) {
            mFragmentManager.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.STARTED).commitNowAllowingStateLoss();
        }
    }

    private void placeFragment(FragmentViewHolder holder, Lifecycle.State state) {
        Fragment fragment = holder.mFragment;
        if (fragment == null) return;
        ViewGroup container = holder.getContainer();
        if (mPlaced.add(fragment)) {
            mFragmentManager.beginTransaction().add(container.getId(), fragment, "f" + holder.mItemId)
                    .setMaxLifecycle(fragment, state).commitNowAllowingStateLoss();
            return;
        }
        View view = fragment.getView();
        if (view != null && view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            container.addView(view);
        }
        mFragmentManager.beginTransaction().setMaxLifecycle(fragment, state).commitNowAllowingStateLoss();
    }
}
