package app.bugreport.core;

/* The imports of the left-out SDK code; the kept code's imports follow.
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import app.bottomsheet.DismissListener;
import client.ServiceClient;
import app.contacts2.ContactLookup;
import okhttp3.Dns;
import app.sdk.AppContextHolder;

import coroutines.Continuation;
import continuations.ContinuationImpl;

import collections.ArrayConverter;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import kotlin.jvm.internal.Intrinsics;

import misc.FlagDefaults;

import model.ContactResult;

import perf.InstrumentedHttpConnection;
import perf.InstrumentedHttpsConnection;

import routes.RequestList;

import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.PolylineOptions;

import common.Preconditions;

import config.ConfigHolder;
import config.ConfigProvider;
import config.ItemFactory;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
*/
import app.sdk.AppContextHolder;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import androidx.appcompat.widget.WithHint;
import app.bottomsheet.DismissListener;
import okhttp3.Dns;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import routes.RequestList;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.PolylineOptions;
import config.ItemFactory;

/**
 * Stateless helper; DEFAULT, FALLBACK and SHARED are three separate instances of the same class,
 * so identity comparisons between them are never equal.
 */
public class CoreUtils implements DismissListener, ItemFactory, Dns {
    public static final CoreUtils DEFAULT = new CoreUtils();
    public static final int[] ORIENTATION_ATTRS = {android.R.attr.orientation};
    public static final CoreUtils FALLBACK = new CoreUtils();
    public static final CoreUtils SHARED = new CoreUtils();

