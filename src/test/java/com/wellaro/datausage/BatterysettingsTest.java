/*
 * Drives the Settings page of LandingScreen through its real views. It saves a monthly limit with
 * a billing date, refuses a save with an empty limit, and fills the billing date from the
 * calendar's date picker. Results are read back from the toast, the "Usage" preferences, the
 * DatabaseHandler rows and the Data Usage page built afterwards.
 */
package com.wellaro.datausage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class BatterysettingsTest {

    @Test
    public void saveStoresTheLimitAndARowWithTheBillingDateAndAnEmptyLimitIsRefused() throws Exception {
        LandingScreen screen = App.page(1);
        EditText limit = screen.findViewById(R.id.EditText1);
        EditText billingDate = screen.findViewById(R.id.EditText2);
        limit.setText("500");
        billingDate.setText("05-03-2026");
        screen.findViewById(R.id.Button1).performClick();

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("500", screen.getSharedPreferences("Usage", Context.MODE_PRIVATE).getString("MONTHLY", null));
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        assertEquals(1, db.getContactsCount());
        db.getContact(1);
        // getContact fills the static DB_Pojo fields, so the stored time is read from there: the
        // billing date followed by a space and more text.
        assertTrue(DB_Pojo.getTime(), DB_Pojo.getTime().startsWith("05-03-2026 "));
        assertEquals("", limit.getText().toString());
        assertEquals("", billingDate.getText().toString());

        // The traffic counter moves before the refused save. An unchanged allNetworkSendRece
        // therefore shows that a refused save takes no new baseline.
        String baseline = Batterysettings.allNetworkSendRece;
        ShadowTrafficStats.setTotalRxBytes(5000);
        screen.findViewById(R.id.Button1).performClick();
        assertEquals("please enter data limit", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getContactsCount());
        assertEquals(baseline, Batterysettings.allNetworkSendRece);

        // the data usage screen shows the saved limit when it is built again
        LandingScreen again = App.page(0);
        assertEquals("500", ((TextView) again.findViewById(R.id.Monthly_quota)).getText().toString());
    }

    @Test
    public void calendarOpensAPickerWhoseDateFillsTheBillingDate() throws Exception {
        LandingScreen screen = App.page(1);
        EditText billingDate = screen.findViewById(R.id.EditText2);
        // DatePicker months count from 0. Through the +1 in DatePickerFragment.onDateSet, month 2
        // becomes 03 and month 11 becomes 12, with day and month padded to two digits.
        int[][] dates = { { 2026, 2, 5 }, { 2025, 11, 31 } };
        String[] shown = { "05-03-2026", "31-12-2025" };
        for (int i = 0; i < dates.length; i++) {
            screen.findViewById(R.id.img_cal).performClick();
            // The click opens the dialog through a fragment transaction, so the looper must run
            // before the latest dialog is the picker.
            shadowOf(Looper.getMainLooper()).idle();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(dates[i][0], dates[i][1], dates[i][2]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown[i], billingDate.getText().toString());
        }
    }
}
