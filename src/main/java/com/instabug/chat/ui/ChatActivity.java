package com.instabug.chat.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.lanvalin.ui.ChatFragment;
import app.sdk.InternalActivity;
import org.drarolin.nca.R;
import android.content.Context;
import util.LocaleUtils;

/**
 * The SDK's chat screen (ChatIntents): hosts the chat (app.lanvalin.ui.ChatFragment). The
 * project's own class; the served class of this name is kept off the class path.
 */
public class ChatActivity extends AppCompatActivity implements InternalActivity {
    /** The screen's layouts and texts in the SDK's locale (SetLocaleTask). */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.localized(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ib_fr_features_request_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.instabug_fragment_container, new ChatFragment()).commit();
        }
    }
}
