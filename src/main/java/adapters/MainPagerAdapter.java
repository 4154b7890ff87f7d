/*
 * Supplies the main screen's ViewPager2 with a new fragment for each page: position 1 gives the
 * log page, 2 the about page, and 0 or any other position the tweaks page. The count is fixed at
 * three, and NavItemSelectedListener uses that same count to map menu items to positions.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.settings.AboutFragment;
import app.settings.LogFragment;
import app.settings.TweaksFragment;

/**
 * The three pages of the main screen, in the order of the bottom navigation: Tweaks, Log, About.
 */
public final class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 1:
                return new LogFragment();
            case 2:
                return new AboutFragment();
            default:
                return new TweaksFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
