/*
 * Works out at construction whether data collection is enabled. persistenceKey is appended to a
 * fixed prefix to name a private SharedPreferences file, opened through a device-protected context
 * where one is available. A boolean saved in that file takes priority, then the app manifest
 * meta-data entry with the same key, and true when neither exists. The result is stored in
 * dataCollectionEnabled alongside the context, prefs and publisher.
 */
package firebase.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import events.DataCollectionPublisher;

/**
 * 数据采集状态处理
 */
public class DataCollectionState {

  public final DataCollectionPublisher publisher;
  public final Context context;
  public final SharedPreferences prefs;
  /**
   * Unlike the other fields it is not final, so it can change after construction.
   */
  public boolean dataCollectionEnabled;

  public DataCollectionState(Context context, String persistenceKey, DataCollectionPublisher publisher) {
    this.context = directBootSafe(context);
    prefs = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
    this.publisher = publisher;

    boolean freshEnabled = true;
    // contains is checked first because getBoolean alone cannot tell a stored true from its
    // default.
    if (prefs.contains("firebase_data_collection_default_enabled")) {
      freshEnabled = prefs.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      // If the package name cannot be found, the exception is swallowed and the default true is
      // kept.
      try {
        PackageManager pm = this.context.getPackageManager();
        if (pm != null) {
          ApplicationInfo applicationInfo =
              pm.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
          if (applicationInfo != null
              && applicationInfo.metaData != null
              && applicationInfo.metaData.containsKey(
                  "firebase_data_collection_default_enabled")) {
            freshEnabled =
                applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
      }
    }

    this.dataCollectionEnabled = freshEnabled;
  }

  // Device-protected storage exists from API 24 on; below that the given context is used as is.
  private static Context directBootSafe(Context context) {
    if (Build.VERSION.SDK_INT < 24 || ContextCompat.isDeviceProtectedStorage(context)) {
      return context;
    }
    return ContextCompat.createDeviceProtectedStorageContext(context);
  }

}
