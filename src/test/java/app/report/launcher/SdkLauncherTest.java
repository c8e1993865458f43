/*
 * Checks SdkLauncher's static helpers against the shadow PackageManager. launchSplash builds an
 * explicit intent to a splash activity in the target package, carrying the JSON, this app's
 * package name and the game icon from SDKModel. isLaunchable is true only for an installed package
 * that exposes a main launcher activity. getAppInfo reports this app's own package, version code,
 * label and icon.
 */
package app.report.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import app.report.DataReportAgencyTest;

import com.quavizo.sdk.model.SDKModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SdkLauncherTest {
  private Activity activity;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
  }

  @Test
  public void splashOfTheTargetIsStartedWithTheJsonAndGameIcon() {
    // The game_icon of this SDK info is what ends up in the gameicon extra.
    SDKModel.getInstance().setSDKInfo("{'state':'ok','data':{'game_icon':'icon.png'}}");

    SdkLauncher.launchSplash(activity, "{'user':1}", "com.companion");

    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(new ComponentName("com.companion", "com.quavizo.app.core.view.splash.SplashActivity"), intent.getComponent());
    assertEquals("{'user':1}", intent.getStringExtra("json"));
    // The test app's own package is expected here, not the target package.
    assertEquals("com.quavizo.sdk", intent.getStringExtra("SDKPackageName"));
    assertTrue(intent.getBooleanExtra("isFromSDK", false));
    assertEquals("sdk", intent.getStringExtra("from"));
    assertEquals("icon.png", intent.getStringExtra("gameicon"));
  }

  @Test
  public void onlyAPackageWithALaunchIntentIsLaunchable() {
    ShadowPackageManager packages = shadowOf(activity.getPackageManager());
    DataReportAgencyTest.install(activity, "com.launcher");
    DataReportAgencyTest.install(activity, "com.service");
    ComponentName main = new ComponentName("com.launcher", "com.launcher.Main");
    // Only com.launcher gets an activity with a MAIN/LAUNCHER filter; com.service is installed but
    // has none, and com.missing is not installed at all.
    packages.addActivityIfNotPresent(main);
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    packages.addIntentFilterForActivity(main, filter);

    assertTrue(SdkLauncher.isLaunchable(activity, "com.launcher"));
    assertFalse(SdkLauncher.isLaunchable(activity, "com.service"));
    assertFalse(SdkLauncher.isLaunchable(activity, "com.missing"));
  }

  @Test
  public void appInfoDescribesThisApp() throws Exception {
    // The version code is set on this app's live shadow entry, so getAppInfo has to read it from
    // the PackageManager at call time.
    shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.quavizo.sdk").versionCode = 7;

    SdkLauncher.AppInfo info = SdkLauncher.getAppInfo(activity);

    assertEquals("com.quavizo.sdk", info.getPackageName2());
    assertEquals(7, info.getVersionCode());
    assertEquals(activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString(), info.getLabel());
    assertNotNull(info.getIcon());
  }
}
