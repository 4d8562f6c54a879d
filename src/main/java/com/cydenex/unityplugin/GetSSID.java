/*
 * Reports the SSIDs of nearby Wi-Fi networks as one comma-separated string, taken from the
 * WifiManager's scan results, or null when Wi-Fi is not enabled.
 */
package com.cydenex.unityplugin;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class GetSSID {
   public static String getSSID(Context c) {
      Log.d("Unity", "aaaa");
      String[] out = null;
      String result;

      WifiManager wifiManager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);

      // Only the enabled state gets this far; enabling, disabling or unknown states also return
      // null.
      if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
         wifiManager.startScan();
         List<ScanResult> networklist = wifiManager.getScanResults();
         Log.d("Unity", "bbbb" + networklist.size());

         out = new String[networklist.size()];

         for (int i = 0; i < networklist.size(); i++) {

            out[i] = networklist.get(i).SSID;
            Log.d("Unity", out[i]);
         }

         // Two networks named A and B in that order give "A,B".
         result = TextUtils.join(",", out);
      } else {
         Log.d("Unity", "cccc");
         result = null;
      }

      return result;
   }
}
