// Stand-in for AndroidX AppCompat: an Activity with a support FragmentManager (all through FragmentActivity).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
