/*
 * Maps a bottom navigation item to a pager position by its index in the menu.
 */
package listeners;

import android.view.Menu;
import android.view.MenuItem;

import adapters.MainPagerAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelbelor.enhancer.activities.MainActivity;

/**
 * Shows the page at the tapped item's place in the bottom navigation and keeps it in selectedItem,
 * which MainActivity saves across a re-creation.
 */
public final class NavItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;
    public final MainPagerAdapter adapter;

    public NavItemSelectedListener(MainActivity activity, MainPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Menu menu = activity.bottomNavigation.getMenu();
        // Items are matched by identity against the first getItemCount() menu entries, so the menu
        // must hold at least three items in the pager's order. For example, the third item selects
        // position 2, the about page.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (menu.getItem(position) == item) {
                activity.selectedItem = position;
                activity.viewPager.setCurrentItem(position);
                return true;
            }
        }
        // Returning false tells the view not to mark the item as selected.
        return false;
    }
}
