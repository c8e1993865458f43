/*
 * Opens SpeedFloatingMenu as an AlertDialog over a fresh activity once the static YqSpeedHelper
 * state is reset to speed 1, not playing. The tests then click its buttons and read its views.
 * Plus and minus keep the shown speed within 1 to 20 and the seek bar in step. The action button
 * applies the speed through YqSpeedHelper when starting and hooks speed 1 when stopping.
 * YqSpeedHelperTest.hooked() lists the applied speeds.
 */
package com.quavizo.sdk.speed.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.sdk.R;
import com.quavizo.sdk.speed.bean.SpeedBean;
import com.sy277.sdk.speed.YqSpeedHelper;
import com.sy277.sdk.speed.YqSpeedHelperTest;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SpeedFloatingMenuTest {
    private AlertDialog dialog;
    private TextView speed;
    private boolean dismissed;

    @Before
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YqSpeedHelper.init(activity, new SpeedBean(true, false, false));
        // YqSpeedHelper keeps speed and playing state in static fields, so they are reset before
        // the dialog reads them.
        YqSpeedHelper.mSpeed = 1;
        YqSpeedHelper.mIsPlaying = false;
        ShadowLog.clear();
        new SpeedFloatingMenu(activity, d -> dismissed = true);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        speed = dialog.findViewById(R.id.zqsdk_id_speed);
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            dialog.findViewById(id).performClick();
        }
    }

    @Test
    public void theDialogShowsTheSpeedAndTheActionStartsAndStopsIt() {
        assertTrue(dialog.isShowing());
        assertEquals(320 - 12, dialog.getWindow().getAttributes().width);
        assertEquals("X1", speed.getText().toString());

        click(R.id.zqsdk_id_action_up, 2);
        // Changing the speed while stopped hooks nothing.
        assertTrue(YqSpeedHelperTest.hooked().isEmpty());
        // Starting at X3 hooks 3.0 and switches the label and icon to the pause state.
        click(R.id.zqsdk_id_action, 1);
        TextView action = dialog.findViewById(R.id.zqsdk_id_text_action);
        ImageView icon = dialog.findViewById(R.id.zqsdk_id_icon_action);
        assertEquals("停止加速", action.getText().toString());
        assertEquals(R.drawable.zqsdk_speed_action_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // While running, plus to X4 hooks 4.0 at once; the next action stops with 1.0, yet the
        // display keeps X4.
        click(R.id.zqsdk_id_action_up, 1);
        click(R.id.zqsdk_id_action, 1);
        assertEquals(List.of("hookSpeed 3.0", "hookSpeed 4.0", "hookSpeed 1.0"), YqSpeedHelperTest.hooked());
        assertEquals("开启加速", action.getText().toString());
        assertEquals(R.drawable.zqsdk_speed_action_play, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("X4", speed.getText().toString());
    }

    @Test
    public void reopenedWhileRunningTheActionOffersStop() {
        YqSpeedHelper.mIsPlaying = true;
        // The listener is null here, and only the initial state of the action views is checked.
        new SpeedFloatingMenu(Robolectric.buildActivity(Activity.class).setup().get(), null);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        TextView action = dialog.findViewById(R.id.zqsdk_id_text_action);
        ImageView icon = dialog.findViewById(R.id.zqsdk_id_icon_action);
        assertEquals("停止加速", action.getText().toString());
        assertEquals(R.drawable.zqsdk_speed_action_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void minusAndPlusKeepTheSpeedInRangeAndTheBarInStep() {
        SpeedTouchedProgressBar bar = dialog.findViewById(R.id.zqsdk_id_seekbar);
        bar.measure(View.MeasureSpec.makeMeasureSpec(190, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));

        // Minus at 1 stays at 1, 25 pluses stop at 20, and two minuses then give 18.
        click(R.id.zqsdk_id_action_down, 1);
        assertEquals("X1", speed.getText().toString());
        click(R.id.zqsdk_id_action_up, 25);
        assertEquals("X20", speed.getText().toString());
        click(R.id.zqsdk_id_action_down, 2);
        assertEquals("X18", speed.getText().toString());
        Canvas canvas = new Canvas();
        bar.onDrawForeground(canvas);
        // The bar is 190 px wide with max 19, so each step is 10 px, and X18 is step 17, ending at
        // 170.
        assertEquals(170f, shadowOf(canvas).getLastDrawnRect().right, 0f);

        // x 40 picks step 4, shown as X5, and also sets YqSpeedHelper.mSpeed.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 5, 0));
        assertEquals("X5", speed.getText().toString());
        assertEquals(5, YqSpeedHelper.mSpeed);
    }

    @Test
    public void dismissingTellsTheListener() {
        dialog.dismiss();
        // The dismiss listener runs from a queued message, so the looper must be idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dismissed);
    }
}
