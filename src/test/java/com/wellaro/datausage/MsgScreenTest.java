/*
 * Builds MsgScreen directly and checks its two phases. First it shows one line from the seven-line
 * description array, an AdView banner and the analyze panel. After three seconds on the main
 * looper, the mood panel replaces the analyze panel, and its second child then opens
 * CheckDataUsage and finishes the screen.
 */
package com.wellaro.datausage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgScreenTest {

    @Test
    public void showsALineThenTheResultAfterThreeSecondsAndAgainOpensTheStartScreen() {
        MsgScreen screen = Robolectric.buildActivity(MsgScreen.class).setup().get();
        String[] lines = screen.getResources().getStringArray(R.array.description);
        assertEquals(7, lines.length);
        String line = ((TextView) screen.findViewById(R.id.txtDescription)).getText().toString();
        assertTrue(line, Arrays.asList(lines).contains(line));
        ViewGroup banner = screen.findViewById(R.id.add2);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wrapAnalyze).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.wrapMood).getVisibility());

        // idleFor moves the looper clock three seconds ahead and runs whatever was posted for that
        // time, including the step that swaps the panels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, screen.findViewById(R.id.wrapAnalyze).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wrapMood).getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());

        ((ViewGroup) screen.findViewById(R.id.wrapMood)).getChildAt(1).performClick();
        assertEquals(CheckDataUsage.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
