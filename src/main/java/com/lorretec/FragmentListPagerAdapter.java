package com.lorretec;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public final FragmentManager fragmentManager;
    public final List fragments;
    /** The page on show (a BaseFragment), or null. */
    public BaseFragment currentFragment;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, ArrayList arrayList) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = arrayList;
    }

    // Pages are hidden instead of removed, so their fragments stay attached.
    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // commitAllowingStateLoss lets the hide run after state is saved without throwing, but the
        // change can be lost on restore.
        this.fragmentManager.beginTransaction().hide((Fragment) this.fragments.get(i)).commitAllowingStateLoss();
    }

    @Override
    public final int getCount() {
        List list = this.fragments;
        // A null list reports zero pages instead of throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public final Fragment getItem(int i) {
        return (Fragment) this.fragments.get(i);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // The superclass may hand back a fragment that destroyItem hid, so it is shown again here.
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
        this.fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        super.setPrimaryItem(viewGroup, i, obj);
        this.currentFragment = obj instanceof BaseFragment ? (BaseFragment) obj : null;
    }
}
