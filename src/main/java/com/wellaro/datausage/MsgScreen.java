/*
 * Shows a short waiting screen with a pulsing label, a rotating image, a random description and a
 * banner ad, then reveals the result area. onCreate sets everything up and posts a runnable that,
 * three seconds later, hides wrapAnalyze and shows wrapMood and the ad container. The button
 * handler goes back to CheckDataUsage.
 */
package com.wellaro.datausage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class MsgScreen extends Activity
{

	AdView adView;
	LinearLayout mAdview;
	ViewGroup wrapAnalyze, wrapMood;
	Runnable first;
	TextView txtDescription;
	ImageView mImgRotate;
	TextView mTxtData;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgscreen);

		mTxtData = findViewById(R.id.check_data);
		Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse);
		mTxtData.startAnimation(mAnimation);
		
		
		mAdview = findViewById(R.id.add2);

		// The ad view is created in code and added to the add2 container, which the delayed
		// runnable later makes visible.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Add the AdView to the view hierarchy.
		mAdview.addView(adView);
		// Trigger an ad request.
		AdRequest adRequestInt = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.build();
		adView.loadAd(adRequestInt);

		txtDescription = findViewById(R.id.txtDescription);

		Random rd = new Random();
		// nextInt(7) yields 0 to 6, so the description array must hold at least seven entries.
		int i = rd.nextInt(7);
		txtDescription.setText(getResources().getStringArray(
				R.array.description)[i]);

		wrapAnalyze = findViewById(R.id.wrapAnalyze);

		wrapMood = findViewById(R.id.wrapMood);

		mImgRotate = findViewById(R.id.imgRotate);

		Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		
		
		mImgRotate.startAnimation(rotateAnim);

		 first = new Runnable() {
			public void run() {
				wrapAnalyze.setVisibility(View.GONE);
				wrapMood.setVisibility(View.VISIBLE);
				mAdview.setVisibility(View.VISIBLE);
			}
		};

		Handler handler = new Handler();

		// show the result after three seconds
		handler.postDelayed(first, 3000);
	}

	public void btnAgain_Click(View view)
	{
		Intent i = new Intent(MsgScreen.this, CheckDataUsage.class);
		startActivity(i);
		// finish() removes this screen, so going back from CheckDataUsage does not return here.
		finish();
	}


}
