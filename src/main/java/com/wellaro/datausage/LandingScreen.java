/*
 * Holds the app's three screens, DataUsage, Batterysettings and DeviceInfo, as the pages of a
 * ViewPager, titled by the PagerTabStrip in its layout.
 */
package com.wellaro.datausage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class LandingScreen extends AppCompatActivity {

    /**
     * Page titles in page order. getCount is this array's length, so each title needs a matching
     * case in getItem or that page is served by the default, DeviceInfo.
     */
    private static final String[] TITLES = { "Data Usage", "Settings", "Device Info" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_screen);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new ScreensAdapter(getSupportFragmentManager()));
    }

    public class ScreensAdapter extends FragmentPagerAdapter {

        public ScreensAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment yet for
         * a position, so each page fragment is built once and then reused.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
            case 0:
                return new DataUsage();
            case 1:
                return new Batterysettings();
            default:
                return new DeviceInfo();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager asks only for positions below getCount, so the index stays inside the
            // array.
            return TITLES[position];
        }
    }
}
