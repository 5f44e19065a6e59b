/*
 * Start screen whose only button leads to LandingScreen, showing an interstitial ad first when a
 * network is connected. The click handler asks the inner ConnectionDetector whether any network is
 * connected. If one is, it builds and loads the ad, and the listener shows the ad once it has
 * loaded. Closing the ad, or its failure to load, starts LandingScreen and finishes this activity.
 * With no connection, the activity moves on to LandingScreen at once.
 */
package com.wellaro.datausage;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class CheckDataUsage extends AppCompatActivity {

    private InterstitialAd interstitial;
    private Button mBtnStart;

    ConnectionDetector cd;
    /**
     * Boxed result of the last connectivity check. It is written on each click before it is read.
     */
    Boolean isInternetPresent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_usage);

        cd=new ConnectionDetector(getApplicationContext());

        mBtnStart = findViewById(R.id.btn_Start_Scan);
        mBtnStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {



                // A new InterstitialAd is built on every online click and replaces the one held in
                // the field.
                interstitial = new InterstitialAd(getApplicationContext());
                interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                // Requests made from the emulator are marked as test requests, so the emulator
                // receives test ads.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

                interstitial.loadAd(adRequest);

                interstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {

                        // Showing from onAdLoaded means the ad is ready, and displayInterstitial
                        // still checks isLoaded before calling show.
                        displayInterstitial();
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // With no ad to show, the user moves on as after closing one.
                        onAdClosed();
                    }
                    @Override
                    public void onAdClosed() {
                        // On the online path, navigation happens here, after the user dismisses
                        // the ad or when it fails to load.
                        Intent goScanner = new Intent(CheckDataUsage.this,LandingScreen.class);
                        startActivity(goScanner);
                        finish();
                    }

                });
            }else {
                    Intent goScanner = new Intent(CheckDataUsage.this,LandingScreen.class);
                    startActivity(goScanner);
                    finish();
                }
            }
        });

    }
    public void displayInterstitial() {

        // Prevents show from being called before loading has completed.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public class ConnectionDetector {

        private Context _context;

        public ConnectionDetector(Context context){
            this._context = context;
        }


        /**
         * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
         * state, whatever its type. A missing service or a null list gives false.
         */
        public boolean isConnectingToInternet(){
            ConnectivityManager connectivity = (ConnectivityManager)
                    _context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null)
            {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null)
                    for (int i = 0; i < info.length; i++)
                        if (info[i].getState() == NetworkInfo.State.CONNECTED)
                        {
                            return true;
                        }

            }
            return false;
        }
    }
}
