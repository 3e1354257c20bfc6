/*
 * Feeds the intro pager its pages by position: 0 gets FirstFragment.newInstance() and every other
 * position gets SecondFragment.newInstance(), while getCount's fixed 2 keeps the pager from asking
 * past index 1.
 */
package org.pridevex.libretorrent.intro;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The intro's two pages: FirstFragment, then SecondFragment.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return FirstFragment.newInstance();
        }
        return SecondFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
