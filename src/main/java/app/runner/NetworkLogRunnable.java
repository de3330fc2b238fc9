package app.runner;

import app.network.NetworkLogWorker;

/** Runs the network logs' worker on the network log executor. */
public class NetworkLogRunnable implements Runnable {
    public final NetworkLogWorker worker;

    public NetworkLogRunnable(NetworkLogWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.run();
    }
}