    public static PolylineOptions buildPolylineOptions(Context context, ArrayList latLngs, int widthDp, int color, boolean clickable, int jointType, Cap startOptions, Cap endOptions, List pattern) {
        PolylineOptions polylineOptions = new PolylineOptions();
        // Converts dp to pixels as dp * densityDpi / 160, rounded; for example, 4 dp at 480 dpi
        // gives 4 * 3.0 = 12 px.
        polylineOptions.width(Math.round(((float) widthDp) * ((((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f) * 1.0f)));
        polylineOptions.color(color);
        polylineOptions.geodesic(true);
        polylineOptions.clickable(clickable);
        polylineOptions.jointType(jointType);
        if (pattern != null) {
            polylineOptions.pattern(pattern);
        }
        if (startOptions != null) {
            polylineOptions.startCap(startOptions);
        }
        if (endOptions != null) {
            polylineOptions.endCap(endOptions);
        }
        if (latLngs.size() > 0) {
            Iterator iterator = latLngs.iterator();
            while (iterator.hasNext()) {
                LatLng point = (LatLng) iterator.next();
                java.util.Objects.requireNonNull(point, "point must not be null.");
                polylineOptions.add(point);
            }
        }
        return polylineOptions;
    }

    /**
     * Each route becomes origin, then any waypoints, then destination. Alternate routes take the
     * alternate width and colour. Null or empty routes give an empty list.
     */
    public static ArrayList<PolylineOptions> buildPolylines(Context context, List routes, int widthDp, int color, int alternateWidthDp, int alternateColor) {
        ArrayList<PolylineOptions> polylines = new ArrayList<>();
        if (routes != null && routes.size() > 0) {
            Iterator iterator = routes.iterator();
            while (iterator.hasNext()) {
                RequestList requestList = (RequestList) iterator.next();
                ArrayList points = new ArrayList();
                points.add(requestList.getOrigin().toLatLng());
                if (requestList.getWaypoints() != null) {
                    List waypoints = requestList.getWaypoints().getPoints();
                    // The waypoint list is cast to ArrayList, so any other List implementation
                    // throws ClassCastException here.
                    if (((ArrayList) waypoints).size() > 0) {
                        points.addAll(waypoints);
                    }
                }
                points.add(requestList.getDestination().toLatLng());
                if (requestList.isAlternate()) {
                    polylines.add(buildPolylineOptions(context, points, alternateWidthDp, alternateColor, true, 0, null, null, null));
                } else {
                    polylines.add(buildPolylineOptions(context, points, widthDp, color, true, 0, null, null, null));
                }
            }
        }
        return polylines;
    }

    /**
     * Returns the intercepted form only for a ContinuationImpl whose intercepted() is non-null;
     * otherwise it returns the argument itself.
     */
    public static final Continuation intercepted(Continuation continuation) {
        Continuation<Object> intercepted;
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl continuationImpl = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
        return (continuationImpl == null || (intercepted = continuationImpl.intercepted()) == null) ? continuation : intercepted;
    }

    public static boolean isAccessibilityEnabled() {
        Context context = AppContextHolder.appContext;
        // Before the app context is set, this reports accessibility as off rather than failing.
        if (context == null) {
            return false;
        }
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
        return accessibilityManager != null && accessibilityManager.isEnabled();
    }

    /**
     * Fills hintText only when a connection exists and the editor has no hint yet. It walks up the
     * parents and stops at the first WithHint or the first non-View parent. The connection is
     * returned as given.
     */
    public static InputConnection applyHintText(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        if (inputConnection == null || editorInfo.hintText != null) {
            return inputConnection;
        }
        ViewParent parent = view.getParent();
        while (true) {
            if (!(parent instanceof View)) {
                break;
            }
            if (parent instanceof WithHint) {
                editorInfo.hintText = ((WithHint) parent).getHint();
                break;
            }
            parent = parent.getParent();
        }
        return inputConnection;
    }

    /**
     * Pads to one 16-byte block: the data, a 0x80 marker byte (Byte.MIN_VALUE), then zeros. A
     * 3-byte input gives bytes 0-2 data, byte 3 0x80 and bytes 4-15 zero. Inputs of 16 bytes or
     * more throw.
     */
    public static byte[] padBlock(byte[] block) {
        int length = block.length;
        if (length < 16) {
            byte[] padded = Arrays.copyOf(block, 16);
            padded[length] = Byte.MIN_VALUE;
            return padded;
        }
        throw new IllegalArgumentException("x must be smaller than a block.");
    }

    /**
     * Shifts the 16-byte value left by one bit. If the top bit of byte 0 was set, 0x87 is XORed
     * into the last byte.
     */
    public static byte[] doubleBlock(byte[] block) {
        if (block.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] doubled = new byte[16];
        for (int i = 0; i < 16; i++) {
            byte current = block[i];
            // doubled[i] is still zero here, so the OR keeps only the shifted byte.
            byte shifted = (byte) (((current + current) & 254) | doubled[i]);
            doubled[i] = shifted;
            if (i < 15) {
                // The sign-extending shift is masked to 1, carrying the top bit of the next byte
                // into this byte's low bit.
                doubled[i] = (byte) (((block[i + 1] >> 7) & 1) | shifted);
            }
        }
        // block[0] >> 7 is -1 or 0 after sign extension, so the mask yields 0x87 or 0.
        doubled[15] = (byte) (((block[0] >> 7) & 0x87) ^ doubled[15]);
        return doubled;
    }

    /* Left out: a contact lookup whose classes (client.ServiceClient, model.ContactResult) exist nowhere (see README).
    @Override
    public ContactResult findContact(String key) {
        ServiceClient client = ServiceClient.INSTANCE;
        return ServiceClient.service.find(key);
    }
    */

    @Override
    public List lookup(String hostname) {
        try {
            Intrinsics.checkNotNullParameter(hostname, "hostname");
            try {
                InetAddress[] allByName = InetAddress.getAllByName(hostname);
                Intrinsics.checkNotNullExpressionValue(allByName, "getAllByName(hostname)");
                return java.util.Arrays.asList(allByName);
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException(Intrinsics.stringPlus("Broken system behaviour for dns lookup of ", hostname));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void onDismiss() {
    }

    /* Left out: a flag default whose classes (ConfigHolder, ConfigProvider.holder, misc.FlagDefaults) exist nowhere (see README).
    @Override
    public Object getConfigValue() {
        ConfigHolder holder = ConfigProvider.holder;
        return (int) FlagDefaults.instance.get().getValue();
    }
    */

    /* Left out: firebase-perf's instrumented connections (firebase-perf is not served) (see README).
    public static URLConnection openConnection(URL url) {
        try {
            // The HTTPS check must come first because HttpsURLConnection extends
            // HttpURLConnection. Testing HTTP first would give HTTPS connections the plain
            // wrapper.
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            if (connection instanceof HttpsURLConnection) {
                return new InstrumentedHttpsConnection((HttpsURLConnection) connection);
            }
            return connection instanceof HttpURLConnection ? new InstrumentedHttpConnection((HttpURLConnection) connection) : connection;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }
    */

    /**
     * Maps 0-4 to 1-5. Any other value, including negatives, maps to 0.
     */
    public static int mapIndex(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        if (i == 2) {
            return 3;
        }
        if (i == 3) {
            return 4;
        }
        return i != 4 ? 0 : 5;
    }

    public static boolean isAsciiByte(byte b) {
        // Java bytes are signed, so 0x00-0x7F are exactly the non-negative values.
        return b >= 0;
    }

    public static boolean isNotContinuationByte(byte b) {
        // UTF-8 continuation bytes 0x80-0xBF are -128 to -65 as signed bytes, so anything above
        // -65 is not one.
        return b > -65;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T never fails, so the original throwable propagates; the return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
