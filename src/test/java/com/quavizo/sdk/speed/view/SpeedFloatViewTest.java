/*
 * Drives SpeedFloatView inside a FrameLayout filling the activity, and reads the result through
 * the shadow canvas description and touch return values. idle() advances the main looper clock so
 * that timed behaviour runs. The icon is drawn at a side and height restored from saved
 * preferences, and it claims only touches inside itself. It tells a tap from a drag, and after a
 * few idle seconds it fades and slides half off the nearer edge.
 */
package com.quavizo.sdk.speed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.quavizo.sdk.speed.utils.SPUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeedFloatViewTest {
    private Activity activity;
    private SpeedFloatView view;
    private int clicks;
    private int width;
    private int height;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void show() {
        view = new SpeedFloatView(activity, null);
        view.setOnClickListener(v -> clicks++);
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(view);
        activity.setContentView(screen);
        // Lets layout run, so width and height are known before positions are computed from them.
        idle(0);
        width = view.getWidth();
        height = view.getHeight();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private boolean touch(int action, int x, int y) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private boolean tap(int x, int y) {
        return touch(MotionEvent.ACTION_DOWN, x, y) && touch(MotionEvent.ACTION_UP, x, y);
    }

    private String drawn() {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    @Test
    public void theIconIsDrawnAtTheSavedSideAndATapOnItClicks() {
        SPUtils saved = new SPUtils(activity, "yq277_speed_float");
        // Right alignment and top 100 are saved before show() creates the view.
        saved.putBoolean("DRAG_VIEW_ALIGN_RIGHT", true);
        saved.putInt("DRAG_VIEW_POSITION_TOP", 100);
        show();
        idle(500);

        // The 48 px icon sits flush right at x = width - 48, y = 100.
        assertTrue(drawn(), drawn().contains("drawable/zqsdk_speed_action_float at (" + (width - 48) + ",100)"));
        assertTrue(tap(width - 10, 110));
        assertEquals(1, clicks);
        // x 10 is left of the icon and y 160 is below its span of 100 to 148, so neither DOWN is
        // taken.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 110));
        assertFalse(touch(MotionEvent.ACTION_DOWN, width - 10, 160));
        assertEquals(1, clicks);
    }

    @Test
    public void aDragStaysOnTheScreenAndIsNoClick() {
        show();
        // The default position is the left side, a quarter of the way down.
        int top = height / 4;
        assertTrue(touch(MotionEvent.ACTION_DOWN, 10, top + 10));
        // The drag goes far off-screen to the left and below, but the icon is held on screen in
        // the bottom-left corner, where the tap at height - 10 hits it.
        touch(MotionEvent.ACTION_MOVE, -100, height + 500);
        touch(MotionEvent.ACTION_UP, -100, height + 500);
        assertEquals(0, clicks);

        assertFalse(touch(MotionEvent.ACTION_DOWN, 10, top + 10));
        assertTrue(tap(10, height - 10));
        assertEquals(1, clicks);
    }

    @Test
    public void anIconSlightlyTallerThanWideIsCroppedToASquare() {
        show();
        view.setBitmap(Bitmap.createBitmap(96, 100, Bitmap.Config.ARGB_8888));

        // For a 96 x 100 bitmap, the 4 extra rows are split 2 and 2, so the 96 x 96 square starts
        // 2 rows down.
        assertTrue(drawn(), drawn().contains("at (0,2) with width 96 and height 96"));
    }

    @Test
    public void afterThreeSecondsItSleepsHalfOffTheNearerEdge() {
        show();
        int top = height / 4;
        // 3.5 s passes the idle timeout: alpha drops to 0.6 and x becomes -24, half of the 48 px
        // icon off the left edge.
        idle(3500);

        assertEquals(0.6f, view.getAlpha(), 0f);
        assertTrue(drawn(), drawn().contains(" at (-24," + top + ")"));
        // x 30 lies past the visible half (0 to 24); only the tap at 10 wakes the view and
        // restores alpha 1.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 30, top + 10));
        assertTrue(tap(10, top + 10));
        assertEquals(1f, view.getAlpha(), 0f);
    }
}
