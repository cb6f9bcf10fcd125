/*
 * Shows two tabs, each backed by a fragment, through a ViewPager whose adapter reads the
 * activity's fragment and title arrays by position. The tab strip takes its labels from that
 * adapter.
 */
package com.dorrivik.wlxs.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Fragment.MeSupplyFragment;
import com.dorrivik.wlxs.Fragment.MedemandFragment;
import com.dorrivik.wlxs.R;

public class MesupplyActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * The two arrays are index-aligned: position 0 pairs MeSupplyFragment with the first title,
     * and position 1 pairs MedemandFragment with the second.
     */
    private Fragment[] mFragmentArrays = new Fragment[2];
    private String[] mTabTitles = new String[2];

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_mesupply);
        setTopTitle("我的供求");

    }

    @Override
    protected void initEvent() {

        viewPager = findViewById(R.id.tab_viewpager);
        tabLayout = findViewById(R.id.tablayout);

        mTabTitles[0] = "我的销售";
        mTabTitles[1] = "我的求购";

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Both arrays must be filled before the adapter is set, since getItem and getPageTitle
        // read them directly.
        mFragmentArrays[0] = MeSupplyFragment.newInstance();
        mFragmentArrays[1] = MedemandFragment.newInstance();

        PagerAdapter pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per page and labels it from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void initData() {

    }

    final class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentArrays[position];
        }
        @Override
        public int getCount() {
            // The page count follows the array length, so it is always two.
            return mFragmentArrays.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }
}
