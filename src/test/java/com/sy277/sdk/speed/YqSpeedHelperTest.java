/*
 * Checks YqSpeedHelper under Robolectric by reading what reaches the speed hook from log lines
 * tagged "SpeedHook", which ShadowLog captures. The helper's effects live in the static flags
 * hasInitOk and SpeedFloatView.SHOW_SPEED, so start resets both before every test; otherwise a
 * test that had already run init would leave them true for the next.
 */
package com.sy277.sdk.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quavizo.sdk.speed.bean.SpeedBean;
import com.quavizo.sdk.speed.style.CustomDialogUIInterface;
import com.quavizo.sdk.speed.view.SpeedFloatView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YqSpeedHelperTest {
  private Activity activity;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    YqSpeedHelper.hasInitOk = false;
    SpeedFloatView.SHOW_SPEED = false;
  }

  public static List<String> hooked() {
    // Keeps only the message text of each captured entry, in logging order, so the assertions
    // compare whole lists, including how many times a line appeared.
    return ShadowLog.getLogsForTag("SpeedHook").stream().map(item -> item.msg).collect(Collectors.toList());
  }

  @Test
  public void initLoadsTheHookOnceAndShowsTheSpeedButton() {
    YqSpeedHelper.init(activity, new SpeedBean(false, true, false));
    // debugInit after a successful init adds no second hookInit line, as the single-entry list
    // below shows: the hook is loaded only once.
    YqSpeedHelper.debugInit(activity, new SpeedBean(true, true, true));

    assertEquals(List.of("hookInit dir=null clock=1 time=0"), hooked());
    assertTrue(YqSpeedHelper.hasInitOk);
    assertTrue(SpeedFloatView.SHOW_SPEED);
  }

  @Test
  public void noBeanOrNoHookSetDoesNothing() {
    YqSpeedHelper.init(activity, null);
    // A null bean and a default bean both leave the hook unloaded and both flags false.
    YqSpeedHelper.init(activity, new SpeedBean());

    assertTrue(hooked().isEmpty());
    assertFalse(YqSpeedHelper.hasInitOk);
    assertFalse(SpeedFloatView.SHOW_SPEED);
  }

  @Test
  public void speedsReachTheHookClampedToOneThroughTwenty() {
    YqSpeedHelper.init(activity, new SpeedBean(true, false, false));
    // Drops the lines logged by init so that only the hookSpeed lines are compared.
    ShadowLog.clear();

    // Traced through the expected list: 1 stays 1.0, 3 gives 3.0, 25 is cut to 20.0 and 0 is
    // raised to 1.0, each passed on as a float.
    for (int speed : new int[] {1, 3, 25, 0}) {
      YqSpeedHelper.applySpeedChange(speed);
    }

    assertEquals(List.of("hookSpeed 1.0", "hookSpeed 3.0", "hookSpeed 20.0", "hookSpeed 1.0"), hooked());
  }

  @Test
  public void theDialogStyleAGameHandsInIsKept() {
    CustomDialogUIInterface style = new CustomDialogUIInterface() {
      public int buttonNormalColor() { return 0; }
      public int buttonPressColor() { return 0; }
      public int buttonStrokeColor() { return 0; }
      public int buttonTextColor() { return 0; }
      public String noticeText() { return ""; }
      public int noticeTextColor() { return 0; }
      public float stepping() { return 1f; }
    };
    YqSpeedHelper.setDialogCustomUI(style);
    // assertSame needs the very instance that was handed in, not an equal copy.
    assertSame(style, YqSpeedHelper.getDialogCustomUI());
  }
}
