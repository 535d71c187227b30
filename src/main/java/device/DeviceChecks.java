package device;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DeviceChecks {
  public static Boolean hasWatchFeature;
  public static Boolean hasCnFeature;
  public static Boolean featureCacheC;
  public static Boolean featureCacheD;

  /**
   * Feature lookups are cached in static fields after the first call. Returns true only with the
   * watch and "cn.google" features on API 30 or later.
   */
  @TargetApi(Build.VERSION_CODES.O)
  public static boolean isWearDevice(Context context) {
    PackageManager packageManager = context.getPackageManager();
    if(hasWatchFeature == null) {
      hasWatchFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH);
    }
    if(hasCnFeature == null) {
      hasCnFeature = packageManager.hasSystemFeature("cn.google");
    }
    return hasWatchFeature && hasCnFeature && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
  }
}
