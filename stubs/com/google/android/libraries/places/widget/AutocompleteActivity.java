/*
 * Stand-in for the legacy Places SDK's AutocompleteActivity (gone from the served Places 6.x; the
 * real one asks Google's Places service). A plain screen: a search field whose text the platform
 * Geocoder looks up inside the requested box; the first address found comes back as the Place,
 * RESULT_ERROR with a Status when none is found or no geocoder is present.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.List;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText query = new EditText(this);
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString());
            return true;
        });
        setContentView(query);
    }

    void search(String text) {
        Intent data = new Intent();
        List<Address> found = null;
        if (Geocoder.isPresent() && !text.trim().isEmpty()) {
            double[] box = getIntent().getDoubleArrayExtra(Autocomplete.EXTRA_BOUNDS);
            try {
                Geocoder geocoder = new Geocoder(this);
                found = box == null ? geocoder.getFromLocationName(text, 1)
                        : geocoder.getFromLocationName(text, 1, box[0], box[1], box[2], box[3]);
            } catch (IOException e) {
                data.putExtra(Autocomplete.EXTRA_STATUS_MESSAGE, e.getMessage());
            }
        }
        if (found == null || found.isEmpty()) {
            data.putExtra(Autocomplete.EXTRA_STATUS_CODE, 13);
            setResult(RESULT_ERROR, data);
        } else {
            Address address = found.get(0);
            LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
            String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : text;
            data.putExtra(Autocomplete.EXTRA_PLACE, Place.builder()
                    .setId(latLng.latitude + "," + latLng.longitude)
                    .setName(address.getFeatureName() != null ? address.getFeatureName() : text)
                    .setAddress(line)
                    .setLatLng(latLng)
                    .build());
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
