package com.instabug.featuresrequest.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.sdk.InternalActivity;
import featureslist.TimelineViewHolder;
import org.drarolin.nca.R;

/**
 * The SDK's feature-requests screen: hosts the list of feature requests (featureslist) and the
 * screens it opens (details, new request, comment) in instabug_fragment_container. The project's
 * own class; the served class of this name is kept off the class path (tools/AndroidRes.java).
 */
public class FeaturesRequestActivity extends AppCompatActivity implements InternalActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ib_fr_features_request_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.instabug_fragment_container, new TimelineViewHolder()).commit();
        }
    }
}
