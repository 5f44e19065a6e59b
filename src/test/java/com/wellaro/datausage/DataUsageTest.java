/*
 * Checks the Data Usage page against TrafficStats counters set through Robolectric's shadow:
 * lifetime totals, the usage since a baseline, the refresh button, and the reset button, whose
 * baseline must come back from the database after the static state is cleared. Sizes are expected
 * in whole units of 1024: 4,000,000 bytes is about 3.8 MiB and shows as "3 MB", 5,000 packets as
 * "4 K" and 2,000,000 packets as "1 M".
 */
package com.wellaro.datausage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class DataUsageTest {

    /** A new process: no baseline and no limit in memory, as Batterysettings starts. */
    @Before
    public void newProcess() {
        // Batterysettings keeps the baseline and limit in static fields, which outlive any one
        // activity, so each test and the reload below start from the same empty state.
        Batterysettings.allNetworkSendRece = Batterysettings.networkPacketSend = Batterysettings.networkPacketRece = "0";
        Batterysettings.simReceived = Batterysettings.simSend = Batterysettings.monthlyquota = "0";
        Batterysettings.timeanddate = null;
    }

    /**
     * The arguments are whole-device received and sent bytes, received and sent packets, then
     * mobile received and sent bytes.
     */
    private static void counters(int rxBytes, int txBytes, int rxPackets, int txPackets, int mobileRx, int mobileTx) {
        ShadowTrafficStats.setTotalRxBytes(rxBytes);
        ShadowTrafficStats.setTotalTxBytes(txBytes);
        ShadowTrafficStats.setTotalRxPackets(rxPackets);
        ShadowTrafficStats.setTotalTxPackets(txPackets);
        ShadowTrafficStats.setMobileRxBytes(mobileRx);
        ShadowTrafficStats.setMobileTxBytes(mobileTx);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsLifetimeFiguresAndDifferencesAndRefreshRecomputesThem() throws Exception {
        counters(3000000, 1000000, 2000000, 5000, 700000, 300000);
        LandingScreen screen = App.page(0);
        assertEquals("3 MB", text(screen, R.id.Total_sent_receive));
        assertEquals("4 K", text(screen, R.id.Total_packets_send));
        assertEquals("1 M", text(screen, R.id.Total_packets_receive));
        // no baseline yet: all traffic counts, the mobile figures stay at zero
        assertEquals("3 MB", text(screen, R.id.datausage_d_wifi_data));
        assertEquals("4 K", text(screen, R.id.packsend));
        assertEquals("1 M", text(screen, R.id.packreceive));
        assertEquals("0", text(screen, R.id.datausage_d_net_data));
        assertTrue(text(screen, R.id.counting).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.GONE, screen.findViewById(R.id.Monthly_quota).getVisibility());
        assertEquals(0, new DatabaseHandler(screen).getAllContacts());
        // a device with neither a mobile radio nor Wi-Fi
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A LandingScreen built directly, with no active network, must still show the lifetime
        // totals.
        assertEquals("3 MB", text(Robolectric.buildActivity(LandingScreen.class).setup().get(), R.id.Total_sent_receive));

        // 9,000,000 plus 1,485,760 is 10,485,760 bytes, exactly 10 MiB, so the refreshed
        // difference shows "10 MB".
        counters(9000000, 1485760, 2000000, 900, 700000, 300000);
        screen.findViewById(R.id.ImageButton1).performClick();
        assertEquals("10 MB", text(screen, R.id.datausage_d_wifi_data));
        assertEquals("900", text(screen, R.id.packsend));
        // lifetime figures are taken when the screen is built
        assertEquals("3 MB", text(screen, R.id.Total_sent_receive));
    }

    @Test
    public void resetTakesAStoredBaselineThatIsReadBackOnTheNextBuild() throws Exception {
        counters(3000000, 1000000, 2000000, 5000, 700000, 300000);
        LandingScreen screen = App.page(0);
        screen.findViewById(R.id.ImageButton2).performClick();
        assertEquals(1, new DatabaseHandler(RuntimeEnvironment.getApplication()).getContactsCount());
        assertEquals("0 Bytes", text(screen, R.id.datausage_d_wifi_data));
        assertEquals("0 Bytes", text(screen, R.id.datausage_d_net_data));
        assertEquals("0", text(screen, R.id.packsend));
        assertEquals("0", text(screen, R.id.packreceive));

        // Each counter rises past the reset by an exact amount, which the next assertions expect
        // back: 2 MiB received, 100 sent packets, 4096 received packets, 3 MiB mobile received and
        // 10 KiB mobile sent.
        counters(3000000 + 2097152, 1000000, 2000000 + 4096, 5000 + 100, 700000 + 3145728, 300000 + 10240);
        screen.findViewById(R.id.ImageButton1).performClick();
        assertEquals("2 MB", text(screen, R.id.datausage_d_wifi_data));
        assertEquals("100", text(screen, R.id.packsend));
        assertEquals("4 K", text(screen, R.id.packreceive));
        assertEquals("3 MB", text(screen, R.id.datausage_d_net_data));
        assertEquals("10 KB", text(screen, R.id.datausage_d_net_data1));

        // Clearing the statics mimics a new process, so the baseline of 4,000,000 (3,000,000 plus
        // 1,000,000 bytes) can only come from the row the reset stored.
        newProcess();
        LandingScreen again = App.page(0);
        assertEquals("4000000", Batterysettings.allNetworkSendRece);
        assertEquals("2 MB", text(again, R.id.datausage_d_wifi_data));
        assertEquals("3 MB", text(again, R.id.datausage_d_net_data));
        assertEquals("10 KB", text(again, R.id.datausage_d_net_data1));
    }
}
