/*
 * Launches MainActivity and checks that its TabLayout holds five tabs with the expected first and
 * last labels.
 */
package com.dorrivik.wlxs;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheFiveTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.main_tabs);
        // The tabs exist once setup returns, so no looper wait comes before counting.
        assertEquals(5, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText().toString());
        assertEquals("我的", tabs.getTabAt(4).getText().toString());
    }
}
