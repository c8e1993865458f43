/*
 * Starts a splash activity in another package with a JSON payload and SDK details, checks whether
 * a package has a launcher entry, and reads the host app's own label, icon, package name and
 * version code into an AppInfo. All methods are static and share no state. launchSplash reads the
 * game icon from SDKModel's SDK info, so that info must be loaded before it runs.
 */
package app.report.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.quavizo.sdk.model.SDKModel;

public class SdkLauncher
{
  /**
   * Value holder filled from PackageInfo by buildAppInfo; only the label, icon, package name and
   * version code can be read back through getters.
   */
  public static class AppInfo
  {
    private String label;
    private Drawable icon;
    private String packageName;
    private int versionCode;

    public AppInfo(String label, Drawable icon, String packageName, String sourceDir, String versionName, int versionCode, boolean isSystemApp, boolean isUpdatable)
    {
      this.setLabel(label);
      this.setIcon(icon);
      this.setSourceDir(sourceDir);
      this.setVersionName(versionName);
      this.setPackageName(packageName);
      this.setVersionCode(versionCode);
      this.setSystemApp(isSystemApp);
      this.setUpdatable(isUpdatable);
    }

    public void setPackageName(String value) {
      this.packageName = value;
    }

    public void setVersionCode(int value) {
      this.versionCode = value;
    }

    public Drawable getIcon() {
      return this.icon;
    }

    public void setVersionName(String value) {
    }

    public void setSystemApp(boolean value) {
    }

    public void setSourceDir(String value) {
    }

    public void setIcon(Drawable value) {
      this.icon = value;
    }

    public void setUpdatable(boolean value) {
    }

    public int getVersionCode() {
      return this.versionCode;
    }

    public void setLabel(String value) {
      this.label = value;
    }

    public String getLabel() {
      return this.label;
    }

    public String getPackageName2() {
      return this.packageName;
    }
  }

  /**
   * getSDKInfo is used without a null check, so a missing SDK info throws NullPointerException
   * before anything starts. targetPackage must contain the named SplashActivity, or startActivity
   * throws ActivityNotFoundException. SDKPackageName tells the target which app sent the request.
   */
  public static void launchSplash(Context context, String json, String targetPackage)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.putExtra("json", json);
    intent.putExtra("SDKPackageName", context.getApplicationInfo().packageName);
    intent.putExtra("isFromSDK", true);
    intent.putExtra("from", "sdk");
    intent.putExtra("gameicon", SDKModel.getInstance().getSDKInfo().getGameIcon());
    intent.setComponent(new ComponentName( targetPackage,"com.quavizo.app.core.view.splash.SplashActivity"));
    // Keeps the splash screen out of the recent-apps list.
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    context.startActivity(intent);
  }

  /**
   * True only when the package is installed and declares a launcher activity;
   * getLaunchIntentForPackage returns null otherwise.
   */
  public static boolean isLaunchable(Context context , String pkg)
  {
    return (getLaunchIntent(context , pkg) != null);
  }


  /**
   * Looks up the host app's own package through the application context. On NameNotFoundException
   * it prints the trace and returns null, so callers must handle null.
   */
  public static AppInfo getAppInfo(Context context)
  {
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo = null;
    try {
      packageInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    if (packageInfo != null)
      return buildAppInfo(packageManager, packageInfo);
    return null;
  }

  /**
   * Label and icon are loaded through the PackageManager. versionCode is the int field, which
   * holds only the low 32 bits of the long version code on newer Android.
   */
  private static AppInfo buildAppInfo(PackageManager packageManager, PackageInfo packageInfo)
  {
    String label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
    Drawable icon = packageInfo.applicationInfo.loadIcon(packageManager);
    String packageName = packageInfo.packageName;
    String sourceDir = packageInfo.applicationInfo.sourceDir;
    String versionName = packageInfo.versionName;
    int versionCode = packageInfo.versionCode;
    boolean isSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1;
    boolean isUpdatable = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1;

    return new AppInfo(label, icon, packageName, sourceDir, versionName, versionCode, isSystemApp, isUpdatable);
  }

  private static Intent getLaunchIntent(Context context , String pkg)
  {
    return context.getPackageManager().getLaunchIntentForPackage(pkg);
  }


}
