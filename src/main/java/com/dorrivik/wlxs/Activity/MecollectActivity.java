/*
 * Hosts the user's favorites as two tabs over a ViewPager: a supply-and-demand fragment and a
 * fresh-circle fragment. initView fills two parallel arrays, fragments and tab titles, at the same
 * indices. The inner adapter serves both arrays to the pager and, through setupWithViewPager, to
 * the tab strip.
 */
package com.dorrivik.wlxs.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Fragment.CollectDemandFragment;
import com.dorrivik.wlxs.Fragment.CollectFreshFragment;
import com.dorrivik.wlxs.R;

public class MecollectActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Fixed at two entries. Index i here and in mTabTitles describe the same tab, and getCount
     * reads this length.
     */
    private Fragment[] mFragmentArrays = new Fragment[2];
    private String[] mTabTitles = new String[2];

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_mecollect);
        setTopTitle("我的收藏");
        viewPager = (ViewPager) findViewById(R.id.tab_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        mTabTitles[0] = "供求";
        mTabTitles[1] = "生鲜圈";
        // Fixed mode spreads the two tabs across the full width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        mFragmentArrays[0] = CollectDemandFragment.newInstance();
        mFragmentArrays[1] = CollectFreshFragment.newInstance();
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initEvent() {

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
            // Returns the instance built in initView rather than creating a new one per call.
            return mFragmentArrays[position];
        }

        @Override
        public int getCount() {
            return mFragmentArrays.length;
        }

        //ViewPager与TabLayout绑定后，这里获取到PageTitle就是Tab的Text
        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }
}
