package app.dispatch;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import org.json.JSONException;

import app.features.FeaturesService;
import app.features.ResultDispatcher;

/**
 * The SDK's runnables that hand a result on, told apart by their kind (one class for all of them).
 * Kind 5 (a ResultDispatcher and its callback): sends the features request of the dispatcher's
 * FeaturesService on this thread and hands the callback what handleFeaturesResponse answers (the
 * new features, or null when they did not change); a failed request reaches onFailed.
 */
public class DispatchRunnable implements Runnable {

    public final Object owner;
    public final Object argument;
    public final int kind;

    public DispatchRunnable(Object owner, Object argument, int kind) {
        this.owner = owner;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 5: {
                final FeaturesService service = ((ResultDispatcher) owner).service;
                final Request.Callbacks<Object, Object> callback = (Request.Callbacks<Object, Object>) argument;
                try {
                    service.networkManager.doRequestOnSameThread(1, service.buildRequest(), new Request.Callbacks<RequestResponse, Throwable>() {
                        @Override
                        public void onSucceeded(RequestResponse response) {
                            callback.onSucceeded(FeaturesService.handleFeaturesResponse(service, response));
                        }

                        @Override
                        public void onFailed(Throwable error) {
                            callback.onFailed(error);
                        }
                    });
                } catch (JSONException e) {
                    callback.onFailed(e);
                }
                break;
            }
            default:
                break;
        }
    }
}
