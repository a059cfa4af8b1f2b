/*
 * Feeds Authenticate's ViewPager its two pages and tracks which one is showing. The pager asks
 * getCount for the size and calls getItem only when it needs to build a page. It calls
 * setPrimaryItem whenever the visible page changes, and getCurrentFragment reports that page.
 */
package tormeno.com.au.link.Other.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import tormeno.com.au.link.Fragments.Login;
import tormeno.com.au.link.Fragments.Register;

/**
 * The two pages of Authenticate: Login, then Register.
 */
public class AuthAdapter extends FragmentPagerAdapter {

    /**
     * The page on screen, as the ViewPager last reported it through setPrimaryItem.
     */
    Fragment currentFragment;

    public AuthAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gives Register; with a count of 2, that is position 1.
        if (position == 0)
            return new Login();
        return new Register();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Null until the pager has called setPrimaryItem at least once.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
