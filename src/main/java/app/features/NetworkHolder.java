/*
 * Holds a NetworkManager that is created at construction, with a static slot for a shared holder.
 */
package app.features;

import com.instabug.library.networkv2.NetworkManager;

public class NetworkHolder {

    public static NetworkHolder instance;
    public NetworkManager networkManager = new NetworkManager();

}
