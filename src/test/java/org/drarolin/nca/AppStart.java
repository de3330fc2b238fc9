package org.drarolin.nca;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import org.drarolin.nca.splash.ui.SplashActivity;

/**
 * The app's start (README): DrarolinApp and SplashActivity under Robolectric, against the
 * backend stand-in and the SDK vendor's stand-in, printing each screen the app goes to and the
 * texts it shows, then the state of the bug-reporting SDK.
 * Arguments: [--email E --password P] makes that account on the stand-in and stores its
 * credentials, as a signed-in user has them.
 */
public final class AppStart {
    public static void main(String[] args) {
        // Robolectric loads the test class again in its own class loader: hand the account on
        // through System properties
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--email")) System.setProperty("start.email", args[i + 1]);
            if (args[i].equals("--password")) System.setProperty("start.password", args[i + 1]);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            String email = System.getProperty("start.email", "");
            String password = System.getProperty("start.password", "");
            if (!email.isEmpty() && !password.isEmpty()) {
                AppDriver.signUp(email, "01" + Math.abs(email.hashCode() % 1000000000L), password, true);
                AppDriver.storeCredentials(RuntimeEnvironment.getApplication(), email, password);
            }
            Activity screen = AppDriver.launch(SplashActivity.class, new Intent()).get();
            show(screen);
            for (int step = 0; step < 3; step++) {
                Intent next = AppDriver.nextScreen(screen, 5000);
                if (next == null || next.getComponent() == null) break;
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                screen = AppDriver.launch(type, next).get();
                show(screen);
            }
            // the bug-reporting SDK that DrarolinApp built
            System.out.println("SDK: " + app.sdk.SdkStateHolder.getInstance().state
                    + ", app token " + app.settings.AppSettings.getInstance().getAppToken()
                    + ", following " + app.session.AppConfig.instance.getTargetActivity().getClass().getSimpleName());
        }

        private static void show(Activity screen) {
            AppDriver.settle(300);
            StringBuilder texts = new StringBuilder();
            collect(screen.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + screen.getClass().getSimpleName() + texts);
        }

        private static void collect(View view, StringBuilder texts) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.append("\n  ").append(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
            }
        }
    }
}
