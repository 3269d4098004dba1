/*
 * Sets up the settings screen as a ViewPager with one page, a SettingFragment, served by a
 * fragment-list adapter on the support fragment manager.
 */
package com.github.tvbox.osc.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.BaseActivity;
import com.lorretec.FragmentListPagerAdapter;
import com.lorretec.SettingFragment;

import java.util.ArrayList;

/** The settings screen: a pager holding SettingFragment; its page and typed input (see SettingActivityTask). */
public class SettingActivity extends BaseActivity {
    public ViewPager viewPager;
    /**
     * This starts at 0, the only page.
     */
    public int currentPage = 0;
    public boolean pageChanged = false;
    public String inputText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        viewPager = findViewById(R.id.mSettingViewPager);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new SettingFragment());
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // currentPage is read only here, at creation, so changing it later does not move the pager
        // by itself.
        viewPager.setCurrentItem(currentPage);
    }
}
