/*
 * Draws a draggable record button, with mic-toggle and stop buttons, in a full-screen FrameLayout
 * overlay added to the current activity's decor view. attachToActivity builds the overlay and
 * computes the corner bounds; the nested FloatingButton moves through setPosition, which writes
 * fabParams, and snapToEdge animates it to the nearest corner. Tapping the button at a corner
 * shows or removes the two small buttons and, if not yet recording, starts the recording service
 * and controller. The handlers from subscribeEvents tear the overlay down and call
 * attachToActivity again, and reset drops views and subscriptions.
 */
package screenrecording.fab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.instabug.library.internal.video.ScreenRecordingService;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;
import java.util.Objects;

import events.EventListener;
import app.session.AppConfig;
import app.sdk.AppContextHolder;
import app.support2.AppHelper;
import app.ui.recording.MicToggleButton;
import app.ui.recording.RecordingFloatingButton;
import app.ui.recording.VideoStopButton;
import eventbus.ActivityStateEvents;
import eventbus.ConfigurationChangeEvent;
import eventbus.EventBus;
import recording.RecordingController;
import recording.RecordingStarter;
import recording.StopButtonStateObserver;
import app.state.FeatureStateReader;
import hint.HintTextView;
import app.gesture.GestureRegistry;
import util.LocaleUtils;
import util.MicUtils;

import org.drarolin.nca.R;

public class ScreenRecordingFab implements View.OnClickListener {

    /**
     * Cast to RecordingController wherever it is used, so any other implementation throws
     * ClassCastException on tap, stop or timeout.
     */
    public final RecordingCallback listener;

