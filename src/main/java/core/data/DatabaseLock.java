package core.data;

import androidx.lifecycle.MutableLiveData;

/** The logging settings' level as observers follow it (LoggingSettingResolver.settingsLiveData). */
public class DatabaseLock extends MutableLiveData<Integer> {
}
