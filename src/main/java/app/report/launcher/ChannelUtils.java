/*
 * Looks up this app's own package through the PackageManager with meta-data included and returns
 * the string stored under the channel key.
 */
package app.report.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the distribution channel from the {@code channel} meta-data of the app's manifest.
 */
public class ChannelUtils {
  /**
   * Returns null when the manifest has no channel or the package can't be read.
   */
  public static String getChannel(Context context) {
    try {
      ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      // metaData is null when the manifest declares no meta-data at all, so it is checked before
      // reading the key.
      return info.metaData == null ? null : info.metaData.getString("channel");
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
