/*
 * Pages a list of fragments in a ViewPager by showing and hiding them instead of removing them,
 * and tracks the primary page. instantiateItem lets FragmentPagerAdapter attach or reuse the
 * fragment and then shows it; destroyItem hides it, so a later instantiateItem for that position
 * shows the same fragment again. Both use commitAllowingStateLoss, so they can run after state is
 * saved.
 */
package com.lorretec;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public final FragmentManager fragmentManager;
    /**
     * Held by reference, not copied; getItem and destroyItem index it by pager position.
     */
    public final List fragments;
    /** The page on show (a BaseFragment), or null. */
    public BaseFragment currentFragment;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, ArrayList fragments) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    // Pages are hidden instead of removed, so their fragments stay attached.
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        this.fragmentManager.beginTransaction().hide((Fragment) this.fragments.get(position)).commitAllowingStateLoss();
    }

    @Override
    public final int getCount() {
        // A null list counts as zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public final Fragment getItem(int position) {
        // The position must lie within the list, or get throws IndexOutOfBoundsException.
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        this.fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // A primary page that is not a BaseFragment clears the field to null.
        this.currentFragment = object instanceof BaseFragment ? (BaseFragment) object : null;
    }
}
