/*
 * Checks that tapping the second app on the more-apps screen starts a view intent for that app's
 * store page.
 */
package belvinor.pplic.ation.Act;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belvinor.pplic.ation.R;
import belvinor.pplic.ation.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aTapOpensThatAppsLink() throws Exception {
        serverRule.signIn();
        OtherAct more = Robolectric.setupActivity(OtherAct.class);
        RecyclerView grid = (RecyclerView) more.findViewById(R.id.recyclemore);
        ServerRule.waitFor(() -> grid.getAdapter() != null);
        // A RecyclerView creates its item views only during layout, so the test measures and lays
        // it out at 480 by 800 before counting children.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getChildCount());
        View second = grid.getChildAt(1);
        // The tap point is the centre of the second item, taken from its position and size inside
        // the grid.
        float x = second.getX() + second.getWidth() / 2f;
        float y = second.getY() + second.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up at the same point, 50 ms apart, go through the RecyclerView's own
        // touch handling as one tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Robolectric records the started intent instead of launching it.
        Intent opened = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.rainwatch", opened.getDataString());
    }
}
