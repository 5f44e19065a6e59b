package com.wellaro.datausage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Starts the app as a user does: from the manifest's launcher entry. */
final class App {

    private App() {
    }

    /** Reports the mobile (0) and Wi-Fi (1) networks as connected or disconnected, mobile being the active one. */
    static void networks(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type = 0; type <= 1; type++) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(
                    connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            if (type == 0) {
                shadowOf(cm).setActiveNetworkInfo(connected ? info : null);
            }
            shadowOf(cm).setNetworkInfo(type, info);
        }
    }

    /** Starts the activity that an intent names. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the launcher activity that PackageManager names, as Android does. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Taps Start with no network and shows the given page of the LandingScreen that opens. */
    static LandingScreen page(int page) throws ClassNotFoundException {
        networks(false);
        Activity startScreen = launch();
        startScreen.findViewById(R.id.btn_Start_Scan).performClick();
        LandingScreen landing = (LandingScreen) start(shadowOf(startScreen).getNextStartedActivity());
        ((ViewPager) landing.findViewById(R.id.pager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return landing;
    }
}
