package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's network address and hardware address, read once off the UI thread.
 */
public class DeviceInfo {

    public static volatile String ip = "";
    public static volatile String mac = "";

    /**
     * Takes the first non-loopback IPv4 interface; leaves both values empty when there is none.
     */
    public static void loadNetInfo() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        ip = address.getHostAddress();
                        byte[] hardware = networkInterface.getHardwareAddress();
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; hardware != null && i < hardware.length; i++) {
                            builder.append(String.format(i == 0 ? "%02x" : ":%02x", hardware[i]));
                        }
                        mac = builder.toString();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d("DeviceInfo", "loadNetInfo " + e);
        }
    }
}
