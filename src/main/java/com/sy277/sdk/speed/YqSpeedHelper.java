/*
 * Loads native speed libraries, sets up their hooks once, and passes speed factors to them. It
 * also holds shared static state for the speed dialog and the float view. init loads the
 * libraries, calls hookInit with the app's native library directory and the bean's clock and time
 * flags, and then sets hasInitOk. applySpeedChange then passes a clamped factor to the native
 * hookSpeed, so it must only run after a successful init.
 */
package com.sy277.sdk.speed;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.quavizo.sdk.speed.bean.SpeedBean;
import com.quavizo.sdk.speed.style.CustomDialogUIInterface;
import com.quavizo.sdk.speed.view.SpeedFloatView;

public class YqSpeedHelper
{
  private static SpeedBean mSpeedBean = null;
  public static int mSpeed = 1;

  public static boolean mIsPlaying = false;

  private static CustomDialogUIInterface mDialogCustomUI = null;

  public static boolean hasInitOk = false;

  /**
   * Multiplier for every speed except 1. It stays 1.0 in this code, so a speed of 5 becomes 5.0.
   */
  private static float speedRate = 1.0F;

  public static Dialog mCacheDialog = null;

  /**
   * init loads these in this order.
   */
  private static final String[] NATIVE_LIBRARIES = { "SpeedHook", "speed" };

  public static native int hookInit(String nativeLibraryDir, boolean hookClock, boolean hookTime);

  private static native void hookSpeed(float speed);

  /**
   * Speed 1 passes exactly 1.0. Other values are scaled, then clamped to the range 1 to 20: 7
   * gives 7.0, 30 gives 20.0, and 0 or a negative value gives 1.0.
   */
  public static void applySpeedChange(int speed)
  {
    if(speed == 1)
    {
      hookSpeed(1.0F);
    }
    else
    {
      float scaledSpeed = speed * speedRate;
      if(scaledSpeed > 20.0F) {
        hookSpeed(20.0F);
      }else {
        if (scaledSpeed < 1.0F){
          hookSpeed(1.0F);
        }else {
          hookSpeed(scaledSpeed);
        }
      }
    }
  }
  /**
   * Skips init once it has succeeded; init re-checks the flag under the class lock.
   */
  public static void debugInit(Activity activity, SpeedBean speedBean) {
    if(!hasInitOk){
      init(activity , speedBean);
    }
  }

  public static CustomDialogUIInterface getDialogCustomUI() {
    return mDialogCustomUI;
  }


  /**
   * The bean is stored even when null. The libraries load only if at least one of engine, clock or
   * time is set.
   */
  public static void init( Activity activity , SpeedBean speedBean) {
    mSpeedBean = speedBean;
    if(mSpeedBean == null)
      return;
    if(mSpeedBean.engine || mSpeedBean.clock || mSpeedBean.time){
      synchronized (YqSpeedHelper.class) {
        // The check inside the class lock keeps two threads from loading the libraries and
        // installing the hooks twice.
        if(!hasInitOk){
          try {
            for(String library : NATIVE_LIBRARIES) {
              Log.e("YqSpeedHelper" ,"YqSpeedHelper   loadLibrary :"+library );
              System.loadLibrary(library);
            }

            // hookInit's result is only logged; success is judged only by no exception being
            // thrown.
            Log.e("YqSpeedHelper" ,"YqSpeedHelper   init :"+    hookInit(activity.getApplicationInfo().nativeLibraryDir , mSpeedBean.clock , mSpeedBean.time));
            hasInitOk = true;
            // The float view shows the speed control only after init succeeds.
            SpeedFloatView.SHOW_SPEED = true;
          } catch (Exception e) {
            SpeedFloatView.SHOW_SPEED = false;
            Log.e("YqSpeedHelper" ,"YqSpeedHelper   e :"+   e );
            e.printStackTrace();
          }
        }
      }
    }
  }



  public static void setDialogCustomUI(CustomDialogUIInterface style){
    mDialogCustomUI = style;
  }
}
