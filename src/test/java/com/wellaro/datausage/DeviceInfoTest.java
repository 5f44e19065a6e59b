/*
 * Checks the Device Info page by sending ACTION_BATTERY_CHANGED broadcasts and reading every
 * battery text, the six time estimates and the level bar, then calls DeviceInfo's time helpers
 * directly. The estimates scale with the level. At 80, the idle, 3G, 2G, audio, video and web
 * figures are 80 times 21.6, 2.4, 3.6, 6, 3.125 and 6 minutes. At 25 the same rates give 9:00h
 * down to 1:18h.
 */
package com.wellaro.datausage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /**
     * The scale is fixed at 100, so the level is also the percent shown and the bar's progress.
     */
    private static Intent battery(int level, int voltage, int status, int plugged, int temperature, int health) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    private static String[] shown(LandingScreen screen, Intent broadcast) {
        // The broadcast reaches the page's receiver only when the main looper runs, so idle comes
        // before any view is read.
        screen.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        int[] ids = { R.id.battery_level, R.id.battery_voltage, R.id.battery_chargestatus, R.id.battery_temprature,
                R.id.battery_health, R.id.battery_technology, R.id.deviceinfo_idle, R.id.deviceinfo_3g,
                R.id.deviceinfo_2g, R.id.deviceinfo_audio, R.id.deviceinfo_video, R.id.deviceinfo_web };
        // Holds one slot more than there are ids, for the progress bar value, which is appended
        // last.
        String[] texts = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) screen.findViewById(ids[i])).getText().toString();
        }
        texts[ids.length] = "" + ((ProgressBar) screen.findViewById(R.id.batteryprogressbar)).getProgress();
        return texts;
    }

    @Test
    public void batteryBroadcastFillsEveryReadingAndEstimate() throws Exception {
        LandingScreen screen = App.page(2);
        // level 80: 80 x 2160 hundredths of a minute = 28:48h idle
        assertEquals(String.join("|", "Battery Level: 80%", "Voltage : 4200mV", "Charging On : AC Power",
                "Temperature : 31'C ", "Battery Health : Good", "Battery Technology : Li-ion",
                "28:48h", "3:12h", "4:48h", "8:00h", "4:10h", "8:00h", "80"),
                String.join("|", shown(screen, battery(80, 4200, BatteryManager.BATTERY_STATUS_CHARGING,
                        BatteryManager.BATTERY_PLUGGED_AC, 315, BatteryManager.BATTERY_HEALTH_GOOD))));
        // level 25: 9:00h idle
        assertEquals(String.join("|", "Battery Level: 25%", "Voltage : 3700mV", "Charging On : Battery Discharging",
                "Temperature : 28'C ", "Battery Health : Dead", "Battery Technology : Li-ion",
                "9:00h", "1:00h", "1:30h", "2:30h", "1:18h", "2:30h", "25"),
                String.join("|", shown(screen, battery(25, 3700, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 280,
                        BatteryManager.BATTERY_HEALTH_DEAD))));

        // the page is taken down when the user moves two pages away, and broadcasts go on
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(0);
        // ViewPager keeps one page on each side of the current one, so at page 0 the Device Info
        // page's view is removed. The test passes only if the later broadcast is handled without
        // throwing.
        shadowOf(Looper.getMainLooper()).idle();
        screen.sendBroadcast(battery(24, 3700, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 280, BatteryManager.BATTERY_HEALTH_GOOD));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timeRules() throws Exception {
        LandingScreen screen = App.page(2);
        DeviceInfo info = null;
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof DeviceInfo) {
                info = (DeviceInfo) page;
            }
        }
        // A level of -1 gives "..." instead of a time.
        assertEquals("...", info.timeRemaining(1, -1));
        // charging: the percent still to fill, at the USB rate unless AC was the last plug
        assertEquals("2:00h", info.timeRemaining(0, 50));
        // Setting "last_plugged" to AC halves the charging estimate: 50 percent to fill takes 120
        // minutes at the USB rate and 60 at the AC rate.
        screen.getSharedPreferences("sp_store", Context.MODE_PRIVATE).edit()
                .putInt("last_plugged", BatteryManager.BATTERY_PLUGGED_AC).commit();
        assertEquals("1:00h", info.timeRemaining(0, 50));
        // discharging: the percent left, at the rate of the usage state; rounded to the minute
        assertEquals("0:02h", info.timeRemaining(4, 1));
        // With the light usage setting at "100", half a charge gives 50 minutes.
        PreferenceManager.getDefaultSharedPreferences(screen).edit()
                .putString(DeviceInfo.KEY_LIGHT_USAGE_TIME, "100").commit();
        assertEquals("0:50h", info.timeRemaining(1, 50));

        assertEquals("2:05h", info.formatTimeRemaining(125));
        // 3,723,000 ms is 3,723 s, that is one hour, two minutes and three seconds. 360,000,000 ms
        // is 100 hours, which the hour field keeps whole.
        assertEquals("01:02:03", DeviceInfo.millitohhmmss(3723000));
        assertEquals("100:00:00", DeviceInfo.millitohhmmss(360000000));
    }
}
