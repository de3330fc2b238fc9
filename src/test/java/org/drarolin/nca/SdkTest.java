/*
 * Exercises the SDK tasks inside the app process: the build done at start and its gestures,
 * disabling it at once or in the middle of a build, a changed app token, the runtime settings
 * calls, the attachment limits, and sending queued API calls when the network returns. Each task
 * is constructed and run directly on the test thread. Shared singletons such as SdkStateHolder,
 * AppSettingsState and PluginRegistry carry state between steps, so some tests clear them before
 * use or restore them afterwards. waitFor polls for asynchronous results, and file makes files of
 * a given size in the cache directory.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.core.SdkCoreEvent;
import app.error.TransportLog;
import app.gesture.GestureRegistry;
import app.plugin.PluginListener;
import app.plugin.PluginRegistry;
import app.sdk.AddFileAttachmentTask;
import app.sdk.AppContextHolder;
import app.sdk.CrashReportingState;
import app.sdk.DisableSdkTask;
import app.sdk.FeatureState;
import app.sdk.GetTagsTask;
import app.sdk.SdkBuildTask;
import app.sdk.SdkStateHolder;
import app.sdk.SetLocaleTask;
import app.sdk.SetPrimaryColorTask;
import app.sdk.ShowTask;
import app.session.AppConfig;
import app.session.UserSession;
import app.settings.AppSettings;
import app.settings.AppSettingsState;
import app.state.FeatureStateReader;
import invocation.GestureType;
import io.reactivex.disposables.Disposable;
import org.drarolin.nca.splash.ui.SplashActivity;

/** S01 the SDK built at the app's start, S02 its runtime settings, S26 the sync when online. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Tries the condition up to 250 times with 20 ms of settling between tries, about 5000 ms in
     * all, then asserts once more, so a late success still passes and a timeout fails with the
     * message.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) AppDriver.settle(20);
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Runs a build synchronously with the given token, shake as the gesture and crash reporting
     * enabled.
     */
    private void build(String token) {
        new SdkBuildTask(new AppContextHolder.Builder(app, token, GestureType.SHAKE), CrashReportingState.Status.ENABLED).run();
    }

    @Test
    public void theAppsStartBuildsTheSdkAndDisablingStopsIt() {
        // The test calls no build before this, so the ENABLED state shows the SDK was already
        // built when the app started.
        assertEquals(FeatureState.ENABLED, SdkStateHolder.getInstance().state);
        assertEquals(app.getString(R.string.sdk_app_token), AppSettings.getInstance().getAppToken());
        // getGestureTypes returns an array; wrapping it in List.of makes the comparison check
        // order as well as members.
        assertEquals("shake and swipe, no floating button", List.of(GestureType.SHAKE, GestureType.TWO_FINGER_SWIPE_LEFT),
                List.of(GestureRegistry.getInstance().getGestureTypes()));
        SplashActivity splash = AppDriver.launch(SplashActivity.class, new Intent()).get();
        // Launching the splash makes it the activity the SDK tracks.
        assertSame("the SDK follows the app's screens", splash, AppConfig.instance.getTargetActivity());

        new DisableSdkTask().run();
        // Disabling completes asynchronously, so the state is polled, not read at once.
        waitFor("stopped", () -> SdkStateHolder.getInstance().state == FeatureState.DISABLED);
        assertFalse(AppContextHolder.isEnabled());
        AppDriver.launch(SplashActivity.class, new Intent());
        // A screen launched after disabling is not picked up: the target stays the earlier splash.
        assertSame("a stopped SDK follows no screen", splash, AppConfig.instance.getTargetActivity());
    }

    @Test
    public void disablingWhileBuildingStopsOnceBuilt() {
        List<Object> events = new ArrayList<>();
        Disposable subscription = TransportLog.subscribe(events::add);
        // Sets BUILDING by hand so the disable arrives in the middle of a build.
        SdkStateHolder.getInstance().state = FeatureState.BUILDING;
        new DisableSdkTask().run();
        AppDriver.settle(200);
        // After 200 ms of settling the disable has still not applied while the state is BUILDING.
        assertEquals(FeatureState.BUILDING, SdkStateHolder.getInstance().state);

        build(app.getString(R.string.sdk_app_token));
        // Disposed right after the synchronous build, so only events emitted during it are
        // collected.
        subscription.dispose();
        assertTrue(events.stream().anyMatch(e -> e instanceof SdkCoreEvent
                && ((SdkCoreEvent) e).type.equals("sdk_state") && ((SdkCoreEvent) e).value.equals("built")));
        // Only after the built event does the deferred disable move the state to DISABLED.
        waitFor("stopped after built", () -> SdkStateHolder.getInstance().state == FeatureState.DISABLED);
    }

    @Test
    public void aChangedTokenResetsTheUserSession() {
        String user = UserSession.getUuid();
        build(app.getString(R.string.sdk_app_token));
        // Rebuilding with the same token keeps the user uuid.
        assertEquals(user, UserSession.getUuid());
        build("another-app-token");
        assertEquals("another-app-token", AppSettings.getInstance().getAppToken());
        // A different token replaces the stored one and gives the user a new uuid.
        assertNotEquals(user, UserSession.getUuid());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theReadmeExampleSetsLocaleColourTagsAttachmentsAndShows() throws Exception {
        List<Locale> changes = new ArrayList<>();
        // Records the new locale passed to each plugin callback; the listener is removed before
        // the assertions so it does not outlive this test.
        PluginListener plugin = (was, now) -> changes.add(now);
        PluginRegistry.plugins.add(plugin);
        List<Object> events = new ArrayList<>();
        Disposable subscription = TransportLog.subscribe(events::add);
        // The attachments map is shared state, cleared so the assertions see only this test's
        // file.
        AppSettingsState.getInstance().fileAttachments.clear();
        File log = file("trip-log.txt", 100);

        // the README's example
        new SetLocaleTask(new Locale("ar")).run();
        // An ARGB int with full alpha; the assertion below reads back the same int.
        new SetPrimaryColorTask(0xFF2E7D32).run();
        // The unchecked cast is why the method suppresses warnings; a later assertion checks the
        // result is the settings' own tags list object.
        List<String> tags = (List<String>) new GetTagsTask().run();
        new AddFileAttachmentTask(Uri.fromFile(log), "trip-log.txt").run();
        new ShowTask().run();

        PluginRegistry.plugins.remove(plugin);
        subscription.dispose();
        assertEquals("ar", FeatureStateReader.getLocale(app).getLanguage());
        // Exactly one locale change reached the plugin, carrying the new locale.
        assertEquals(List.of(new Locale("ar")), changes);
        assertEquals(0xFF2E7D32, AppContextHolder.getPrimaryColor());
        assertSame(AppSettingsState.getInstance().tags, tags);
        assertEquals("trip-log.txt", AppSettingsState.getInstance().fileAttachments.get(Uri.fromFile(log)));
        assertTrue("show invokes the SDK", events.stream().anyMatch(e -> e instanceof SdkCoreEvent
                && ((SdkCoreEvent) e).type.equals("invocation")));
        // Clears the locale again so later tests start without one.
        AppSettingsState.getInstance().locale = null;
    }

    @Test
    public void atMostThreeAttachmentsAndNoneOverFiveMegabytes() throws Exception {
        AppSettingsState.getInstance().fileAttachments.clear();
        // 6 * 1024 * 1024 bytes, over the five-megabyte limit in the test's name, so the map stays
        // empty.
        Uri big = Uri.fromFile(file("big.bin", 6 * 1024 * 1024));
        new AddFileAttachmentTask(big, "big.bin").run();
        assertTrue(AppSettingsState.getInstance().fileAttachments.isEmpty());

        List<Uri> files = new ArrayList<>();
        // Adds four small files; only the last three stay, in the order added, so the keys equal
        // list positions 1 to 3 (log2, log3, log4) and log1 is dropped.
        for (int i = 1; i <= 4; i++) {
            files.add(Uri.fromFile(file("log" + i + ".txt", 10)));
            new AddFileAttachmentTask(files.get(i - 1), "log" + i + ".txt").run();
        }
        assertEquals(files.subList(1, 4), new ArrayList<>(AppSettingsState.getInstance().fileAttachments.keySet()));
    }

    @Test
    public void aConnectivityChangeSendsThePendingApiCallsToTheVendor() throws Exception {
        // Counted first so the offline check compares against what the vendor already held.
        int before = AppDriver.vendor().store.table("api_calls").size();
        // Running a task records an API call that waits to be sent.
        new GetTagsTask().run();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the broadcast report no connection, so nothing may be sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.settle(300);
        assertEquals("nothing is sent offline", before, AppDriver.vendor().store.table("api_calls").size());

        // A connected Wi-Fi network followed by the broadcast starts the sync.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the api calls reach the vendor", () -> AppDriver.vendor().store.table("api_calls").values().stream()
                .anyMatch(row -> row.get("name").getAsString().equals("Instabug.getTags")));
        // The sync also records its upload time in the SDK's shared preferences, so a value above
        // 0 shows it ran to the end.
        waitFor("the upload time is kept", () -> app.getSharedPreferences("instabug", Context.MODE_PRIVATE)
                .getLong("analytics_last_uploaded", 0) > 0);
    }

    /**
     * Creates or overwrites the file in the cache directory and sets its length with
     * RandomAccessFile, so the size is reached without writing its bytes.
     */
    private File file(String name, int size) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }
}
