/*
 * Gives a tab bar its shadow depth through ViewCompat, so callers need no platform version check.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import com.google.android.material.tabs.TabLayout;

public class TabLayoutUtils {

    public static void setElevation(TabLayout tabLayout, float elevation) {
        ViewCompat.setElevation(tabLayout, elevation);
    }
}
