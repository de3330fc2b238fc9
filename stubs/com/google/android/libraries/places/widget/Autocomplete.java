/*
 * Stand-in for the legacy Places SDK's Autocomplete (gone from the served Places 6.x): builds the
 * intent of the stand-in AutocompleteActivity and reads its result.
 */
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    static final String EXTRA_PLACE = "places/place";
    static final String EXTRA_STATUS_CODE = "places/status_code";
    static final String EXTRA_STATUS_MESSAGE = "places/status_message";
    static final String EXTRA_COUNTRY = "places/country";
    static final String EXTRA_BOUNDS = "places/bounds";
    static final String EXTRA_RESTRICT = "places/restrict";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_PLACE, Place.class);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return new Status(intent.getIntExtra(EXTRA_STATUS_CODE, 13), intent.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    public static final class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private String country;
        private RectangularBounds bias;
        private RectangularBounds restriction;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = new ArrayList<>(fields);
        }

        /**
         * The filter is ignored and never reaches the intent, while the real builder passes it on
         * to the autocomplete screen.
         */
        public IntentBuilder setTypeFilter(TypeFilter filter) { return this; }
        public IntentBuilder setCountry(String country) { this.country = country; return this; }
        public IntentBuilder setLocationBias(RectangularBounds bounds) { bias = bounds; return this; }
        public IntentBuilder setLocationRestriction(RectangularBounds bounds) { restriction = bounds; return this; }

        /**
         * The mode and fields are kept but never put in the intent, unlike the real builder, which
         * sends both to the autocomplete screen.
         */
        public Intent build(Context context) {
            Intent intent = new Intent(context, AutocompleteActivity.class);
            intent.putExtra(EXTRA_COUNTRY, country);
            RectangularBounds box = restriction != null ? restriction : bias;
            if (box != null) {
                intent.putExtra(EXTRA_BOUNDS, new double[]{box.getSouthwest().latitude, box.getSouthwest().longitude,
                        box.getNortheast().latitude, box.getNortheast().longitude});
                intent.putExtra(EXTRA_RESTRICT, restriction != null);
            }
            return intent;
        }
    }
}
