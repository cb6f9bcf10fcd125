/*
 * Builds the five home pages once in onCreate and links them to the tab bar. A page's index is its
 * tab's index, so titles and the fragment array must stay in the same order.
 */
package com.dorrivik.wlxs;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.dorrivik.wlxs.Fragment.Home1Fragment;
import com.dorrivik.wlxs.Fragment.Home2Fragment;
import com.dorrivik.wlxs.Fragment.Home3Fragment;
import com.dorrivik.wlxs.Fragment.Home4Fragment;
import com.dorrivik.wlxs.Fragment.Home5Fragment;

/**
 * The launcher: the five home tabs in a pager with the tab bar below.
 */
public class MainActivity extends AppCompatActivity {

    private final String[] titles = {"首页", "关注", "消息", "生鲜圈", "我的"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The order sets the tab each page sits under: Home5Fragment is fourth and Home4Fragment
        // fifth. Home3Fragment must stay third because it finds its tab by that index.
        final Fragment[] tabs = {new Home1Fragment(), new Home2Fragment(), new Home3Fragment(), new Home5Fragment(), new Home4Fragment()};
        ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
        // All pages stay alive, so hidden tabs keep running; the message tab relies on this to
        // keep its dot current.
        pager.setOffscreenPageLimit(tabs.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(pager);
    }
}
