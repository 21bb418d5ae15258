/*
 * Application subclass that stores itself in a static field when created, so other code can reach
 * it through getInstance, and clears that field on termination. It also answers device-state
 * questions through system services: ringer mode, whether a network is active, the kind of
 * network, SDK level and the app's own package info. getInstance returns null until onCreate has
 * run.
 */
package cn.renmeto.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import cn.renmeto.util.StringUtil;

/**
 * Silences the lint warning for the locale-default toLowerCase call in getNetworkType.
 */
@SuppressLint({"DefaultLocale"})
public class AppContext extends Application {
   public static final int NET_TYPE_WIFI = 1;
   public static final int NET_TYPE_MOBILE = 2;
   public static final int NET_TYPE_CMNET = 3;
   private static AppContext instance;
   private boolean enabled = false;
   private int count = 0;

   public static AppContext getInstance() {
      return instance;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      instance = this;
   }

   @Override
   public void onTerminate() {
      super.onTerminate();
      if(instance != null) {
         instance = null;
      }

   }

   @Override
   public void onLowMemory() {
      super.onLowMemory();
   }

   // Intentionally empty.
   public void init() {
   }

   public boolean isRingerNormal() {
      AudioManager audio = (AudioManager)this.getSystemService(AUDIO_SERVICE);
      // Ringer mode 2 is AudioManager.RINGER_MODE_NORMAL, so silent and vibrate both give false.
      return 2 == audio.getRingerMode();
   }

   public boolean isNetworkConnected() {
      ConnectivityManager cm = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
      NetworkInfo ni = cm.getActiveNetworkInfo();
      return ni != null && ni.isConnectedOrConnecting();
   }

   // Maps the active network to the NET_TYPE constants. Type 1 (wifi) gives 1. Type 0 (mobile)
   // gives 3 when the extra info is "cmnet" in any case, e.g. "CMNET", and otherwise 2. No
   // network, other types, or mobile with empty extra info all fall through to 0.
   public int getNetworkType() {
      byte netType = 0;
      ConnectivityManager cm = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
      NetworkInfo ni = cm.getActiveNetworkInfo();
      if(ni != null) {
         int i = ni.getType();
         if(i == 0) {
            String extraInfo = ni.getExtraInfo();
            if(!StringUtil.isEmpty(extraInfo)) {
               return extraInfo.toLowerCase().equals("cmnet")?3:2;
            }
         } else if(i == 1) {
            return 1;
         }
      }

      return netType;
   }

   public static boolean isSdkAtLeast(int MinSdk) {
      return Build.VERSION.SDK_INT >= MinSdk;
   }

   public PackageInfo getPackageInfo() {
      PackageInfo pi = null;

      try {
         pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace(System.err);
      }

      // Never returns null: if the lookup fails, an empty PackageInfo with default fields comes
      // back.
      return pi == null?new PackageInfo():pi;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public int getState() {
      return this.count;
   }
}
