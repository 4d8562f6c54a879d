/*
 * Checks what GetSSID.getSSID reports for the scan results set on the Robolectric Wi-Fi service:
 * the SSIDs joined by commas in scan order, an empty string when nothing is in range, and null
 * once Wi-Fi is disabled.
 */
package com.cydenex.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetSSIDTest {
   private final Context context = RuntimeEnvironment.getApplication();
   private final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

   /**
    * Replaces rather than adds to the scan results, so each call gives the full set of networks in
    * range.
    */
   private void inRange(String... ssids) {
      List<ScanResult> results = new ArrayList<>();
      for (String ssid : ssids) {
         ScanResult result = new ScanResult();
         result.SSID = ssid;
         results.add(result);
      }
      shadowOf(wifiManager).setScanResults(results);
   }

   @Test
   public void joinsNetworksInScanOrder() {
      inRange("Home", "Cafe");
      assertEquals("Home,Cafe", GetSSID.getSSID(context));
      inRange();
      assertEquals("", GetSSID.getSSID(context));
   }

   @Test
   public void givesNullWhenWifiDisabled() {
      inRange("Home");
      // Scan results are still set here, so the null comes from Wi-Fi being off and not from an
      // empty scan.
      wifiManager.setWifiEnabled(false);
      assertNull(GetSSID.getSSID(context));
   }
}
