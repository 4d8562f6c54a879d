/*
 * Reads network names and an image uri from system properties, feeds the names to the Wi-Fi
 * service as scan results, then prints what GetSSID and ImageLoader return. The image part runs
 * only when uri is set, and the bytes go to a file only when out is set.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.cydenex.unityplugin.GetSSID;
import com.teldania.ImageLoader;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for the Unity game: calls the plug-in as the game's Java bridge would, with the
 * Robolectric application as the activity context and Robolectric as the Android device.
 * Run with: mvn -B -q test -Dtest=UnityHostExample -Dssids=Home,Cafe -Duri=file:///tmp/photo.jpg ...
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        Context activity = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        String ssids = System.getProperty("ssids");
        // Wi-Fi stays off when ssids is absent, which shows the disabled case; an empty value
        // keeps it on with no networks.
        wifiManager.setWifiEnabled(ssids != null);
        List<ScanResult> networks = new ArrayList<>();
        // The empty check matters because splitting an empty string yields one empty name, which
        // would add a network with a blank SSID.
        for (String ssid : ssids == null || ssids.isEmpty() ? new String[0] : ssids.split(",")) {
            ScanResult network = new ScanResult();
            network.SSID = ssid;
            networks.add(network);
        }
        shadowOf(wifiManager).setScanResults(networks);
        System.out.println("Networks: " + GetSSID.getSSID(activity));

        String uri = System.getProperty("uri");
        if (uri == null) return;
        System.out.println("Name: " + ImageLoader.getImageName(activity, uri));
        // maxSize defaults to 0, meaning no scaling, and format defaults to 1, meaning JPEG; a
        // non-numeric value makes parseInt throw.
        byte[] bytes = ImageLoader.getImageBytes(activity, uri,
                Integer.parseInt(System.getProperty("maxSize", "0")),
                Integer.parseInt(System.getProperty("format", "1")));
        System.out.println("Bytes: " + bytes.length);
        String out = System.getProperty("out");
        if (out != null) {
            try (FileOutputStream stream = new FileOutputStream(out)) {
                stream.write(bytes);
            }
        }
    }
}
