package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ListView;
import android.widget.TextView;

import com.instabug.library.invocation.invocationdialog.InstabugDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;

/** S04-S09: the SDK invoked on an app screen, a report sent from its prompt and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class BugReportingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private EmailAvailabilityActivity screen;

    @Before
    public void appScreenInFront() {
        shadowOf(sensors).addSensor(accelerometer);
        screen = AppDriver.launch(EmailAvailabilityActivity.class, new Intent()).get();
    }

    /** Shakes the device over the app screen and opens the prompt that the shake starts. */
    private InstabugDialogActivity shakeForPrompt() {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 5f, 20f}).build());
        Intent prompt = AppDriver.nextScreen(screen, 5000);
        assertNotNull("the shake opened nothing", prompt);
        assertEquals(InstabugDialogActivity.class.getName(), prompt.getComponent().getClassName());
        return Robolectric.buildActivity(InstabugDialogActivity.class, prompt).setup().get();
    }

    private static List<String> optionTitles(InstabugDialogActivity prompt) {
        ListView options = prompt.findViewById(R.id.instabug_prompt_options_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            TextView title = options.getAdapter().getView(i, null, options).findViewById(R.id.instabug_prompt_option_title);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void aShakeOnAnAppScreenOpensThePromptWithItsOptions() {
        InstabugDialogActivity prompt = shakeForPrompt();
        assertEquals(List.of("Report a bug", "Suggest an improvement", "Ask a question"), optionTitles(prompt));
    }
}
