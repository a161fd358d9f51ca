// Stand-in for AndroidX Fragment: an Activity that owns a FragmentManager and drives its fragments' lifecycle and results.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.Window;

import androidx.lifecycle.Lifecycle;

public class FragmentActivity extends Activity {

    final FragmentManager mFragments = new FragmentManager(this, null);
    // Fragments waiting for a result, by request index (the upper 16 bits of the request code).
    private final SparseArray<Fragment> mPendingResults = new SparseArray<>();
    private int mNextRequestIndex;
    private final Lifecycle mLifecycle = new Lifecycle();

    public FragmentActivity() {
    }

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatchState(Fragment.VIEW_CREATED);
        mFragments.dispatchState(Fragment.STARTED);
    }

    // Fragments resume after the activity's own onResume, as in AndroidX.
    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.dispatchState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.dispatchState(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatchState(Fragment.INITIALIZING);
    }

    // Called by Fragment.startActivityForResult: the fragment's index goes into the upper 16 bits.
    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        int index = mNextRequestIndex++ & 0x7fff;
        mPendingResults.put(index, fragment);
        startActivityForResult(intent, ((index + 1) << 16) + (requestCode & 0xffff));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode >> 16;
        if (index != 0) {
            Fragment fragment = mPendingResults.get(index - 1);
            mPendingResults.remove(index - 1);
            if (fragment != null) {
                fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Context menu items go to the fragments when the activity does not handle them.
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) return true;
        return featureId == Window.FEATURE_CONTEXT_MENU && mFragments.dispatchContextItemSelected(item);
    }
}
