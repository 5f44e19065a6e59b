/*
 * Shows live battery readings and estimated run times in a fragment. onCreateView inflates the
 * layout, looks up its text views and preference stores, and registers a receiver for
 * battery-changed broadcasts, which onDestroyView unregisters. Each broadcast sets the level bar
 * and text and builds five remaining-time strings through timeRemaining and formatTimeRemaining.
 * It then parses the second string into minutes, which are divided by fixed factors for the talk,
 * playback and browsing estimates. Last, it fills in voltage, charge source, temperature, health
 * and technology from the broadcast's extras.
 */
package com.wellaro.datausage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DeviceInfo extends Fragment {

	public static final String KEY_AC_CHARGE_TIME = "ac_charge_time";
	public static final String KEY_USB_CHARGE_TIME = "usb_charge_time";

	public static final String KEY_LIGHT_USAGE_TIME = "light_usage_time";
	public static final String KEY_NORMAL_USAGE_TIME = "normal_usage_time";
	public static final String KEY_HEAVY_USAGE_TIME = "heavy_usage_time";
	public static final String KEY_CONSTANT_USAGE_TIME = "constant_usage_time";
	/**
	 * Indexed by the state passed to timeRemaining, which never reads index 0 because state 0
	 * takes the charging branch; timeRemainingDefaults lines up entry for entry.
	 */
	public String[] timeRemainingKeys = { "", KEY_LIGHT_USAGE_TIME,
			KEY_NORMAL_USAGE_TIME, KEY_HEAVY_USAGE_TIME,
			KEY_CONSTANT_USAGE_TIME };

	public int[] timeRemainingDefaults = { 0,
			R.string.default_light_usage_time,
			R.string.default_normal_usage_time,
			R.string.default_heavy_usage_time,
			R.string.default_constant_usage_time };

	private TextView batterylevel, batteryvoltage, batterychargestatus, batterytemprature, batteryhealth, batterytechnology;
   	
	private TextView talktime3g, talktime2g, audioplaybak, videoplayback,
			websurfing, idletime;
	
	ProgressBar pb;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState) {
	View rootView = inflater.inflate(R.layout.deviceinfo, container, false);
     	
	// The battery-changed broadcast is sticky, so the current state arrives soon after
	// registering. onReceive runs later on the main thread, by which time the views and
	// preferences assigned below are set.
	getActivity().registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	batterylevel = rootView.findViewById(R.id.battery_level);
	batteryvoltage = rootView.findViewById(R.id.battery_voltage);
	batterychargestatus = rootView.findViewById(R.id.battery_chargestatus);
	batterytemprature = rootView.findViewById(R.id.battery_temprature);
	batterytechnology = rootView.findViewById(R.id.battery_technology);
	batteryhealth = rootView.findViewById(R.id.battery_health);
	
	/**
	 * Talk Time Battery 
	 */
	talktime3g = rootView.findViewById(R.id.deviceinfo_3g);
	talktime2g = rootView.findViewById(R.id.deviceinfo_2g);
	audioplaybak = rootView.findViewById(R.id.deviceinfo_audio);
	videoplayback = rootView.findViewById(R.id.deviceinfo_video);
	websurfing  = rootView.findViewById(R.id.deviceinfo_web);
	idletime = rootView.findViewById(R.id.deviceinfo_idle); 
	
	
	res = getResources();
	settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
	// Holds "last_plugged", which timeRemaining reads to pick the AC or USB charge rate.
	sp_store = getActivity().getSharedPreferences("sp_store",
	Context.MODE_PRIVATE);

	return rootView;
	}

	@Override
	public void onDestroyView() {
	super.onDestroyView();
	// Registered again when the view is next created.
	getActivity().unregisterReceiver(this.mBatInfoReceiver);
	}
	
	
	
	private SharedPreferences sp_store, settings;
	private Resources res;
	
	/**
	 * Returns "..." for level -1. Otherwise it multiplies by a per-percent rate read from settings
	 * as a string and parsed with Integer.valueOf, so a non-numeric setting throws
	 * NumberFormatException. state must be 0 to 4, since states 1 to 4 index the five-entry key
	 * and default arrays.
	 */
	public String timeRemaining(int state, int level) {
		String time_text;
		int remainingTime = 1;
		if (level == -1) {
			time_text = "...";
		}
		else {
			if (state == 0) { // Charging
				// Without a stored value, the USB rate is used.
				int lastPlugged = sp_store.getInt("last_plugged",
						BatteryManager.BATTERY_PLUGGED_USB);
				if (lastPlugged == BatteryManager.BATTERY_PLUGGED_AC) {
					// Charging counts the percent still to fill, 100 - level, while discharging
					// below counts the level left.
					remainingTime = (100 - level)
							* Integer.valueOf(settings.getString(KEY_AC_CHARGE_TIME,res.getString(R.string.default_ac_charge_time)));
				}
				
				else {
					remainingTime = (100 - level)
							* Integer.valueOf(settings.getString(KEY_USB_CHARGE_TIME,res.getString(R.string.default_usb_charge_time)));
				}
			}
			else {
				remainingTime = level
						* Integer.valueOf(settings.getString(timeRemainingKeys[state],res.getString(timeRemainingDefaults[state])));
			}

			// Rates are in hundredths of a minute, and adding 50 before dividing by 100 rounds to
			// the nearest minute. Example: level 80 at a rate of 150 gives 12000, then 12050 / 100
			// = 120 minutes, shown as "2:00h".
			int minutes = (remainingTime + 50) / 100;
			time_text = formatTimeRemaining(minutes);
		}

		return time_text;
	}

	protected String formatTimeRemaining(int minutes) {
		// Splits minutes into hours and a two-digit remainder, so 75 becomes "1:15h".
		return minutes / 60 + ":" + String.format("%02d", minutes % 60)
				+ "h";
	}
     private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
          @Override
          public void onReceive(Context context, Intent intent) {
               int level = intent.getIntExtra("level", 0);
               int Voltage = intent.getIntExtra("voltage", -1);
               // Looked up through the activity on each broadcast, not from the fragment's root
               // view.
               pb = getActivity().findViewById(R.id.batteryprogressbar);
               pb.setProgress(level);
               batterylevel.setText("Battery Level: "+Integer.toString(level) + 
            		   "%");
               
              
               // s[0] is the charging estimate, and s[1] to s[4] use the four usage-time keys in
               // order.
               String s[] = new String[5];
       		for(int j = 0; j < 5; j++)
				{
       	
	       				s[j] =  timeRemaining(j, level);
	       				Log.e("s", s[j]);
	       				Log.e("s", s[j]);
	       				Log.e("s", s[j]);
	       				Log.e("j",  "" + j);
					}
       		
       		// Only s[1], the light-usage estimate, is shown and used for the estimates below.
       		idletime.setText(s[1]);
       		String[] splitString = s[1].split(":");
       		
       		int splithour = 1;
       		int splitminutes = 1;
       		
			try {
				// For "2:05h" the split gives "2" and "05h", and the first two characters give 5
				// minutes. If parsing throws, for example on "...", each value not yet parsed
				// keeps its starting 1.
				splithour = Integer.parseInt(splitString[0].trim());
				String temp = splitString[1].trim().substring(0, 2);
				
				splitminutes = Integer.parseInt(temp.trim());
				} catch (Exception e) {

			} 
			
			// The whole time in minutes is divided. Example: 18:45 is 1125 minutes, which gives 125
			// minutes, shown as "2:05h".
			int totalminutes = splithour * 60 + splitminutes;
			int x = totalminutes / 9 / 60;
			int y = totalminutes / 9 % 60;

			// A minute value of 0 to 9 gets a leading zero, as in the other estimates below.
			if (y <= 9) {
				talktime3g.setText(x + ":" + 0 + y + "h");
			} else {
				talktime3g.setText(x + ":" + y + "h");
			}
			
			// The same 1125 minutes divided by 6 gives 187 minutes, shown as "3:07h".
			int x1 = totalminutes / 6 / 60;
			int y1 = totalminutes / 6 % 60;

			if (y1 <= 9) {
				talktime2g.setText(x1 + ":" + 0 + y1 + "h");
			} else {
				talktime2g.setText(x1 + ":" + y1 + "h");
			}
       		
       		// Dividing by a double and casting truncates. Example: 100 / 3.6 = 27.7, which becomes
       		// 27.
       		int x2 = (int)(totalminutes / 3.6) / 60;
			int y2 = (int)(totalminutes / 3.6) % 60;

			if (y2 <= 9) {
				audioplaybak.setText(x2 + ":" + 0 + y2 + "h");
			} else {
				audioplaybak.setText(x2 + ":" + y2 + "h");
			}
			
			// Example: 1125 / 6.9 is about 163.04, truncated to 163 and shown as "2:43h".
			int x3 = (int)(totalminutes / 6.9) / 60;
			int y3 = (int)(totalminutes / 6.9) % 60;

			if (y3 <= 9) {
				videoplayback.setText(x3 + ":" + 0 + y3 + "h");
			} else {
				videoplayback.setText(x3 + ":" + y3 + "h");
			}
			
			
			// Uses the same 3.6 divisor as audio playback, so both fields always show the same
			// time.
			int x4 = (int)(totalminutes / 3.6) / 60;
			int y4 = (int)(totalminutes / 3.6) % 60;

			if (y4 <= 9) {
				websurfing.setText(x4 + ":" + 0 + y4 + "h");
			} else {
				websurfing.setText(x4 + ":" + y4 + "h");
			}


              
     		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
     		int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

     		// A full battery counts as charging too.
     		boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
     				|| status == BatteryManager.BATTERY_STATUS_FULL;
     		boolean usingUsb = plugged == BatteryManager.BATTERY_PLUGGED_USB;
     		boolean usingAc = plugged == BatteryManager.BATTERY_PLUGGED_AC;

     		
     		String ChargeStatus = "";
     		// A source is named only while charging over USB or AC; any other combination shows
     		// "Battery Discharging".
     		if (isCharging && usingUsb){
     			ChargeStatus += "USB";
     		}else if (isCharging && usingAc){
     			ChargeStatus += "AC Power";
     		}else{
     			ChargeStatus = "Battery Discharging";
     		}
     		
     		// Voltage shows -1 when the extra is absent.
     		batteryvoltage.setText("Voltage : "+Integer.toString(Voltage)+"mV");
     		batterychargestatus.setText("Charging On : "+ChargeStatus);
     		
     	   // Temperature level
            int  tempLevel = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // EXTRA_TEMPERATURE is in tenths of a degree, so 315 becomes 31.
            int temp= tempLevel/10;
            batterytemprature.setText("Temperature : "+String.valueOf(temp) + "'C ");
     		
     		
     	   // Battery health
     	   int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
     	   // Battery health string
     	   String healthStatus = null;
     	   // Only the unknown, good and dead health codes map to words; any other code leaves
     	   // healthStatus null.
     	   switch(health){
     	   case BatteryManager.BATTERY_HEALTH_UNKNOWN:
     		   healthStatus = "Unknown";
     		   break;

     	   case BatteryManager.BATTERY_HEALTH_GOOD:
     		   healthStatus = "Good";
     		   break;
     		   
     	   case BatteryManager.BATTERY_HEALTH_DEAD:
     		   healthStatus = "Dead";
     		   break;

     	   }
     	  
     	 batteryhealth.setText("Battery Health : "+healthStatus);
     	 
     	 String batteryTechnology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
     	  
     	 batterytechnology.setText("Battery Technology : "+batteryTechnology);
          }
     };
    
     /**
      * Splits milliseconds into whole hours, minutes and seconds, dropping leftover milliseconds,
      * and pads each to at least two digits. Example: 3,725,000 ms is 1 h, 2 min and 5 s, giving
      * "01:02:05".
      */
     public static final String millitohhmmss (final long millis) 
	    {
	        final long hours = millis / (1000 * 60 * 60);
	        final long minutes = (millis - hours * 1000 * 60 * 60) / (1000 * 60);
	        final long seconds = (millis - hours * 1000 * 60 * 60 - minutes * 1000 * 60) / (1000);

	        String hh = new String();
	        String mm = new String();
	        String ss = new String();

	        if (hours >= 10)
	            hh += String.valueOf(hours);
	        else
	            hh = "0" + String.valueOf(hours);

	        hh += ":";

	        if (minutes >= 10)
	            mm += String.valueOf(minutes);
	        else
	            mm = "0" + String.valueOf(minutes);

	        mm += ":";

	        if (seconds >= 10)
	            ss += String.valueOf(seconds);
	        else
	            ss = "0" + String.valueOf(seconds);

	        return hh + mm + ss;
	    }
}
