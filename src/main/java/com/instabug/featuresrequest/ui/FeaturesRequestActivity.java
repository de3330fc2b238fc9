package com.instabug.featuresrequest.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.sdk.InternalActivity;
import featureslist.TimelineViewHolder;
import org.drarolin.nca.R;
import android.content.Context;
import util.LocaleUtils;

/**
 * The SDK's feature-requests screen: hosts the list of feature requests (featureslist) and the
 * screens it opens (details, new request, comment) in instabug_fragment_container. The project's
 * own class; the served class of this name is kept off the class path (tools/AndroidRes.java).
 */
public class FeaturesRequestActivity extends AppCompatActivity implements InternalActivity {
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
            getSupportFragmentManager().beginTransaction().add(R.id.instabug_fragment_container, new TimelineViewHolder()).commit();
        }
    }
}
