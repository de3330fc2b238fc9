/*
 * Holds one NetworkManager per instance, exposed through a static instance field for shared
 * access.
 */
package app.analytics;

import com.instabug.library.networkv2.NetworkManager;

public class NetworkHolder {

    public static NetworkHolder instance;
    public final NetworkManager networkManager = new NetworkManager();
}
