package app.features;

import app.dispatch.DispatchRunnable;
import app.task.TaskRunner;
import com.instabug.library.networkv2.request.Request;

/**
 * The {@link ResultDispatcher} hands the response callback over to the {@link TaskRunner}.
 */
public class ResultDispatcher implements Runnable {

    public final FeaturesService service;
    public final Request.Callbacks callback;

    public ResultDispatcher(FeaturesService service, Request.Callbacks callback) {
        this.service = service;
        this.callback = callback;
    }

    /**
     * Nothing runs on the calling thread. The callback is handed to TaskRunner together with this
     * dispatcher.
     */
    @Override
    public void run() {
        // schedule the response callback.
        Request.Callbacks mainThreadCallback = callback;
        TaskRunner.execute(new DispatchRunnable(this, mainThreadCallback, 5));
    }
}
