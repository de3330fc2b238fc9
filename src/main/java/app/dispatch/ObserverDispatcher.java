package app.dispatch;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import org.drarolin.nca.DrarolinApp;
import org.drarolin.nca.R;
import org.drarolin.nca.mynaqlas.ui.RecentNaqlasActivity;
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.NewDrarolinConfigResponse;
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.ResponseData;
import org.drarolin.nca.requestnaqla.entity.newnaqlaconfig.response.ResponseResult;

import tasks.BlockingTask;
import app.callbacks3.RequestState;
import prefs.PreferencesStore;
import toast.ToastUtils;
import app.util.SingleLiveEvent;

/**
 * first and second mean something different in each method. Only onChanged reads kind, and any
 * kind other than 3 and 4 is treated as a SingleLiveEvent wrapper.
 */
public final class ObserverDispatcher implements BlockingTask, androidx.lifecycle.Observer, Deferred.DeferredHandler {

    public final int kind;
    public final Object first;
    public final Object second;

    public ObserverDispatcher(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /* Left out: Google DataTransport uploader internals merged here: the event store is the
       Uploader's private field (see README).
    @Override
    public Object execute() {
        s_2 uploader = (s_2) first;
        a4.r_2 transportContext = (a4.r_2) second;
        return uploader.c.F(transportContext);
    }
    */

    @Override
    public void handle(Provider provider) {
        Deferred.DeferredHandler firstHandler = (Deferred.DeferredHandler) first;
        Deferred.DeferredHandler secondHandler = (Deferred.DeferredHandler) second;
        // Both handlers receive the same provider, first before second.
        firstHandler.handle(provider);
        secondHandler.handle(provider);
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 3: // DrarolinTypeActivity: the domestic ("distribution") job-level config
            case 4: {
                android.app.Activity activity = (android.app.Activity) first;
                Intent intent = (Intent) second;
                NewDrarolinConfigResponse newDrarolinConfigResponse = (NewDrarolinConfigResponse) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(intent, "$intent");
                // A null response shows the loading error. Otherwise responseResult must be
                // non-null, and a status other than true shows the server message, which must be
                // non-null.
                if (newDrarolinConfigResponse != null) {
                    ResponseResult responseResult = newDrarolinConfigResponse.getResponseResult();
                    Intrinsics.checkNotNull(responseResult);
                    if (Intrinsics.areEqual(responseResult.getStatus(), true)) {
                        ResponseData responseData = newDrarolinConfigResponse.getResponseData();
                        Intrinsics.checkNotNull(responseData);
                        // The config and request type ("home", or "distribution" for kind 3) are stored before the intent starts.
                        RequestState.config = responseData;
                        RequestState.requestType = this.kind == 3 ? "distribution" : "home";
                        activity.startActivity(intent);
                    } else {
                        Context context = DrarolinApp.getInstance();
                        String message = newDrarolinConfigResponse.getResponseResult().getMessage();
                        Intrinsics.checkNotNull(message);
                        ToastUtils.makeToast(context, message).show();
                    }
                } else {
                    ToastUtils.makeToast(DrarolinApp.getInstance(), activity.getResources().getString(R.string.loading_error)).show();
                }
                return;
            }
            default: {
                SingleLiveEvent liveEvent = (SingleLiveEvent) first;
                androidx.lifecycle.Observer observer = (androidx.lifecycle.Observer) second;
                Intrinsics.checkNotNullParameter(liveEvent, "this$0");
                Intrinsics.checkNotNullParameter(observer, "$observer");
                // compareAndSet clears pending atomically as it reads it, so each pending value
                // reaches at most one observer. Later calls pass nothing on until pending is set
                // again.
                if (liveEvent.getPending().compareAndSet(true, false)) {
                    observer.onChanged(obj);
                    return;
                }
                return;
            }
        }
    }

    /* Left out: Firebase Messaging service internals: the task ends through EnhancedIntentService's
       private finishTask (see README).
    @Override
    public void onComplete(w5.l_2 task) {
        ((j_2) first).a((Intent) second);
    }
    */

    @Override
    public Object run() {
        Context context = (Context) first;
        String str = (String) second;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(str, "$name");
        // Mode 0 is private. A null preferences object gives null instead of a store.
        SharedPreferences preferences = context.getSharedPreferences(str, 0);
        if (preferences == null) {
            return null;
        }
        return new PreferencesStore(preferences);
    }
}
