/*
 * Shows how much traffic has passed since the baseline held in Batterysettings' static counters,
 * alongside lifetime packet and byte totals. onCreateView fills in the lifetime totals and the
 * quota. onResume and refresh subtract the baseline strings from fresh TrafficStats readings and
 * format each difference into KB or MB text, or K or M packets. The reset image takes a new
 * baseline, stores it in the database and refreshes. The difference fields are shared state that
 * these methods read and overwrite in turn.
 */
package com.wellaro.datausage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

public class DataUsage extends Fragment implements View.OnClickListener {
	private ImageView refreshButton,resetButton;	
	private TextView Devicemobileinter,Deviceall1,Deviceall2,Deviceall,Devicenetwork2,Counting,AllTotalSentRece,AllSentPack,AllRecePack,MonthlyQuota;
	/**
	 * Current readings and their differences from the baseline. Each difference field is divided
	 * down in place while it is formatted, so after formatting it holds the shown KB or MB figure,
	 * not a raw count.
	 */
	long time,allNetworkSendRece,networkPacketSend,networkPacketRece,simSend,simReceived,convert,difference,difference1,difference2,difference3,difference4;
	DatabaseHandler db;
	private SharedPreferences sharedPreferences;
	String monthlyQuota;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.datausage, container, false);
		db=new DatabaseHandler(getActivity());
		try {
		db.getAllContacts();
        db.close();
		} catch (Exception e) {
		// a failed database read does not stop the screen from loading
		}
		
		Devicemobileinter = rootView.findViewById(R.id.datausage_d_net_data);
		Deviceall = rootView.findViewById(R.id.datausage_d_wifi_data);
		Deviceall1 = rootView.findViewById(R.id.packsend);
		Deviceall2 = rootView.findViewById(R.id.packreceive);
		Counting = rootView.findViewById(R.id.counting);
		Devicenetwork2= rootView.findViewById(R.id.datausage_d_net_data1);

		AllTotalSentRece = rootView.findViewById(R.id.Total_sent_receive);
		AllSentPack = rootView.findViewById(R.id.Total_packets_send);
		AllRecePack = rootView.findViewById(R.id.Total_packets_receive);
		
		sharedPreferences= getActivity().getSharedPreferences("Usage",
				Context.MODE_PRIVATE);		
		// Defaults to an empty string when no limit was ever saved.
		monthlyQuota=sharedPreferences.getString("MONTHLY","");
		
		MonthlyQuota=rootView.findViewById(R.id.Monthly_quota);
		
		// Visibility depends on the in-memory static in Batterysettings, not on the stored
		// preference. In a new process the static starts at "0", so the quota view stays hidden
		// until a limit is saved again.
		if(!Batterysettings.monthlyquota.equals("0")){
			
			MonthlyQuota.setText(monthlyQuota);
		}
		else{
			
			MonthlyQuota.setVisibility(View.GONE);
		}
		

		refreshButton = rootView.findViewById(R.id.ImageButton1);
		resetButton = rootView.findViewById(R.id.ImageButton2);
		
		refreshButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		

		String packsend = "";
		String packreceive = "";
		
		// Raw lifetime packet counts are set first, then replaced below by scaled text when they
		// are large enough.
		packsend = "" + TrafficStats.getTotalTxPackets();
		packreceive = "" + TrafficStats.getTotalRxPackets();
		AllSentPack.setText(packsend);
		AllRecePack.setText(packreceive);
		
		long sendpack = TrafficStats.getTotalTxPackets();
		// Two successive divisions by 1024 pick the scale, and integer division drops the
		// remainders. For example, 3,000,000 becomes 2929 and shows "2929 K"; since 2929 still
		// exceeds 1024, it becomes 2 and shows "2 M".
		if (sendpack > 1024) {
			sendpack = sendpack / 1024;
			String inkb = "" + sendpack + " K";
			AllSentPack.setText(inkb);
		}		
		if (sendpack > 1024) {
			sendpack = sendpack / 1024;
			String inMB = "" + sendpack + " M";
			AllSentPack.setText(inMB);
		}
		
		long recepack = TrafficStats.getTotalRxPackets();
		if (recepack > 1024) {
			recepack = recepack / 1024;
			String inkb = "" +recepack + " K";
			AllRecePack.setText(inkb);
		}
		
		if (recepack > 1024) {
			recepack = recepack / 1024;
			String inMB = "" + recepack + " M";
			AllRecePack.setText(inMB);
		}		

		
		// Lifetime bytes in both directions, including traffic from before the baseline.
		convert = TrafficStats.getTotalRxBytes()
				+ TrafficStats.getTotalTxBytes();

		String sentrec = "" + convert;
		AllTotalSentRece.setText(sentrec);

		if (convert > 1024) {
			 convert = convert / 1024;
			String inkb = "" + convert + " KB";
			AllTotalSentRece.setText(inkb);
		}
		if (convert > 1024) {
			 convert = convert / 1024;
			String inMB = "" + convert + " MB";
			AllTotalSentRece.setText(inMB);
		}
		
		// Fills the difference views straight away. onResume repeats the work each time the
		// fragment returns to the foreground.
		refresh();

		return rootView;

	}	

	@Override
	public void onResume() {
        super.onResume();        
		simReceived = TrafficStats.getMobileRxBytes();
		simSend = TrafficStats.getMobileTxBytes();
		
		// A baseline of "0" means none was taken, so the difference is set to zero and the view
		// keeps its earlier text.
		if(Long.valueOf(Batterysettings.simReceived)!=0){
			
			// Mobile bytes received since the baseline. For example, 5,000,000 now minus 1,000,000
			// at the baseline gives 4,000,000, which becomes 3906 KB and is finally shown as "3
			// MB".
			difference2=simReceived-Long.valueOf(Batterysettings.simReceived);	
			// A difference of 1024 or less leaves the view's earlier text in place.
			if(difference2 > 1024){
				difference2=difference2/1024;
				String inkb=difference2+" KB";
				Devicemobileinter.setText(inkb);				
			}
			
			if(difference2 > 1024){
				difference2=difference2/1024;
				String inkb=difference2+" MB";
				Devicemobileinter.setText(inkb);
			}
		}
		else{			
			difference2=0;
		}
		
		if(Long.valueOf(Batterysettings.simSend)!=0){
			
			difference3=simSend-Long.valueOf(Batterysettings.simSend);			
			if(difference3 > 1024){
				difference3=difference3/1024;
				String inkb=difference3+" KB";				
				Devicenetwork2.setText(inkb);
			}			
			if(difference3 > 1024){
			difference3=difference3/1024;
			String inkb=difference3+" MB";
			Devicenetwork2.setText(inkb);
			}
		}
		else{
			
			difference3=0;
		}
		
		allNetworkSendRece = TrafficStats.getTotalRxBytes()+ TrafficStats.getTotalTxBytes();
		
		networkPacketSend = TrafficStats.getTotalTxPackets();
		networkPacketRece = TrafficStats.getTotalRxPackets();
	
		if(Long.valueOf(Batterysettings.allNetworkSendRece)!=0){
			
			difference=allNetworkSendRece-Long.valueOf(Batterysettings.allNetworkSendRece);
			if(difference > 1024){
				difference=difference/1024;
				String inkb=difference+" KB";
				Deviceall.setText(inkb);
			}
			
			if(difference > 1024){
			difference=difference/1024;
			String inkb=difference+" MB";
			Deviceall.setText(inkb);
			}
		}
		else{
			
			difference=0;
		}
		
		if(Long.valueOf(Batterysettings.networkPacketSend)!=0){
			
			difference1=networkPacketSend-Long.valueOf(Batterysettings.networkPacketSend);
			
			// Packet differences under 1024 are shown unscaled. Exactly 1024 matches no branch and
			// leaves the earlier text.
			if(difference1 < 1024){
				String inkb=difference1+"";
				Deviceall1.setText(inkb);
			}
			if(difference1 > 1024){
				difference1=difference1/1024;
				String inkb=difference1+" K";
				Deviceall1.setText(inkb);
			}			
			if(difference1 > 1024){
			difference1=difference1/1024;
			String inkb=difference1+" M";
			Deviceall1.setText(inkb);
			}
		}
		else{
			
			difference1=0;
		}
		
		if(Long.valueOf(Batterysettings.networkPacketRece)!=0){
			
			difference4=networkPacketRece-Long.valueOf(Batterysettings.networkPacketRece);
			
			if(difference4 < 1024){
				String inkb=difference4+"";
				Deviceall2.setText(inkb);
			}
			if(difference4 > 1024){
				difference4=difference4/1024;
				String inkb=difference4+" K";
				Deviceall2.setText(inkb);
			}			
			if(difference4 > 1024){
				difference4=difference4 /1024;
			String inkb=difference4 +" M";
			Deviceall2.setText(inkb);
			}
		}
		else{
			
			difference4=0;
		}
			
		
		// Current time in a 24-hour format, shown only when no billing date has been saved.
		time = System.currentTimeMillis();
		
		SimpleDateFormat DesiredFormat = new SimpleDateFormat(
				"MM-dd-yyyy HH:mm:ss");
		String formattedDate = DesiredFormat.format(time);
					
		
		// A saved billing date takes precedence over the current time, even when it was saved
		// empty.
		if(Batterysettings.timeanddate!=null){	
			
			Counting.setText(""+Batterysettings.timeanddate);
			Log.e("Battery Time", ""+Batterysettings.timeanddate);
		}
		else{
			
			Counting.setText(""+formattedDate);
			Log.e("System Time", ""+formattedDate);
		}
		
		// Repeats the creation-time check because a limit may have been saved in Batterysettings
		// since the view was built.
		if(!Batterysettings.monthlyquota.equals("0")){
			
			MonthlyQuota.setText(Batterysettings.monthlyquota);
			MonthlyQuota.setVisibility(View.VISIBLE);
		}
		else{
			
			MonthlyQuota.setVisibility(View.GONE);
		}	
		
		// Recomputes the byte and packet differences once more from fresh counters, after the
		// baseline checks above.
		refresh();
		
	}

	@Override
	public void onClick(View v) {

		if (v == refreshButton) {

			refresh();

		}

		// Reset moves the baseline to now before refresh runs, so every difference starts again
		// from zero.
		if (v == resetButton) {
           
			
			reset();
			
			refresh();

		}

	}	

	/**
	 * Recomputes all differences against the Batterysettings baseline and writes them to the
	 * views. Unlike onResume, the total and packet differences are computed without checking for a
	 * "0" baseline, so with no baseline they equal the lifetime totals. The mobile figures are
	 * first formatted from the difference fields left by the previous call, then recomputed from
	 * fresh readings and formatted again.
	 */
	private void refresh() {

		allNetworkSendRece = TrafficStats.getTotalRxBytes()+ TrafficStats.getTotalTxBytes();
		
		networkPacketSend = TrafficStats.getTotalTxPackets();
		networkPacketRece = TrafficStats.getTotalRxPackets();
		
		simReceived = TrafficStats.getMobileRxBytes();
		simSend = TrafficStats.getMobileTxBytes();
		
		// Total bytes since the baseline. With the default baseline of "0", this equals the
		// lifetime total.
		difference=allNetworkSendRece-Long.valueOf(Batterysettings.allNetworkSendRece);
		Deviceall.setText(difference+" Bytes");
		
		if(difference > 1024){
			
			difference=difference/1024;
			String inkb=difference+" KB";			
			Deviceall.setText(inkb);
			
		}
		if(difference > 1024){
			
			difference=difference/1024;
			String inkb=difference+" MB";			
			Deviceall.setText(inkb);
			
		}
		
		Log.e("ref allNetworkSendRece", ""+Long.valueOf(Batterysettings.allNetworkSendRece));
		
		difference1=networkPacketSend-Long.valueOf(Batterysettings.networkPacketSend);
		if(difference1 <= 1024){
			
			String inkb=difference1+"";			
			Deviceall1.setText(inkb);
			
		}
		if(difference1 > 1024){
			
			difference1=difference1/1024;
			String inkb=difference1+" K";			
			Deviceall1.setText(inkb);
			
		}
		
		if(difference1 > 1024){
			difference1=difference1/1024;
		String inkb=difference1+" M";
		Deviceall1.setText(inkb);
		}
		
		difference4=networkPacketRece-Long.valueOf(Batterysettings.networkPacketRece);
		if(difference4 <= 1024){
			
			String inkb=difference4+"";			
			Deviceall2.setText(inkb);
			
		}
		if(difference4 > 1024){
			
			difference4=difference4/1024;
			String inkb=difference4+" K";			
			Deviceall2.setText(inkb);
			
		}
		
		if(difference4 > 1024){
			difference4=difference4/1024;
		String inkb=difference4+" M";
		Deviceall2.setText(inkb);
		}
		
		Log.e("ref networkPacketRece", ""+Long.valueOf(Batterysettings.networkPacketRece));
		
		
		// The formatting just below uses difference2 as left by the earlier call; the fresh
		// subtraction comes further down.
		simReceived = TrafficStats.getMobileRxBytes();
		
		if(difference2 > 1024){
			
			difference2=difference2/1024;
			String inkb=difference2+" KB";
			Devicemobileinter.setText(inkb);
			
		}
		
		if(difference2 > 1024){
			
			difference2=difference2/1024;
			String inkb=difference2+" MB";
			Devicemobileinter.setText(inkb);
			
		}
		
		simSend = TrafficStats.getMobileTxBytes();
		
		
		if(difference3 > 1024){
			
			difference3=difference3/1024;
			String inkb=difference3+" KB";
			Devicenetwork2.setText(inkb);
			
		}
		
		if(difference3 > 1024){
			
			difference3=difference3/1024;
			String inkb=difference3+" MB";
			Devicenetwork2.setText(inkb);
			
		}
		
		time = System.currentTimeMillis();
		
		// The "0" check mirrors onResume: with no mobile baseline, the mobile differences are zero
		// and those views keep their text.
		if(Long.valueOf(Batterysettings.simReceived)!=0){
			
			difference2=simReceived-Long.valueOf(Batterysettings.simReceived);			
			Devicemobileinter.setText(difference2+" Bytes");
		}
		else{			
			difference2=0;
		}
		
		Log.e("ref simReceived", ""+Long.valueOf(Batterysettings.simReceived));
		
		if(Long.valueOf(Batterysettings.simSend)!=0){
			
			difference3=simSend-Long.valueOf(Batterysettings.simSend);			
			Devicenetwork2.setText(difference3+" Bytes");
			Log.e("ref simSend", ""+Long.valueOf(Batterysettings.simSend));
			
		}
		else{
			
			difference3=0;
		}	
		
		
		if(difference2 > 1024){
			
			difference2=difference2/1024;
			String inkb=difference2+" KB";
			Devicemobileinter.setText(inkb);
			
		}
		
		if(difference2 > 1024){
			
			difference2=difference2/1024;
			String inkb=difference2+" MB";
			Devicemobileinter.setText(inkb);
			
		}
		
		
		if(difference3 > 1024){
			
			difference3=difference3/1024;
			String inkb=difference3+" KB";
			
			Devicenetwork2.setText(inkb);
			
		}
		
		if(difference3 > 1024){
			
			difference3=difference3/1024;
			String inkb=difference3+" MB";
			
			Devicenetwork2.setText(inkb);
			
		}
		Log.e("Deviceall", ""+difference);
		Log.e("Deviceall1", ""+difference1);
		Log.e("Deviceall2", ""+difference4);	
		Log.e("simReceived", ""+difference2);
		Log.e("simSend", ""+difference3);

	}
	
	/**
	 * Takes a new baseline from the current counters. It deletes row "1", copies each reading into
	 * the Batterysettings statics that every difference calculation subtracts, and stores the same
	 * readings as a new row. The counting view and the row show the time of the reset.
	 */
	private void reset() {
		db.DeleteRow("1");
		
		// Only the view is cleared; the limit saved in preferences and in
		// Batterysettings.monthlyquota stays as it was.
		MonthlyQuota.setText("");		
		
		allNetworkSendRece = TrafficStats.getTotalRxBytes()+ TrafficStats.getTotalTxBytes();
		
		networkPacketSend = TrafficStats.getTotalTxPackets();
		networkPacketRece = TrafficStats.getTotalRxPackets();
		
		simReceived = TrafficStats.getMobileRxBytes();
		simSend = TrafficStats.getMobileTxBytes();
		
		// Written as decimal strings because that is the form Batterysettings keeps, and every
		// reader parses them with Long.valueOf.
		Batterysettings.allNetworkSendRece=allNetworkSendRece+"";
		Batterysettings.networkPacketSend=networkPacketSend+"";
		Batterysettings.networkPacketRece=networkPacketRece+"";
		Batterysettings.simReceived=simReceived+"";
		Batterysettings.simSend=simSend+"";	

		time = System.currentTimeMillis();
		SimpleDateFormat DesiredFormat = new SimpleDateFormat(
				"MM-dd-yyyy HH:mm:ss");
		String formattedDate = DesiredFormat.format(time);
		
		Counting.setText(""+formattedDate);
		
		// The stored row uses the same readings just copied into the baseline, so the database and
		// the in-memory baseline match.
		db.addContact(new DB_Pojo(simReceived+ "", simSend+"",allNetworkSendRece+"",networkPacketSend+"",networkPacketRece+"",formattedDate));
		db.getAllContacts();
        db.close();

	}	

	}
