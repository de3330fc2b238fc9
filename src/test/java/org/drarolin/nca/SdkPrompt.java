/*
 * Lets tests reach screens opened from the SDK's prompt. pick starts an app screen, drains the
 * activities already started, runs the show task, clicks the option whose title matches and
 * returns the intent that option starts. open checks that intent's target class and launches it,
 * and waitFor polls a condition as the feature tests do.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;

import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;
import org.robolectric.Robolectric;

import app.sdk.ShowTask;

/** The SDK invoked over an app screen (Instabug.show), and an option picked in its prompt. */
final class SdkPrompt {
    private SdkPrompt() {
    }

    /** Picks the prompt's option of that title and answers the screen it opens. */
    static Intent pick(String title) {
        Activity screen = AppDriver.launch(EmailAvailabilityActivity.class, new Intent()).get();
        // The empty loop drains every started activity, so nextScreen below returns the prompt and
        // not a screen started earlier.
        while (shadowOf(screen.getApplication()).getNextStartedActivity() != null) {
            // screens started before the prompt
        }
        // The show task runs on the test thread and starts the prompt activity over the open
        // screen.
        new ShowTask().run();
        Intent promptIntent = AppDriver.nextScreen(screen, 5000);
        assertNotNull("no prompt", promptIntent);
        InstabugDialogActivity prompt = Robolectric.buildActivity(InstabugDialogActivity.class, promptIntent).setup().get();
        ListView options = prompt.findViewById(R.id.instabug_prompt_options_list);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Each row is inflated afresh from the adapter to read its title; contentEquals
            // compares it as a CharSequence.
            TextView option = options.getAdapter().getView(i, null, options).findViewById(R.id.instabug_prompt_option_title);
            if (title.contentEquals(option.getText())) {
                // performItemClick needs a row view, the position and an id, and the position is
                // passed as the id too.
                options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
                Intent next = AppDriver.nextScreen(screen, 5000);
                assertNotNull("the option opened nothing", next);
                return next;
            }
        }
        // Reached only when no row's title matches.
        throw new AssertionError("the prompt has no option " + title);
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return AppDriver.launch(type, intent).get();
    }

    static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        // Up to 250 rounds of 20 ms, then a last check that becomes the assertion.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) AppDriver.settle(20);
        assertTrue(what, condition.getAsBoolean());
    }
}
