package service;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.request.Request;

/** A service that sends its requests through a network manager and tells its callback the outcome. */
public class BaseNetworkService {

    public final NetworkManager networkManager;
    public final Request.Callbacks callback;

    public BaseNetworkService(NetworkManager networkManager, Request.Callbacks callback) {
        this.networkManager = networkManager;
        this.callback = callback;
    }
}
