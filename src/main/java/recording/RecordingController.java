package recording;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.instabug.library.internal.video.ScreenRecordingService;

import app.bugreport.core.BugStateHolder;
import app.core3.InstabugUtils;
import app.bugreport.model.BugReport;
import app.listeners.StateListener;
import app.listeners.StatePresenter;
import app.listeners.ValueListener;
import app.sdk.AppContextHolder;
import core.model.CrashAttachment;
import eventbus.EventBus;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import screenrecording.fab.ScreenRecordingFab;

/**
 * The screen recording of a report: leaves the report for the app's screen with the floating
 * record button over it (ScreenRecordingFab), stops the recording service when asked, and once
 * the service is done brings the report back with the video attached.
 */
public class RecordingController implements ScreenRecordingFab.RecordingCallback {

    private static RecordingController instance;

    /** The recording service's states and values. */
    public static final EventBus<StateEvent> states = new EventBus<>();
    public static final EventBus<valueevents.ValueEvent> values = new EventBus<>();

    public final BehaviorSubject<Boolean> stopButtonEnabledSubject = BehaviorSubject.createDefault(Boolean.FALSE);
    public final StatePresenter presenter = new StatePresenter();
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    public volatile boolean recordingStarted;
    public ScreenRecordingFab fab;

    public static synchronized RecordingController getInstance() {
        if (instance == null) instance = new RecordingController();
        return instance;
    }

    public void start(Activity reportScreen) {
        reset();
        fab = new ScreenRecordingFab(this);
        fab.subscribeEvents();
        subscriptions.add(states.subscribe(new StateListener(presenter)));
        subscriptions.add(values.subscribe(new ValueListener(presenter, "frames")));
        reportScreen.finish();
    }

    /** The stop button: the service writes the rest of its video and stops. */
    public void stopRecording() {
        Context context = AppContextHolder.applicationContext;
        if (context != null) context.stopService(new Intent(context, ScreenRecordingService.class));
    }

    /** The service is done: the report comes back, with its video if one was written. */
    public void stop() {
        Context context = AppContextHolder.applicationContext;
        BugReport bug = BugStateHolder.getInstance().bugReport;
        if (bug != null && presenter.data instanceof Uri) bug.addAttachment((Uri) presenter.data, CrashAttachment.Type.EXTRA_VIDEO, false);
        reset();
        if (bug != null && context != null) {
            context.startActivity(InstabugUtils.createReportingIntent(context));
        }
    }

    public void reset() {
        if (fab != null) fab.reset();
        fab = null;
        subscriptions.clear();
        recordingStarted = false;
        stopButtonEnabledSubject.onNext(Boolean.FALSE);
    }
}
