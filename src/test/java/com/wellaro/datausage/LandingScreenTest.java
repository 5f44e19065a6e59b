/*
 * Walks the ViewPager of LandingScreen through its three pages, checking the count, the titles,
 * and that a view from each page's layout can be found. After each setCurrentItem the main looper
 * is idled, so the pager adds the fragments it now needs before the lookup.
 */
package com.wellaro.datausage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandingScreenTest {

    @Test
    public void eachOfTheThreeScreensCanBeReached() throws Exception {
        LandingScreen landing = App.page(0);
        ViewPager pager = landing.findViewById(R.id.pager);
        PagerAdapter pages = pager.getAdapter();
        assertEquals(3, pages.getCount());
        assertEquals("Data Usage", pages.getPageTitle(0));
        assertEquals("Settings", pages.getPageTitle(1));
        assertEquals("Device Info", pages.getPageTitle(2));
        assertNotNull(landing.findViewById(R.id.Total_sent_receive));

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(landing.findViewById(R.id.EditText1));

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(landing.findViewById(R.id.battery_level));
    }
}
