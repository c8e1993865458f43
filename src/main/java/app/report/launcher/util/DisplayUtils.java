/*
 * Each method reads the display metrics from the context's resources at call time and keeps no
 * state.
 */
package app.report.launcher.util;

import android.content.Context;

/**
 * Screen size and dp conversion from the display metrics of the given context.
 */
public class DisplayUtils {
  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  public static int dp2px(Context context, float dpValue) {
    // Adding 0.5 before the int cast rounds to nearest: at density 2.75, 10dp gives 27.5 + 0.5 =
    // 28.
    return (int) (context.getResources().getDisplayMetrics().density * dpValue + 0.5f);
  }
}
