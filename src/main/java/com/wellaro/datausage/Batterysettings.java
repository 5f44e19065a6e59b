/*
 * Lets the user set a monthly data limit and a billing date, and records the moment of saving as
 * the point from which usage is counted. Pressing the save image copies the device-wide
 * TrafficStats counters into public static strings, which DataUsage later subtracts from current
 * counters. It also stores the limit in the "Usage" preferences and replaces the database row. The
 * calendar image opens a date picker, whose result comes back through getDate.
 */
package com.wellaro.datausage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.SimpleDateFormat;

public class Batterysettings extends Fragment implements View.OnClickListener,DateCalBack {
	private EditText MonthlyQuota;
	private EditText BillingDate;
	private ImageView saveButton;
	DatabaseHandler db;
	ImageView imgCal;
	/**
	 * Baseline of received plus sent bytes, kept as a decimal string. The default "0" is what
	 * DataUsage reads as "no baseline taken yet".
	 */
	public static String allNetworkSendRece = "0";
	/**
	 * Billing date text as it stood at the last save. When this is not null, DataUsage shows it in
	 * place of the current time.
	 */
	public static String timeanddate;
	public static String networkPacketSend = "0",simReceived="0",simSend="0";
	public static String networkPacketRece = "0";
	
	/**
	 * Last non-empty limit saved in this process. DataUsage hides its quota view while this is
	 * still "0", even if preferences hold a value.
	 */
	public static String monthlyquota="0";

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private DatePicker dp;
	String date;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.activity_setting, container,
				false);

		MonthlyQuota = rootView.findViewById(R.id.EditText1);

		BillingDate = rootView.findViewById(R.id.EditText2);
		// Disabled so the billing date can only be filled in through the date picker, not typed.
		BillingDate.setEnabled(false);
		saveButton = rootView.findViewById(R.id.Button1);
		imgCal=rootView.findViewById(R.id.img_cal);

		saveButton.setOnClickListener(this);
		imgCal.setOnClickListener(this);

		db = new DatabaseHandler(getActivity());

		return rootView;
	}

	
	@Override
	public void getDate(int day, int month, int year, int type) {
		// Called back by the picker opened from the calendar image. Day and month are zero-padded,
		// so day 5 and month 3 give "05-03-" followed by the year.
		BillingDate.setText(String.format("%02d", day)+"-"+String.format("%02d", month)+"-"+String.valueOf(year));
	}

	@Override
	public void onClick(View v) {

		if (v == saveButton) {
			
			// The date is captured before any validation, so a save attempt with an empty limit
			// still updates it.
			timeanddate = BillingDate.getText().toString();
			date = timeanddate;
			Log.e("Battery Settings", "Time Date" + timeanddate);			

			Log.e("Battery Settings", "Time Date" + Batterysettings.timeanddate);

			// Only a save with a limit removes row "1", overwrites the baseline counters below and
			// adds a new row.
			String monthly=MonthlyQuota.getText().toString();
			if(!monthly.equals("") && !monthly.equals(null)){
			
			db.DeleteRow("1");

			long time = System.currentTimeMillis();
			SimpleDateFormat DesiredFormat = new SimpleDateFormat("HH:mm:ss");
			String formattedDate = DesiredFormat.format(time);

			// The two longs are added before the empty string is appended, so this holds the
			// numeric sum as one decimal string, which DataUsage parses with Long.valueOf.
			allNetworkSendRece = TrafficStats.getTotalRxBytes()
					+ TrafficStats.getTotalTxBytes() + "";

			networkPacketSend = TrafficStats.getTotalTxPackets() + "";

			networkPacketRece = TrafficStats.getTotalRxPackets() + "";
			simReceived= TrafficStats.getMobileRxBytes()+"";
			simSend= TrafficStats.getMobileTxBytes()+"";
			
			monthlyquota=monthly;
			
			// The limit is kept under key "MONTHLY" in the private "Usage" file, which DataUsage
			// reads back. commit writes it synchronously before the toast appears.
			sharedPreferences = getActivity().getSharedPreferences("Usage",
					Context.MODE_PRIVATE);
			editor = sharedPreferences.edit();
			editor.putString("MONTHLY", monthly);
			editor.commit();
			
			BillingDate.setText("");
			MonthlyQuota.setText("");
			db.addContact(new DB_Pojo(simReceived+ "", simSend+"",allNetworkSendRece+"",networkPacketSend+"",networkPacketRece+"",date+" "+formattedDate));
			
			Toast.makeText(getActivity(), "Saved", Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText(getActivity(), "please enter data limit", Toast.LENGTH_SHORT).show();

			}
							
		}
		else if(v==imgCal){
			
			// The fragment passes itself as the DateCalBack, so the chosen date comes back through
			// getDate.
			DialogFragment newFragment = new    DatePickerFragment(Batterysettings.this);
		    newFragment.show(getFragmentManager(), "datepicker");
			
		}

	}

}