    public FloatingButton fab;
    public FrameLayout overlayLayout;
    public MicToggleButton micButton;
    public VideoStopButton stopButton;
    public HintTextView hintView;
    /**
     * All values are pixels. fabX and fabY mirror the button's left and top margins; screenWidth
     * and screenHeight are set by the event handlers before each attach, and displayWidthPixels is
     * the real full display width.
     */
    public int fabSize, miniSize, fabX = 0, fabY = 0, screenWidth = 0, screenHeight = 0, displayWidthPixels = 0;
    public int orientation = 0;
    public android.widget.FrameLayout.LayoutParams fabParams;
    /**
     * hidden is true while the mic and stop buttons are attached to the overlay, and labelAdded
     * while the hint is. micEnabled survives re-attaches and sets the mic button's starting state.
     */
    public boolean recording = false, hidden = false, micEnabled = true, labelAdded;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object.
     */
    public final Handler handler = new Handler();
    public long recordingStartTime;
    /**
     * While recording, shows the elapsed time on the button and re-posts itself every second; once
     * more than 30000 ms have passed it stops the recording and does not re-post. Example: 12500
     * ms gives h=0, m=0, s=12, shown as 00:12; hours appear only when h > 0.
     */
    public final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                long elapsed = System.currentTimeMillis() - recordingStartTime;
                RecordingFloatingButton fab2 = fab;
                if (fab2 != null) {
                    int h = (int) (elapsed / 3600000), m = (int) ((elapsed % 3600000) / 60000), s = (int) ((elapsed % 60000) / 1000);
                    String t = h > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s) : String.format(Locale.getDefault(), "%02d:%02d", m, s);
                    fab2.setTimerText(t, true);
                }
                if (elapsed > 30000) {
                    ((RecordingController) listener).stopRecording();
                    recording = false;
                    return;
                }
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Corner targets for snapping, set in attachToActivity: topBound is the status bar height, and
     * rightBound and bottomBound keep one button size plus spacing clear of the right and bottom
     * edges.
     */
    public int topBound, rightBound, bottomBound, actionSpacing;
    public float density;
    /**
     * Holds the event-bus and stop-button subscriptions; reset clears them all at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public interface RecordingCallback {
    }

    /**
     * A fling counts only as a downward swipe: under 90 px of horizontal travel and over 90 px
     * down. Example: dx 30 with dy 120 matches; dx 100 does not.
     */
    public static class FlingListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
            return Math.abs(e2.getX() - e1.getX()) < 90 && e2.getY() - e1.getY() > 90;
        }
    }

    /**
     * The draggable record button. It writes its position into the outer fabX, fabY and fabParams,
     * so the mic/stop layout and the hint positioning read the same state.
     */
    public class FloatingButton extends RecordingFloatingButton {
        public float lastRawX, lastRawY;
        public long downTime;
        public boolean dragging = false;
        public GestureDetector gestureDetector;
        public SnapAnimator snapAnimator;

        public FloatingButton(Context context) {
            super(context);
            gestureDetector = new GestureDetector(context, new FlingListener());
            snapAnimator = new SnapAnimator();
            setId(R.id.instabug_floating_button);
        }

        /**
         * Stores the coordinates even when fabParams is null, but moves the view only when params
         * exist. In landscape (orientation 2), when the real display is wider than screenWidth, 48
         * dp is added to the right margin, e.g. 96 px at density 2.
         */
        public void setPosition(int x, int y) {
            fabX = x;
            fabY = y;
            if (fabParams != null) {
                fabParams.leftMargin = x;
                int r = screenWidth - x;
                fabParams.rightMargin = r;
                if (orientation == 2 && displayWidthPixels > screenWidth) {
                    fabParams.rightMargin = (int) (r + 48.0f * density);
                }
                fabParams.topMargin = y;
                fabParams.bottomMargin = screenHeight - y;
                setLayoutParams(fabParams);
            }
        }

        /**
         * Picks a corner by halves: x goes to rightBound in the right half, else 0; y goes to
         * bottomBound in the lower half, else topBound. Example: with screenWidth 1080, fabX 600
         * targets rightBound. Resetting startTime restarts the 400 ms animation.
         */
        public final void snapToEdge() {
            int tX = fabX >= screenWidth / 2 ? rightBound : 0;
            int tY = fabY >= screenHeight / 2 ? bottomBound : topBound;
            if (snapAnimator != null) {
                snapAnimator.targetX = tX;
                snapAnimator.targetY = tY;
                snapAnimator.startTime = System.currentTimeMillis();
                snapAnimator.handler.post(snapAnimator);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A downward fling only snaps to a corner; the event is still reported as consumed.
            if (gestureDetector != null ? gestureDetector.onTouchEvent(event) : false) {
                snapToEdge();
            } else {

                float rawX = event.getRawX(), rawY = event.getRawY();
                int action = event.getAction();
                // A press cancels any running snap so it does not fight the drag.
                if (action == MotionEvent.ACTION_DOWN) {
                    downTime = System.currentTimeMillis();
                    if (snapAnimator != null)
                        snapAnimator.handler.removeCallbacks(snapAnimator);
                    dragging = true;
                } else if (action == MotionEvent.ACTION_UP) {
                    // A release within 200 ms of the press counts as a tap and fires onClick;
                    // every release then snaps to a corner.
                    if (System.currentTimeMillis() - downTime < 200) performClick();
                    dragging = false;
                    snapToEdge();
                } else if (action == 2 && dragging) {
                    float dx = rawX - lastRawX, dy = rawY - lastRawY, newY = fabY + dy;
                    // A move that would put the top at 50 px or above is ignored, so the button
                    // cannot be dragged into the top strip.
                    if (newY > 50) {
                        setPosition((int) (fabX + dx), (int) newY);
                        updateButtonLayouts();
                        // While the mic and stop buttons are shown, a diagonal move whose delta
                        // product is beyond ±1 removes them; otherwise updateButtonLayouts keeps
                        // them following the button.
                        if (hidden && (dx != 0 && dy != 0 && dx * dy > 1 || dx * dy < -1)) {
                            detachButtons();
                        }
                        hideHint();
                    }

                    if (!dragging && fabParams != null && Math.abs(fabParams.rightMargin) < 50 && Math.abs(fabParams.topMargin - getContext().getResources().getDisplayMetrics().heightPixels / 2) < 250)
                        snapToEdge();
                }
                lastRawX = rawX;
                lastRawY = rawY;
            }
            return true;
        }

        @Override
        public void setLayoutParams(ViewGroup.LayoutParams params) {
            // Keeps fabParams pointing at the button's actual params; the cast accepts only
            // FrameLayout.LayoutParams.
            fabParams = (android.widget.FrameLayout.LayoutParams) params;
            super.setLayoutParams(params);
        }

        /**
         * Moves toward targetX/targetY by re-posting itself on the main looper until 400 ms have
         * passed.
         */
        public class SnapAnimator implements Runnable {
            public final Handler handler = new Handler(Looper.getMainLooper());
            public float targetX, targetY;
            public long startTime;

            public void run() {
                if (FloatingButton.this.getParent() != null) {
                    // t is the fraction of 400 ms elapsed, capped at 1. Each step covers that
                    // fraction of the remaining distance from the current position, so the motion
                    // eases out and lands exactly on target at t = 1. Example: fabX 100, target
                    // 500 and t 0.5 give 300. It stops once the button is detached.
                    float t = Math.min(1, (System.currentTimeMillis() - startTime) / 400f);
                    FloatingButton.this.setPosition((int) (fabX + (targetX - fabX) * t), (int) (fabY + (targetY - fabY) * t));
                    if (t < 1) handler.post(this);
                }
            }
        }
    }

    public ScreenRecordingFab(RecordingCallback l) {
        this.listener = l;
    }

    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    public final void removeOverlay() {
        if (overlayLayout != null) {
            overlayLayout.setOnClickListener(null);
            if (overlayLayout.getParent() != null && (overlayLayout.getParent() instanceof ViewGroup))
                ((ViewGroup) overlayLayout.getParent()).removeView(overlayLayout);
        }
    }

    public final void hideHint() {
        // The flag is cleared first, so repeated calls do nothing and a later attach can add the
        // hint again.
        if (labelAdded) {
            labelAdded = false;
            if (overlayLayout != null && hintView != null) overlayLayout.removeView(hintView);
        }
    }

    /**
     * Activity state changes attach or tear down the overlay, and configuration changes rebuild it
     * at the new size. Each call adds two more subscriptions.
     */
    public void subscribeEvents() {
        disposables.add(ActivityStateEvents.getEventBus().observable.subscribe(new RecordingStateHandler(this), new EventBus.ErrorHandler()));

        disposables.add(ConfigurationChangeEvent.getEventBus().observable.subscribe(new ConfigChangeHandler(this), new EventBus.ErrorHandler()));
    }

    /**
     * fabParams, fabX, fabY and labelAdded are kept, so a later attach restores the previous
     * position instead of the default corner.
     */
    public void reset() {
        disposables.clear();
        recording = false;
        micEnabled = true;
        hidden = false;
        handler.removeCallbacks(timerRunnable);
        removeOverlay();
        fab = null;
        overlayLayout = null;
        micButton = null;
        stopButton = null;
        hintView = null;
    }

    /**
     * Centers the mic and stop buttons horizontally on the record button with an offset of
     * (fabSize - miniSize) / 2. They stack above it when there is room, otherwise below. Example:
     * miniSize 40, spacing 16 and fabSize 56 give limit 144 and step 56; top 300 puts stop at 244
     * and mic at 188, while top 100 puts stop at 172 and mic at 228.
     */
    public final void updateButtonLayouts() {
        FrameLayout.LayoutParams mi, si = null;
        mi = new FrameLayout.LayoutParams(miniSize, miniSize);
        if (fabParams != null) {
            mi.leftMargin = fabParams.leftMargin + (fabSize - miniSize) / 2;
            mi.rightMargin = fabParams.rightMargin + (fabSize - miniSize) / 2;
        }
        if (stopButton != null && fabParams != null) {
            // Uses the stop button's current measured size, which is zero before it has been laid
            // out.
            si = new FrameLayout.LayoutParams(stopButton.getWidth(), stopButton.getHeight());
            si.leftMargin = fabParams.leftMargin + (fabSize - miniSize) / 2;
            si.rightMargin = fabParams.rightMargin + (fabSize - miniSize) / 2;
        }
        int act = miniSize + actionSpacing, limit = (actionSpacing * 2 + miniSize) * 2;
        if (fabParams != null) {
            int sy, my;
            if (fabParams.topMargin > limit) {
                sy = fabParams.topMargin - act;
                my = sy - act;
            } else {
                sy = fabParams.topMargin + fabSize + actionSpacing;
                my = sy + miniSize + actionSpacing;
            }
            if (si != null) si.topMargin = sy;
            mi.topMargin = my;
        }
        if (micButton != null) micButton.setLayoutParams(mi);
        if (stopButton != null && si != null) stopButton.setLayoutParams(si);
    }

    public void onClick(View v) {
        // A tap while the small buttons are shown removes them. Otherwise they are added only when
        // the button sits within 20 px of a corner on both axes, or has no params yet.
        if (hidden) detachButtons();
        else if (fabParams == null || (Math.abs(fabParams.leftMargin + 0) <= 20 || Math.abs(fabParams.leftMargin - rightBound) <= 20) && (Math.abs(fabParams.topMargin - topBound) <= 20 || Math.abs(fabParams.topMargin - bottomBound) <= 20)) {
            updateButtonLayouts();
            // Each view is first removed from any previous parent, since adding a view that
            // already has a parent throws IllegalStateException.
            if (micButton != null && micButton.getParent() != null)
                ((ViewGroup) micButton.getParent()).removeView(micButton);
            if (overlayLayout != null && micButton != null) overlayLayout.addView(micButton);
            if (stopButton != null && stopButton.getParent() != null)
                ((ViewGroup) stopButton.getParent()).removeView(stopButton);
            if (overlayLayout != null && stopButton != null) overlayLayout.addView(stopButton);
            hidden = true;
        }
        // Only starts a recording; stopping happens through the stop button or the timer.
        if (!recording) {
            RecordingFloatingButton fab2 = fab;
            if (fab2 != null) fab2.setTimerText("00:00", true);
            recording = true;
            if (listener != null) {
                RecordingController r = (RecordingController) listener;
                r.recordingStarted = true;
                Activity activity = AppConfig.INSTANCE.getTargetActivity() ;
                if (activity != null) {
                    // API 29 and up uses startForegroundService; older versions use startService.
                    if (Build.VERSION.SDK_INT >= 29)
                        activity.startForegroundService(ScreenRecordingService.a(activity, -1, AppHelper.launchIntent, true));
                    else
                        activity.startService(ScreenRecordingService.a(activity, -1, AppHelper.launchIntent, true));
                }
                // The RecordingStarter runs one second after the service start request.
                new Handler().postDelayed(new RecordingStarter(r), 1000);
            }
            RecordingFloatingButton fab3 = fab;
            if (fab3 != null) fab3.setRecordingState(RecordingFloatingButton.RecordingState.RECORDING);
        }
        // Any tap dismisses the hint.
        hideHint();
    }

    /**
     * Removes the mic and stop buttons and marks them as not shown; the view objects are kept for
     * the next tap.
     */
    public final void detachButtons() {
        if (overlayLayout != null && micButton != null) overlayLayout.removeView(micButton);
        if (overlayLayout != null && stopButton != null) overlayLayout.removeView(stopButton);
        hidden = false;
    }

    public final void attachToActivity(Activity activity, int displayWidth, int displayHeight) {
        // Clears the previous overlay's children before building a fresh overlay.
        if (overlayLayout != null) overlayLayout.removeAllViews();
        overlayLayout = new FrameLayout(activity);
        orientation = activity.getResources().getConfiguration().orientation;
        Rect rect = new Rect();
        // The top of the visible frame is taken as the status bar height and becomes topBound.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        density = activity.getResources().getDisplayMetrics().density;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        displayWidthPixels = dm.widthPixels;
        fabSize = (int) activity.getResources().getDimension(R.dimen.instabug_fab_size_normal);
        miniSize = (int) activity.getResources().getDimension(R.dimen.instabug_fab_size_mini);
        actionSpacing = (int) activity.getResources().getDimension(R.dimen.instabug_fab_actions_spacing);
        // Example: displayWidth 1080, fabSize 147 and spacing 42 put rightBound at 891, leaving
        // the button's right side 42 px from the edge.
        rightBound = displayWidth - (fabSize + actionSpacing);
        topBound = statusBarHeight;
        bottomBound = displayHeight - (fabSize + actionSpacing);
        hintView = new HintTextView(activity);
        hintView.setText(LocaleUtils.getLocalizedString(FeatureStateReader.getLocale(AppContextHolder.appContext),R.string.instabug_str_video_recording_hint, AppContextHolder.appContext));
        micButton = new MicToggleButton(activity);
        // Visibility 0 is VISIBLE and 8 is GONE: the mic button is hidden when no microphone is
        // available.
        if (!MicUtils.isMicrophoneAvailable() && micButton.getVisibility() == 0) {
            micButton.setVisibility(8);
        }
        if (micEnabled) micButton.setUnmutedState();
        else micButton.setMutedState();
        // Toggles the button's look first, then mutes or unmutes to match and stores the choice in
        // micEnabled. Without an app context nothing changes.
        micButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NULL_DEREFERENCE")
            public void onClick(View v) {
                Context ctx = AppContextHolder.appContext;
                if (ctx != null) {
                    MicToggleButton mb = micButton;
                    if (mb != null) {
                        if (mb.muted) mb.setUnmutedState();
                        else mb.setMutedState();
                        if (mb.muted) {
                            MicUtils.muteMicrophone(ctx);
                            micEnabled = false;
                            return;
                        }
                    }
                    MicUtils.unmuteMicrophone(ctx);
                    micEnabled = true;
                }
            }
        });
        stopButton = new VideoStopButton(activity);
        RecordingController controller = RecordingController.getInstance();
        // The stop button's enabled state follows the controller's subject. The listener reads the
        // stopButton field when a value arrives, so it targets whichever button is current. Each
        // attach adds another subscription to disposables.
        disposables.add(controller.stopButtonEnabledSubject.hide().doOnNext(new StopButtonStateObserver(controller)).subscribe(new EventListener<Boolean>() {
            @SuppressLint("NULL_DEREFERENCE")
            public void onEvent(Boolean e) {
                VideoStopButton sb = stopButton;
                if (sb != null) sb.setEnabled(e.booleanValue());
            }
        }));
        if (stopButton != null) {
            stopButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Acts only while recording: it tears down the overlay, stops the controller
                    // and cancels the timer.
                    if (recording) {
                        removeOverlay();
                        if (listener != null)
                            ((RecordingController) listener).stopRecording();
                        recording = false;
                        handler.removeCallbacks(timerRunnable);
                    }
                }
            });
        }
        fab = new FloatingButton(activity);
        android.widget.FrameLayout.LayoutParams la;
        // No saved params means a fresh layout at the default corner; requireNonNull throws
        // NullPointerException when the gesture settings are unset.
        if (fabParams == null) {
            fabParams = new android.widget.FrameLayout.LayoutParams(fabSize, fabSize, Gravity.LEFT | Gravity.TOP);
            fab.setLayoutParams(fabParams);

            // The edge ordinal is fixed, so the button always starts in the bottom-right corner.
            Objects.requireNonNull(GestureRegistry.getInstance().settings);
            int edgeOrdinal = 2;
            switch (edgeOrdinal) {
                case 2:
                default:
                    fab.setPosition(rightBound, bottomBound);
                    break;
                case 3:
                    fab.setPosition(0, bottomBound);
                    break;
                case 1:
                    fab.setPosition(0, topBound);
                    break;
                case 0:
                    fab.setPosition(rightBound, topBound);
                    break;
            }
        } else {
            // With existing params, the button keeps its previous coordinates, gets margins
            // against the new size and then snaps to the nearest corner.
            float ox = (float) (fabX * displayWidth) / displayWidth, oy = (float) (fabY * displayHeight) / displayHeight;
            fabX = Math.round(ox);
            fabY = Math.round(oy);
            fabParams.leftMargin = fabX;
            fabParams.rightMargin = displayWidth - fabX;
            fabParams.topMargin = fabY;
            fabParams.bottomMargin = displayHeight - fabY;
            fab.setLayoutParams(fabParams);
            fab.snapToEdge();
        }
        // The hint is added once, only before recording, and only when the button is not at
        // leftMargin 0, because the hint is placed to the button's left.
        if (!recording && (la = fabParams) != null && !labelAdded && la.leftMargin != 0) {
            labelAdded = true;
            // -2 is WRAP_CONTENT; positioning is posted so it runs after the hint has been
            // measured.
            android.widget.FrameLayout.LayoutParams hp = new android.widget.FrameLayout.LayoutParams(-2, -2);
            if (hintView != null) {
                hintView.setLayoutParams(hp);
                hintView.post(new HintPositioner(this, hp));
            }
            if (overlayLayout != null && hintView != null) overlayLayout.addView(hintView);
        }
        if (fab != null) {
            fab.setOnClickListener(this);
            if (overlayLayout != null) overlayLayout.addView(fab);
        }
        // The button's look follows recording, so a re-attach during a recording still shows it as
        // recording.
        RecordingFloatingButton.RecordingState state = RecordingFloatingButton.RecordingState.STOPPED;
        if (recording) {
            state = RecordingFloatingButton.RecordingState.RECORDING;
        }
        // Last, the overlay is added to the decor view at MATCH_PARENT (-1) size; the cast
        // requires the decor view to be a FrameLayout.
        if (fab != null)
            fab.setRecordingState(state);
        ((FrameLayout) activity.getWindow().getDecorView()).addView(overlayLayout, new ViewGroup.LayoutParams(-1, -1));
    }
}
