package app.core2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.android.gms.maps.CameraUpdateFactory;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.android.gms.maps.GoogleMap;


import config.ItemFactory;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import okio.ByteString;

public class MigrationHelper implements ItemFactory {


    public static final boolean requestLocationPermissionIfNeeded(Context context, Activity activity) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // permission is not granted - request permission
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    101
            );
            return false;
        }
        return true;
    }

    public static final boolean isLayoutRtl(View view) {
        Resources resources = view.getResources();
        Configuration configuration = resources.getConfiguration();
        return configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static final void moveMapToLocation(Location location, GoogleMap mMap) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f));
    }

    public static final boolean isVisibleWithText(View view) {
        if (view instanceof Button) {
            Button button = (Button) view;
            if (button.getVisibility() != View.VISIBLE) {
                return false;
            }
            CharSequence text = button.getText();
            return !android.text.TextUtils.isEmpty(kotlin.text.StringsKt.trim(text));
        }
        return view.getVisibility() == View.VISIBLE;
    }

    // Uppercase hex HMAC-SHA256 over the transaction fields; the key is given as hex.
    public static String generateSecureHash(String hexKey, String dateTimeLocalTrxn, String merchantId, String terminalId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(ByteString.decodeHex(hexKey).toByteArray(), "HmacSHA256"));
            String message = "DateTimeLocalTrxn=" + dateTimeLocalTrxn + "&MerchantId=" + merchantId + "&TerminalId=" + terminalId;
            return new String(ByteString.of(mac.doFinal(message.getBytes("UTF-8"))).hex()).toUpperCase();
        } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Logs a screen-view event for [screenName]. */
    public static final void logScreenEvent(FirebaseAnalytics analytics, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Shows the device location on [map] and starts high-accuracy location updates (every 10 s,
     * at most every 5 s) delivered to [callback] on the main thread. Location permission must
     * already be granted.
     */
    @android.annotation.SuppressLint("MissingPermission")
    public static final void requestLocationUpdates(Activity activity, com.google.android.gms.location.LocationCallback callback, GoogleMap map) {
        map.setMyLocationEnabled(true);
        com.google.android.gms.location.LocationRequest request = com.google.android.gms.location.LocationRequest.create()
                .setInterval(10000).setFastestInterval(5000)
                .setPriority(com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY);
        com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(activity)
                .requestLocationUpdates(request, callback, android.os.Looper.getMainLooper());
    }

    public static final void logSelectContent(FirebaseAnalytics analytics, String itemName) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName);
        bundle.putString("content_type", "text");
        analytics.logEvent("select_content", bundle);
    }

    public static final void logLogin(FirebaseAnalytics analytics, String method) {
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        analytics.logEvent("login", bundle);
    }

    public static final MigrationHelper instance = new MigrationHelper();

    public MigrationHelper(ConstraintLayout rootLayout, ConstraintLayout contentLayout, EditText inputText,
            Button actionButton, RecyclerView listView, FloatingActionButton primaryButton,
            FloatingActionButton secondaryButton, TextView titleView) {
    }

    public MigrationHelper() {
    }
}
