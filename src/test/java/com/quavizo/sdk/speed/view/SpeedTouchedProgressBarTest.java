/*
 * Sends touch events straight to SpeedTouchedProgressBar and IconLayout. The bar maps a touch x to
 * the nearest step, tells its listener only when the step changes, and refuses touches outside its
 * bounds. IconLayout reports a click for a tap and a move for a drag past the touch slop.
 */
package com.quavizo.sdk.speed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpeedTouchedProgressBarTest {
    private final List<Integer> changes = new ArrayList<>();

    private static boolean touch(View view, int action, float x, float y) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aTouchSetsTheNearestStepAndTellsOnlyChanges() {
        SpeedTouchedProgressBar bar = new SpeedTouchedProgressBar(RuntimeEnvironment.getApplication());
        bar.measure(View.MeasureSpec.makeMeasureSpec(380, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        bar.setMax(19);
        bar.setListener(changes::add);

        // 380 px over max 19 gives 20 px per step, so x 100 lands on step 5.
        assertTrue(touch(bar, MotionEvent.ACTION_DOWN, 100, 10));
        // x 105 rounds to step 5 again, so the listener is not called a second time.
        assertTrue(touch(bar, MotionEvent.ACTION_MOVE, 105, 10));
        assertTrue(touch(bar, MotionEvent.ACTION_MOVE, 380, 10));
        // x 500 and y 30 lie outside the 380 x 20 bar, so those events are refused and change
        // nothing.
        assertFalse(touch(bar, MotionEvent.ACTION_MOVE, 500, 10));
        assertFalse(touch(bar, MotionEvent.ACTION_UP, 500, 10));
        // Setting progress from code does not reach the listener.
        bar.setProgress(3);
        assertFalse(touch(bar, MotionEvent.ACTION_DOWN, 100, 30));

        assertEquals(List.of(5, 19), changes);
    }

    @Test
    public void iconLayoutTellsATapFromADragPastTheTouchSlop() {
        List<String> calls = new ArrayList<>();
        IconLayout icon = new IconLayout(RuntimeEnvironment.getApplication());
        icon.setOnIconMoveListener(new IconLayout.OnIconMoveListener() {
            @Override
            public void onClick() {
                calls.add("click");
            }

            @Override
            public void onMove(float rawX, float rawY) {
                calls.add("move " + rawX + "," + rawY);
            }
        });

        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        // A 1 px move stays within the touch slop, so the UP counts as a click; the 50 px move
        // that follows is a drag and reports raw coordinates instead of a click.
        touch(icon, MotionEvent.ACTION_MOVE, 11, 11);
        touch(icon, MotionEvent.ACTION_UP, 11, 11);
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_MOVE, 60, 10);
        touch(icon, MotionEvent.ACTION_UP, 60, 10);

        assertEquals(List.of("click", "move 60.0,10.0"), calls);
    }
}
