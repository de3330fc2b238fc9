/*
 * Collects static helpers for color math, rectangle geometry, Android screen and view queries,
 * permission checks, integer ranges and RxJava callable fast paths, plus instance methods through
 * which one stateless object answers several listener, logging, task and data-source interfaces.
 * The color helpers share whitePointD65 and the byte clamp, which applyInterpolatedValue also uses
 * to pack ARGB ints, and floorMod feeds clampToStep. The FirebaseCrashlytics-tagged log methods
 * all gate on isLoggable. The mutable shared state is the static counter and the lazily made
 * instance behind getInstance; the other instances are fixed at class load. reverseGeocode
 * rethrows failures through sneakyThrow, while several other methods log failures and fall back to
 * an empty or null result.
 */
package utils2;

/* Left out: the imports of the left-out code below (see README).
import announcements.Announcement;
import attachments.Attachment;
import checks.Preconditions;
import com.google.firebase.components.ComponentContainer;
import components.ComponentRegistrar;
import continuation.Continuation;
import coroutines.CoroutineHelper;
import coroutines.CoroutineState;
import coroutines.ThreadState;
import coroutines.UndispatchedSupport;
import database.DatabaseTask;
import database.DatabaseWrapper;
import dto.AttachmentDto;
import helpers.ResultUtils;
import network.ApiClient;
import of.NonFatalException;
import reactive.IndexedCallback;
import registry.RemoteConfigRegistry;
import app.network.DrarolinRemoteSource;
import results.Results;
import drarolin.data.DataSource;
import text.StringBuilders;
import to.DispatchedContinuation;
import to.ThreadContext;
import com.google.firebase.auth.FirebaseAuthRegistrar;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
*/
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.Debug;
import androidx.constraintlayout.widget.ConstraintAttribute;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import announcement.assets.AnnouncementsDBHelper;
import app.bottomsheet.ConfirmClickListener;
import app.bottomsheet.PhoneVerifyMarker;
import app.callbacks3.RequestState;
import app.database.Database;
import app.database.DatabaseManager;
import app.recent.RecentContact;
import app.rx.DeferredObserver;
import app.settings.AppSettings;
import app.signin.response.ClientDestinationItem;
import app.util.AddressDetails;
import app.valralin.ValraLin;
import audience.Audience;
import config.ItemFactory;
import logging.Logger2;
import models.Announcement;
import remote.RemoteSource;
import reports.ReportSession;
import settings.AudienceTargeting;
import storage.StorageLocator;
import surveys.AnnouncementRequests;
import tasks.BlockingTask;
import toast.ToastUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.Observer;
import io.reactivex.SingleSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.operators.single.SingleToObservable;
import io.reactivex.internal.schedulers.NonBlockingThread;
import io.reactivex.plugins.RxJavaPlugins;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.drarolin.nca.R;
import org.drarolin.nca.contacts.ContactSelectionActivity;

/**
 * One object type stands behind all six interfaces; instances carry no fields, so the callback,
 * task and source overrides below act only on their arguments and on static or database state.
 */
public class AppUtils implements ConfirmClickListener, PhoneVerifyMarker, ItemFactory, BlockingTask, RemoteSource, ReportSession {
    static public int counter = 0;
    /* Left out: two shared flags whose classes (shared.SharedFlag, SharedMode) exist nowhere; nothing reads them (see README).
    public static volatile shared.SharedFlag sharedFlagA = null;
    public static volatile shared.SharedMode sharedFlagB = null;
    */

    public static float consumeCounter(String source){
        // Lowers the shared counter by one per call and stops at zero, so a counter of 2 reaches 0
        // after two calls and stays there; both paths return 0 and the source argument is not
        // read.
        if(counter > 0){
            counter--;
            return 0;
        }
        return 0;

    }

    public static final float[][] rgbToXyzMatrix = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    public static final float[][] xyzToRgbMatrix = {
            {1.8620678f, -1.0112547f,0.14918678f},
            {0.38752654f,  0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.0499644f}
    };

    /**
     * Reference white X, Y and Z on a 0-100 scale; labLightnessToColor multiplies its unit ratios
     * by these, so a ratio of 1 on every axis gives full white.
     */
    public static final float[] whitePointD65 = {95.047f, 100.000f, 108.883f};

    public static final float[][] srgbToXyzMatrix = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034480f}
    };

    /**
     * Asks the platform Geocoder for at most one address at the given point and keeps only its
     * first address line and country code. A null or empty result yields an AddressDetails of two
     * empty strings rather than null. Any failure, including the checked IOException from the
     * lookup, is rethrown unchanged through sneakyThrow instead of being wrapped.
     */
    public static AddressDetails reverseGeocode(Context context,double lat,double lng){
        try {
            Geocoder geocoder = new Geocoder(context);
            List<Address> addresses = geocoder.getFromLocation(lat,lng, 1);
            if(addresses!=null && addresses.size()>0){
                String address=addresses.get(0).getAddressLine(0);
                String country=addresses.get(0).getCountryCode();
                return new AddressDetails(address,country);
            }
            return new AddressDetails("","");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns a new two-element array, x then y, so the caller may change it without touching
     * rect.
     */
    public static float[] centerOf(RectF rect) {
        return new float[]{rect.centerX(), rect.centerY()};
    }

    /**
     * Lists the four corners clockwise from top-left as x,y pairs, the layout boundingRect reads
     * back.
     */
    public static float[] rectToCorners(RectF rect) {
        float[] corners = new float[8];
        corners[0] = rect.left;  // top-left
        corners[1] = rect.top;
        corners[2] = rect.right; // top-right
        corners[3] = rect.top;
        corners[4] = rect.right; // bottom-right
        corners[5] = rect.bottom;
        corners[6] = rect.left;  // bottom-left
        corners[7] = rect.bottom;
        return corners;
    }

    /**
     * Rebuilds the axis-aligned bounds of a flat array of x,y pairs, such as rectToCorners
     * produces, after rounding each coordinate to one decimal: 1.26 becomes round(12.6) = 13, then
     * 13 / 10 = 1.3, before it enters the min and max.
     */
    public static RectF boundingRect(float[] corners) {
        RectF bounds = new RectF(
                Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY
        );
        // Pairs are read through their odd index, so with an odd-length array the last lone value
        // is never visited.
        for (int i = 1; i < corners.length; i += 2) {
            float nextX = (float) Math.round(corners[i - 1] * 10) / 10;
            float nextY = (float) Math.round(corners[i] * 10) / 10;
            bounds.left = Math.min(nextX, bounds.left);
            bounds.top = Math.min(nextY, bounds.top);
            bounds.right = Math.max(nextX, bounds.right);
            bounds.bottom = Math.max(nextY, bounds.bottom);
        }
        // With an empty array the bounds stay at +infinity for left and top and -infinity for
        // right and bottom; sort swaps each reversed pair, giving left and top of -infinity and
        // right and bottom of +infinity. For real points it changes nothing, since min and max
        // already put left at or below right.
        bounds.sort();
        return bounds;
    }

    /**
     * Transform the lightness of a CIE L*a*b* color to RGB
     *
     * @param x The lightness of the CIE L*a*b* color
     * @return RGB integer of a color
     */
    public static int labLightnessToColor(float x) {
        // Lightness below 1 is pinned to opaque black and above 99 to opaque white, so the formula
        // only runs for 1..99.
        if (x < 1) {
            return 0xFF000000;
        } else if (x > 99) {
            return 0xFFFFFFFF;
        }
        float yr, fy;
        // fy is the CIELAB f(Y) term; for x = 50 it is 66 / 116 = 0.5690, whose cube 0.1842
        // becomes yr.
        fy = (x + 16f) / 116f;
        // Above lightness 8 the cube is used, at or below it the linear segment x / 903.2963, the
        // same split lightnessToY applies.
        yr = x > 8 ? fy * fy * fy : x / 903.2963f;
        // xr and zr apply the same split as yr, expressed through fy, so X, Y and Z keep the white
        // point's ratio and the result is a neutral gray; for x = 50 that is X 17.51, Y 18.42, Z
        // 20.06.
        float xr = (fy * fy * fy) > 0.008856452f ? (fy * fy * fy) : (116f * fy - 16f) / 903.2963f;
        float zr = (fy * fy * fy) > 0.008856452f ? (fy * fy * fy) : (116f * fy - 16f) / 903.2963f;
        return ColorUtils.XYZToColor(xr * whitePointD65[0], yr * whitePointD65[1], zr * whitePointD65[2]);

    }
    /**
     * Returns luminance Y on a 0-100 scale for lightness x with the same split as
     * labLightnessToColor: 50 gives 100 times (66/116) cubed, about 18.42, while 8 takes the
     * linear branch, 8 / 903.2963 times 100, about 0.886.
     */
    public static float lightnessToY(float x) {
        if (x > 8) {
            return (float) Math.pow((x + 16.0) / 116.0, 3.0) * 100f;
        } else {
            return x / 903.2963f * 100f;
        }
    }
    /* Left out: the attributes of a page indicator view whose library is not on the class path (R.attr.selected_color, ... exist nowhere) (see README).
    public static final int[] styleableAttributes = new int[]{
            R.attr.padding_bottom, R.attr.padding_left,
            R.attr.padding_right, R.attr.padding_top,
            R.attr.selected_color, R.attr.selected_drawable,
            R.attr.selected_height, R.attr.selected_padding_bottom,
            R.attr.selected_padding_left, R.attr.selected_padding_right,
            R.attr.selected_padding_top, R.attr.selected_width,
            R.attr.shape, R.attr.unselected_color,
            R.attr.unselected_drawable, R.attr.unselected_height,
            R.attr.unselected_padding_bottom, R.attr.unselected_padding_left,
            R.attr.unselected_padding_right,R.attr.unselected_padding_top,
            R.attr.unselected_width, R.attr.visibility,
    };
    */
    /**
     * Transform an sRGB channel value to linear luminance
     *
     * @param x The sRGB channel value (0-255)
     * @return The linear luminance scaled to 0-100
     */
    public static float srgbToLuminance(int x){
        // Normalizes the channel to 0..1; inputs outside 0..255 are not clamped and pass straight
        // into the curve.
        float y = x / 255.0f;
        // Values up to 0.04045 use the linear segment, the rest the 2.4 power curve: 10 gives
        // 0.0392 / 12.92 times 100, about 0.30; 128 gives about 21.6; 255 gives exactly 100.
        y =  y <= 0.04045f ? y / 12.92f : (float) Math.pow((y + 0.055f) / 1.055f, 2.4f);
        y *= 100;
        return y;
    }

    /**
     * Five preallocated instances made by the empty constructor; with no instance fields they
     * behave identically and differ only by identity.
     */
    public static final AppUtils listenerInstance=new AppUtils();
    public static final AppUtils callbackInstance=new AppUtils();
    public static final AppUtils taskInstance=new AppUtils();
    public static final AppUtils sourceInstance=new AppUtils();
    public static final AppUtils registrarInstance=new AppUtils();

    /**
     * The tag passed here is not kept; the log methods below write under the same tag text
     * directly.
     */
    public static final AppUtils crashlyticsLogger = new AppUtils("FirebaseCrashlytics");
    public static final app.network.RemoteSourceImpl apiService = new app.network.RemoteSourceImpl();
    /**
     * Filled lazily by getInstance and separate from the static final instances above.
     */
    public static AppUtils instance=null;

    public AppUtils(){

    }
    /**
     * Like the other overloads, this ignores its arguments, so every constructor yields an
     * instance identical to the no-argument one.
     */
    public AppUtils(String tag){
    }
    public AppUtils(long a){

    }
    public AppUtils(int a){

    }
    public AppUtils(ConstraintLayout container,Button actionButton,RecyclerView itemsList,TextView actionText,TextView seeMoreButton){

    }
    /**
     * Synchronized so concurrent first calls create a single object; later calls return that same
     * object unless the public field is reassigned elsewhere.
     */
    public synchronized static AppUtils getInstance() {

        if(instance==null){
            instance=new AppUtils();
        }
        return instance;
    }
    /**
     * Shows text for the long toast duration, whereas showToastResId looks up a string resource
     * and uses the short one.
     */
    public static void showToast(Context context,String data) {
            Toast.makeText(context, data, Toast.LENGTH_LONG).show();
    }
    public static void showToastResId(Context context,int resId) {
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }
    /**
     * Parses the text as an int, so decimals, blanks or values outside the int range throw
     * NumberFormatException. Only the grouping separator is forced to a comma; the rest of the
     * format follows the default locale, so 1234567 becomes 1,234,567 where that locale groups by
     * three digits.
     */
    public static String formatNumber(String number){
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(',');
        format.setDecimalFormatSymbols(symbols);
        return format.format(Integer.parseInt(number));
    }

    @Override
    public void onConfirmClick() {
    }

    /**
     * Starts the picker from host, so the picked result comes back to host's onActivityResult;
     * context only names the package for the intent.
     */
    public static void openContactPicker(Context context,  Activity host) {
        Intent intent=new Intent(context, ContactSelectionActivity.class);
        // 12873 is the request code the host activity expects for the picked contact
        host.startActivityForResult(intent, 12873, null);
    }

    /**
     * Tries the store app link first, then the web page, then a toast, each step only when the
     * previous intent has no resolving activity, so startActivity is only reached with an intent
     * something can handle.
     */
    public static void openPlayStore(Context context) {
        Uri launchUri = Uri.parse("market://details?id=com.example.app");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, launchUri);
        // The store screen opens in its own document task and is not kept in the back stack once
        // the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        if (goToMarket.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(goToMarket);
        } else {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.app"));
            if (browserIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(browserIntent);
            } else {
                ToastUtils.makeText(context,"No play store or browser app").show();
            }
        }
    }

    /* Left out: a Firebase component registrar's lambda (firebase-auth is not served; its stand-in has no registrar) (see README).
    @Override
    public Object getComponents(ComponentContainer component) {
        return FirebaseAuthRegistrar._lambda$getComponents$0(component);
    }
    */
    public static boolean isLandscape(Activity activity){
        // Compares the default display's pixel width and height; a square display counts as not
        // landscape.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        return width>height;
    }

    /**
     * True when v is one of the views held by AppSettings or lies anywhere beneath one of them; an
     * empty list gives false.
     */
    public static boolean isCoveredByOtherView(View v){
        List<View> otherViews= AppSettings.getInstance().getViews();
        for(View view:otherViews)
            if(view.equals(v)||isDescendantOf(v,view))
                return true;
        return false;
    }
    /**
     * Walks up v's parents one level per call until it meets superView or reaches a parent that is
     * not a View, such as the view root. v equal to superView does not count, and a null v gives
     * false.
     */
    public static boolean isDescendantOf(View v, View superView){
        if(v==null)
            return false;
        ViewParent viewParent=v.getParent();
        if(viewParent instanceof View){
            if(viewParent==superView)
                return true;
            return isDescendantOf((View)viewParent,superView);
        }
        return false;
    }

    /**
     * Creates the directory and an empty .nomedia file, which Android's media scanner takes as a
     * sign to skip the folder, only when the directory is missing at call time; a marker deleted
     * later is not recreated.
     */
    public static File getCacheDirectory(Context context) {
        File directory=getCacheLocation(context);
        if(!directory.exists()) {
            directory.mkdirs();
            File file = new File(directory, ".nomedia");
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory;
    }
    /**
     * Builds the path only, as the vusf subfolder under the root StorageLocator reports;
     * getCacheDirectory handles creating it.
     */
    private static File getCacheLocation(Context context) {
        String directory= StorageLocator.getRootPath(context)+"/vusf/";
        return new File(directory);
    }

    /**
     * Looks up Looper.getMainLooper by reflection, so the check still runs where that class is
     * absent; any reflective failure or a null looper gives false.
     */
    public static boolean isMainLooperAvailable(){
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            Method getMainLooperMethod = looperClass.getDeclaredMethod("getMainLooper");
            Object mainLooperObj = getMainLooperMethod.invoke(null);
            if(mainLooperObj != null){
                return true;
            } else {
                return false;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            return false;
        }
    }
    /**
     * Throws only when RxJava's fail-on-non-blocking option is on and the current thread is a
     * NonBlockingThread or the onBeforeBlocking hook returns true; otherwise it returns without
     * effect.
     */
    public static void checkNonBlocking() {
        if (RxJavaPlugins.isFailOnNonBlockingScheduler()) {
            Thread thread = Thread.currentThread();
            if (thread instanceof NonBlockingThread || RxJavaPlugins.onBeforeBlocking()) {
                throw new IllegalStateException("Attempt to block on a Scheduler " + Thread.currentThread().getName() + " that doesn't support blocking operators as they may lead to deadlock");
            }
        }
    }

    /* Left out: kotlinx.coroutines' internal handler of uncaught coroutine exceptions (coroutines.CoroutineHelper) (see README).
    public static void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key.q);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable th) {
            // When the handler throws something other than the original, the original is kept as a
            // suppressed exception of a wrapper rather than lost.
            if (exception != th) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", th);
                addSuppressedSafe(runtimeException, exception);
                exception = runtimeException;
            }
            CoroutineHelper.handleUncaughtException(context, exception);
            return;
        }
        CoroutineHelper.handleUncaughtException(context, exception);
    }
    */

    public static void addSuppressedSafe(Throwable throwable, Throwable exception) {
        // Throwable.addSuppressed rejects a throwable suppressing itself with
        // IllegalArgumentException, so the identity check skips that case instead.
        if (throwable != exception) {
            throwable.addSuppressed(exception);
        }
    }

    /**
     * Reports on-screen keys when the device lacks either a permanent menu key or a hardware back
     * key; a null context gives false.
     */
    public static boolean hasSoftKeys(Context context){
        if(context == null) return false;

        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey || !hasBackKey;
    }
    /**
     * Reads the platform's own dimension resource by name; getIdentifier returns 0 when the name
     * is absent, which gives a height of 0 rather than a lookup failure.
     */
    public static int getNavigationBarHeight(Resources resources){
        int id = resources.getIdentifier("navigation_bar_height","dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * Same lookup as getNavigationBarHeight for the width dimension, with 0 when it is absent.
     */
    public static int getNavigationBarWidth(Resources resources)
    {
        int id = resources.getIdentifier("navigation_bar_width", "dimen", "android");
        if (id > 0)
        {
            return resources.getDimensionPixelSize(id);
        }
        return 0;
    }

    /**
     * Full pixel height of the default display, the same metric isLandscape compares.
     */
    public static int getScreenHeight(Activity activity){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }
    /**
     * Takes only the text between the first and a second question mark, splits it on & and =, and
     * URL-decodes each key and value: a?x=1&y=b%20c gives {"x":"1","y":"b c"}. A key with no value
     * is dropped, x=1=2 keeps 1, a repeated key keeps its last value, a query with no question
     * mark gives {}, and any exception, a null query or a bad percent escape included, gives null.
     */
    public static String queryToJson(String query){
        try {
            JSONObject jsonObject = new JSONObject();
            String[] pairs = query.split("\\?");
            HashMap<String, String> params = new HashMap<>();
            if(pairs.length>1) {
                String[] parts = pairs[1].split("&");
                for (String part : parts) {
                    String[] keyVal = part.split("=");
                    String key = java.net.URLDecoder.decode(keyVal[0], "UTF-8");
                    if (keyVal.length > 1)
                        jsonObject.put(key, java.net.URLDecoder.decode(keyVal[1], "UTF-8"));
                }
            }
            return jsonObject.toString();
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Fast path for a source that is a Callable: it calls it once on the spot and returns true so
     * the caller skips its normal subscription; false means the source was not a Callable and
     * nothing happened. A null value completes at once, any other value is mapped to an inner
     * source the observer is subscribed to, and a mapper returning null becomes an error delivered
     * to onError.
     */
    public static boolean tryCallableToCompletable(Object source, Function mapper, CompletableObserver observer) {
        EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
        if (source instanceof Callable) {
            CompletableSource completableSource = null;
            try {
                Object value = ((Callable) source).call();
                if (value != null) {
                    Object apply = mapper.apply(value);
                    Objects.requireNonNull(apply, "The mapper returned a null CompletableSource");
                    completableSource = (CompletableSource) apply;
                }
            } catch (Throwable th) {
                // Fatal errors are rethrown instead of delivered; everything else goes to onError,
                // always after onSubscribe, which observers expect to arrive first.
                Exceptions.throwIfFatal(th);
                observer.onSubscribe(emptyDisposable);
                observer.onError(th);
                return true;
            }
            if (completableSource == null) {
                observer.onSubscribe(emptyDisposable);
                observer.onComplete();
            } else {
                completableSource.subscribe(observer);
            }
            return true;
        }
        return false;
    }
    /**
     * Same contract as tryCallableToCompletable, but a mapped Maybe reaches the Observer through a
     * DeferredObserver wrapper, and a null callable value still ends in onComplete.
     */
    public static boolean tryCallableToMaybe(Object source, Function mapper, Observer observer) {
        EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
        if (source instanceof Callable) {
            MaybeSource maybeSource = null;
            try {
                Object value = ((Callable) source).call();
                if (value != null) {
                    Object apply = mapper.apply(value);
                    Objects.requireNonNull(apply, "The mapper returned a null MaybeSource");
                    maybeSource = (MaybeSource) apply;
                }
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                observer.onSubscribe(emptyDisposable);
                observer.onError(th);
                return true;
            }
            if (maybeSource == null) {
                observer.onSubscribe(emptyDisposable);
                observer.onComplete();
            } else {
                maybeSource.subscribe(new DeferredObserver<>(observer));
            }
            return true;
        }
        return false;
    }

    /**
     * Same contract again; the mapped Single is bridged to the Observer by
     * SingleToObservable.create, so a success arrives as one item followed by completion.
     */
    public static boolean tryCallableToSingle(Object source, Function mapper, Observer observer) {
        EmptyDisposable emptyDisposable = EmptyDisposable.INSTANCE;
        if (source instanceof Callable) {
            SingleSource singleSource = null;
            try {
                Object value = ((Callable) source).call();
                if (value != null) {
                    Object apply = mapper.apply(value);
                    Objects.requireNonNull(apply, "The mapper returned a null SingleSource");
                    singleSource = (SingleSource) apply;
                }
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                observer.onSubscribe(emptyDisposable);
                observer.onError(th);
                return true;
            }
            if (singleSource == null) {
                observer.onSubscribe(emptyDisposable);
                observer.onComplete();
            } else {
                singleSource.subscribe(SingleToObservable.create(observer));
            }
            return true;
        }
        return false;
    }

    /**
     * Returns value unchanged so the check can sit inline; a negative value throws with no
     * message, unlike checkNonNegativeWithMessage.
     */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return  value;
    }
    /**
     * String.valueOf lets msg be any object, and a null msg becomes the text null in the
     * exception.
     */
    public static Object requireNonNullMessage(Object object, Object msg){
        if(object==null)
            throw new NullPointerException(String.valueOf(msg));
        return object;
    }

    public static void checkArgument(boolean b, Object msg){
        if(!b)
            throw new IllegalArgumentException(String.valueOf(msg));
    }

    public static void checkState(boolean condition, String message){
        if(!condition)
            throw new IllegalStateException(message);
    }

    public static int checkNonNegativeWithMessage(int value, String msg){
        if (value < 0) {
            throw new IllegalArgumentException(msg);
        }
        return value;
    }

    /**
     * Reads the destination list from RequestState's config, once to test for null and once to
     * iterate, and keeps only items whose name and number are both non-empty. A null list gives an
     * empty result, while a null item throws NullPointerException through checkNotNull.
     */
    public static ArrayList<RecentContact> getDestinationItems(){
        ArrayList<RecentContact> ret=new ArrayList<>();
        if(RequestState.getConfig().getClientDestination()!=null) {
            List<ClientDestinationItem> items = RequestState.getConfig().getClientDestination();
            Intrinsics.checkNotNull(items);
            for (ClientDestinationItem item : items) {
                Intrinsics.checkNotNull(item);
                if (!TextUtils.isEmpty(item.getContactName()) &&
                        !TextUtils.isEmpty(item.getContactNumber())) {
                    String name = item.getContactName();
                    Intrinsics.checkNotNull(name);
                    ret.add(new RecentContact(name, item.getContactNumber()));
                }
            }
        }
        return ret;
    }

    /* Left out: attachments whose classes (attachments.Attachment, dto.AttachmentDto, checks.Preconditions) exist nowhere (see README).
    public static List<Attachment> toAttachments(List<AttachmentDto> in) {
        if(in!=null)
            if (!in.isEmpty()) {
                List<Attachment> out = new ArrayList<>();
                for (AttachmentDto dto : in) {
                    Attachment attachment = null;
                    if (dto != null && !TextUtils.isEmpty(dto.id)) {
                        Preconditions.checkNotEmpty(dto.id);
                        attachment = new Attachment(dto.name, dto.description, dto.timestamp, dto.id);
                    }
                    if (attachment != null)
                        out.add(attachment);
                }
                return out;
            }
        return new ArrayList<>();
    }
    */
    public static int clampToByte(int v) {
        // branchless clamp of v to the range 0..255
        int shifted = (v & ~(v >> 31)) - 255;
        // For v = 300, v >> 31 is 0, so shifted = 300 - 255 = 45, whose sign mask is 0, giving
        // 255. For v = -5 the first mask zeroes v, shifted = -255 survives its own sign mask,
        // giving 0. For v = 100, shifted = -155 survives, giving 100.
        return (shifted & shifted >> 31) + 255;
    }
    /**
     * Derives the exponent from the leading zeros of value - 1: 5 gives 4, with 29 leading zeros,
     * so 1 << 3 = 8, and 8 also gives 8. Java masks the shift count to five bits, so 0 yields 1 <<
     * 32 = 1, and any value above 2^30 yields Integer.MIN_VALUE.
     */
    public static int nextPowerOfTwo(int value) {
        // smallest power of two not below value
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
    /**
     * Returns the last element a progression from value toward to by step actually reaches without
     * passing to: value 1, to 10, step 4 gives 10 - floorMod(2 - 1, 4) = 9, as in 1, 5, 9; value
     * 10, to 1, step -4 gives 1 + floorMod(2 - 1, 4) = 2, as in 10, 6, 2. When value is already
     * past to in the step's direction, to comes back unchanged.
     */
    public static int clampToStep(int value, int to, int step) {
        if (step > 0) {
            if (value < to) {
                to -= floorMod(floorMod(to, step) - floorMod(value, step), step);
            }
        } else {
            // Reached only when step is not positive, so this test fails only for a step of zero.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (value > to) {
                int negated = -step;
                to += floorMod(floorMod(value, negated) - floorMod(to, negated), negated);
            }
        }
        return to;
    }
    /**
     * Gives a result in 0..other-1 when other is positive, which is how clampToStep calls it: -7 %
     * 3 is -1, and adding 3 gives 2.
     */
    public static final int floorMod(int value, int other) {
        int result = value % other;
        return result + (result < 0 ? other : 0);
    }
    /**
     * An index equal to size is accepted, since toIndex is an exclusive bound.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
    /**
     * Turns the half-open range from until to into the closed IntRange from..to-1. When to is
     * Integer.MIN_VALUE, to - 1 would wrap to MAX_VALUE, so the empty range is returned instead; a
     * to at or below from, such as 3 and 3, gives IntRange(3, 2), which is empty as well.
     */
    public static final IntRange intRangeOf(int from, int to) {
        if (to <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(from, to - 1);
    }
    /**
     * Rejects an inverted range before clamping; coerceIn(15, 0, 10) gives 10, coerceIn(-3, 0, 10)
     * gives 0, and a minimum equal to the maximum forces that value.
     */
    public static final int coerceIn(int before, int minimumValue, int maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        if (before < minimumValue) {
            return minimumValue;
        }
        return before > maximumValue ? maximumValue : before;
    }

    /**
     * Keeps the progression's direction and replaces only the step size: 1..10 with 4 gives 1, 5,
     * 9, and 10 downTo 1 with 3 becomes step -3, giving 10, 7, 4, 1. fromClosedRange recomputes
     * the last element the new step reaches.
     */
    public static final IntProgression withStep(IntProgression progression, int step) {
        if (!(step > 0)) {
            throw new IllegalArgumentException("Step must be positive, was: " + Integer.valueOf(step) + ".");
        }
        int first = progression.getFirst();
        int last = progression.getLast();
        if (progression.getStep() <= 0) {
            step = -step;
        }
        return IntProgression.Companion.fromClosedRange(first, last, step);
    }

    public static final boolean isOneOrTwo(int value) {
        return value == 1 || value == 2;
    }

    /**
     * Reads the runtime class of its argument, so a null argument throws NullPointerException.
     */
    public static final String simpleClassName(Object name) {
        return name.getClass().getSimpleName();
    }

    public static final Iterator iteratorOf(Object[] array) {
        return ArrayIteratorKt.iterator(array);
    }

    /* Left out: a match over non-fatals whose class (of.NonFatalException, with a tag and a build id) exists nowhere (see README).
    public static boolean containsMatching(NonFatalException key, Set<NonFatalException> set) {
        if (key == null || set == null) {
            return false;
        }
        for (NonFatalException v : set) {
            String TAG = v.tag;
            String message = v.message;
            String buildId = v.buildId;
            String stackTrace = v.stackTrace;

            boolean stackTraceEquals = stackTrace != null && stackTrace.equals(key.stackTrace);
            boolean messageEquals = message == null || message.equals(key.message);
            boolean tagEquals = TAG == null || TAG.equals(key.tag);
            boolean buildIdEquals = buildId == null || buildId.equals(key.buildId);

            if (stackTraceEquals && messageEquals && tagEquals && buildIdEquals) {
                return true;
            }
        }

        return false;
    }
    */

    public static final int growCapacity(int capacity) {
        // Negative input passes through unchanged.
        if (capacity < 0) {
            return capacity;
        }
        // Yields a table size that keeps capacity entries under a 0.75 load factor: below 3 it
        // adds 1, so 2 gives 3; otherwise 1 + capacity / 0.75, so 12 gives 17; from 2^30 upward
        // the result is pinned at Integer.MAX_VALUE.
        return capacity < 3 ? capacity + 1 : capacity < 1073741824 ? (int) (1.0f + (((float) capacity) / 0.75f)) : Integer.MAX_VALUE;
    }

    /**
     * Catches every Throwable from close, Errors included, and logs it instead of propagating;
     * closeable must be non-null, because the log message reads its class.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Throwable e) {
            Logger2.error("ClosableUtils", "Failed to close " + closeable.getClass().getSimpleName(), e);
        }
    }

    /* Left out: kotlinx.coroutines' internal dispatched continuation and thread context (to.DispatchedContinuation, ThreadContext, coroutines.*) (see README).
    public static final void resumeCoroutine(CoroutineState state, Continuation completion, boolean useIntercepted) {
        Object takenState = state.takeState();
        Throwable exceptionOrNull = state.getExceptionalResult(takenState);
        Object result = exceptionOrNull != null ? ResultUtils.createFailure(exceptionOrNull) : state.getSuccessfulResult(takenState);
        if (useIntercepted) {
            DispatchedContinuation intercepted = (DispatchedContinuation) completion;
            Continuation delegate = intercepted.delegate;
            Object countOrElement = intercepted.countOrElement;
            CoroutineContext context = delegate.getContext();
            // The delegate's thread context is installed only around resumeWith. The finally
            // restores it even if resumeWith throws.
            Object oldValue = ThreadContext.updateThreadContext(context, countOrElement);
            ThreadState undispatchedCompletion = oldValue != ThreadContext.UNDEFINED ? UndispatchedSupport.updateCompletion(delegate, context, oldValue) : null;
            try {
                intercepted.delegate.resumeWith(result);
            } finally {
                // The restore is skipped only when an undispatched completion exists and its
                // clearThreadContext() returns false.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    ThreadContext.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            completion.resumeWith(result);
        }
    }
    */
    public static void applyInterpolatedValue(ConstraintAttribute property, View view, float[] value) {
        // Resolves a public setter named set plus the attribute name on the view's runtime class
        // and calls it with value converted to that setter's parameter type; an attribute named
        // Alpha holding a float, for instance, ends in setAlpha(value[0]).
        String viewTypeName = property.getName();
        Class viewClass = view.getClass();
        String method_name = "set" + viewTypeName;
        try {

            // Dispatches on the ordinal of the attribute's type, so the case numbers follow that
            // enum's declaration order; an ordinal beyond 6 returns without calling anything.
            switch (property.getType().ordinal()) {
                case 0: {
                    Method method = viewClass.getMethod(method_name, Integer.TYPE);
                    method.invoke(view, (int) value[0]);
                    return;
                }
                case 1: {
                    Method method = viewClass.getMethod(method_name, Float.TYPE);
                    method.invoke(view, value[0]);
                    return;
                }
                case 2: {
                    Method method = viewClass.getMethod(method_name, Integer.TYPE);
                    // Color kinds expect value to hold linear red, green, blue and alpha in 0..1.
                    // Each color channel is raised to 1/2.2 before scaling, so 0.5 becomes about
                    // 0.730 and then 186, while alpha is scaled directly, so 1 becomes 255 in the
                    // top byte; clampToByte keeps every result within a byte.
                    int red = clampToByte((int) ((float) Math.pow(value[0], 0.45454545454545453d) * 255.0f));
                    int green = clampToByte((int) ((float) Math.pow(value[1], 0.45454545454545453d) * 255.0f));
                    int blue = clampToByte((int) ((float) Math.pow(value[2], 0.45454545454545453d) * 255.0f));
                    method.invoke(view, (clampToByte((int) (value[3] * 255.0f)) << 24) | (red << 16) | (green << 8) | blue);
                    return;
                }
                case 3: {
                    // Same packing as the previous case, handed over as a new ColorDrawable to a
                    // Drawable setter.
                    Method method = viewClass.getMethod(method_name, Drawable.class);
                    int red = clampToByte((int) ((float) Math.pow(value[0], 0.45454545454545453d) * 255.0f));
                    int green = clampToByte((int) ((float) Math.pow(value[1], 0.45454545454545453d) * 255.0f));
                    int blue = clampToByte((int) ((float) Math.pow(value[2], 0.45454545454545453d) * 255.0f));
                    int color = (clampToByte((int) (value[3] * 255.0f)) << 24) | (red << 16) | (green << 8) | blue;
                    ColorDrawable drawable = new ColorDrawable();
                    drawable.setColor(color);
                    method.invoke(view, drawable);
                    return;
                }
                case 4:
                    // String attributes cannot be interpolated; this exception is not among those
                    // caught below, so it reaches the caller.
                    throw new RuntimeException("unable to interpolate strings " + viewTypeName);
                case 5: {
                    Method method = viewClass.getMethod(method_name, Boolean.TYPE);
                    // A boolean setter receives true only when value[0] exceeds 0.5, so 0.5 itself
                    // still gives false.
                    method.invoke(view, value[0] > 0.5f);
                    return;
                }
                case 6: {
                    Method method = viewClass.getMethod(method_name, Float.TYPE);
                    method.invoke(view, value[0]);
                    return;
                }
                default:
                    return;
            }
        } catch (NoSuchMethodException e) {
            // A missing or inaccessible setter is logged with the view's debug name and the call
            // returns normally; an exception thrown inside the setter is only printed.
            Log.e("CustomSupport", "no method " + method_name + " on View \"" + Debug.getName(view) + "\"");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e("CustomSupport", "cannot access method " + method_name + " on View \"" + Debug.getName(view) + "\"");
            e.printStackTrace();
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
        }
    }
    /**
     * Android levels 4 and up, info through assert, always pass; debug and verbose pass only when
     * the FirebaseCrashlytics tag is enabled at that level on the device. So logError and
     * logWarning always write, while logDebug and logVerbose depend on that setting.
     */
    public boolean isLoggable(int level) {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
    }

    /**
     * Passing null as the throwable logs the message alone.
     */
    public void logError(String m) {
        if (isLoggable(6)) {
            Log.e("FirebaseCrashlytics", m, null);
        }
    }
    public void logWarning(String m) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", m, null);
        }
    }

    public void logWarningWithThrowable(String str, Throwable t) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", str, t);
        }
    }

    public void logDebug(String str) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", str, null);
        }
    }
    public void logVerbose(String str) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", str, null);
        }
    }

    /* Left out: the overrides of a data source left out of the class header; their service (network.ApiClient.service and its
       reactive.IndexedCallback answers) exists nowhere (see README).
    @Override
    public IndexedCallback fetchProfile(String napid) {
        return ApiClient.service.fetchProfile(napid);
    }
    @Override
    public IndexedCallback fetchDetails(String napid) {
        return ApiClient.service.fetchDetails(napid);
    }

    @Override
    public IndexedCallback fetchStatus(String napid) {
        return ApiClient.service.fetchStatus(napid);
    }

    @Override
    public IndexedCallback fetchRequests(String napid) {
        return ApiClient.service.fetchRequests(napid);
    }


    @Override
    public IndexedCallback fetchHistory(String napid) {
        return ApiClient.service.fetchHistory(napid);
    }

    @Override
    public IndexedCallback fetchTowingDetails(String napid) {
        return ApiClient.service.fetchTowingDetails(napid);
    }
    */

    @Override
    public void onSurveysLoaded(Object survey) {
        // The incoming object must be the String id; anything else throws ClassCastException here,
        // before any database work.
        final String napId=(String)survey;
        List<Announcement> answeredAnnouncement = AnnouncementsDBHelper.getAll();
        // The stored list is cast to ArrayList, so getAll must return that type; the same list
        // object is then submitted, edited and saved.
        ArrayList<Announcement> announcements = (ArrayList<Announcement>) answeredAnnouncement;
        if (!announcements.isEmpty()) {
            // Submission is called before the loop below edits these same objects in place.
            AnnouncementRequests.submit(answeredAnnouncement, napId);
            for (Announcement announcement : announcements) {
                // Keeps each announcement's segment but gives it an empty user id list and
                // attaches it to a fresh Audience(0), replacing the old audience object; a null
                // audience or segment throws NullPointerException here.
                AudienceTargeting segment=announcement.audience.segment;
                segment.userIds = new ArrayList<>();
                (announcement.audience = new Audience(0)).segment = segment;
            }
            // Writes back the edited announcements; an empty list skips submit, edit and save
            // alike.
            AnnouncementsDBHelper.saveAll(answeredAnnouncement);
        }
    }

    @Override
    public void onSurveysError(Object error) {
        // error must be a Throwable, or this cast throws ClassCastException.
        Logger2.error("LiveBugManager", "something went wrong while getting Visual User Steps File Observable", (Throwable) error);
    }

    /**
     * Shortens a stack trace that repeats the same run of frames back to back, such as deep
     * recursion, keeping at most ten consecutive copies of the run; fifteen identical frames, for
     * example, come back as ten. When nothing is dropped, the input array itself is returned
     * rather than a copy.
     */
    @Override
    public StackTraceElement[] collapseRepeatedFrames(StackTraceElement[] frames) {
        Map<StackTraceElement, Integer> indexMap = new HashMap<>();
        StackTraceElement[] temp = new StackTraceElement[frames.length];

        int outputIndex = 0;
        int repeatCount = 1;

        for (int i = 0; i < frames.length; i++) {
            StackTraceElement frame = frames[i];
            Integer previousIndex = indexMap.get(frame);
            // remember where this frame was seen, before any skip below moves i
            indexMap.put(frame, i);

            if (previousIndex != null) {
                // A repeat at distance repeatLength counts as a cycle only if the whole previous
                // run matches the run starting here and that run fits before the end of the array.
                int repeatLength = i - previousIndex;
                boolean detectedPattern = i + repeatLength <= frames.length;

                for (int j = 0; detectedPattern && j < repeatLength; j++) {
                    if (!frames[previousIndex + j].equals(frames[i + j])) {
                        detectedPattern = false;
                        break;
                    }
                }

                if (detectedPattern) {
                    int skip = i - previousIndex;
                    // repeatCount counts the run's first occurrence as 1, so copying stops once
                    // ten consecutive occurrences are in the output; further repeats are skipped
                    // without copying.
                    if (repeatCount < 10) {
                        System.arraycopy(frames, i, temp, outputIndex, skip);
                        outputIndex += skip;
                        repeatCount++;
                    }
                    // Jumps past the matched run, with the loop's own i++ supplying the last step.
                    // Frames inside a skipped run are not entered in indexMap, so later matches
                    // measure from the run's first frame.
                    i += skip - 1;
                    continue;
                }
            }

            temp[outputIndex++] = frames[i];
            // A frame that does not start a cycle ends any repetition and resets the count.
            repeatCount = 1;
        }

        StackTraceElement[] result = new StackTraceElement[outputIndex];
        System.arraycopy(temp, 0, result, 0, outputIndex);

        return outputIndex < frames.length ? result : frames;
    }

    /* Left out: a remote config supplier whose class (registry.RemoteConfigRegistry) exists nowhere (see README).
    @Override
    public Object getDataSource() {
        return RemoteConfigRegistry.supplier.get().create();
    }
    */

    @Override
    public Object run() {
        // Reads every row matching the trigger-event selection from surveys_table into a list of
        // surveys and returns a list on every path: empty when the cursor is null, has no rows, or
        // any step throws, in which case the error is logged and reported first.
        Database db = DatabaseManager.getInstance().openDatabase();
        ArrayList filteredSurveys;
        Cursor cursor = null;
        try {
            cursor = db.query("surveys_table", null, "surveyTriggerEvent=?", new String[]{""}, null, null, null);
            if (cursor == null) {
                filteredSurveys = new ArrayList<>();
            } else if (!cursor.moveToFirst() && !cursor.isClosed()) {
                cursor.close();
                filteredSurveys = new ArrayList<>();
            } else {
                filteredSurveys = new ArrayList<>();
                // A do-while fits because moveToFirst already placed the cursor on the first row;
                // moveToNext returns false after the last row and ends the loop.
                do {
                    filteredSurveys.add(AnnouncementRequests.readSurvey(cursor));
                } while (cursor.moveToNext());
                Logger2.debug("SurveysDbHelper", filteredSurveys.size() + " surveys are not answered, have been retrieved from surveys_table");
            }
        } catch (Exception e) {
            Logger2.error("SurveysDbHelper", " retrieve time triggered surveys failed: ", e);
            ValraLin.report(e, " retrieve time triggered surveys failed: " + e.getMessage());
            filteredSurveys = new ArrayList<>();
        } finally {
            // Closing here covers the exception path as well; on the no-row path the cursor was
            // already closed above.
            if (cursor != null) {
                cursor.close();
            }
            // acquire and release the database lock before returning
            synchronized (db) {}
        }
        return filteredSurveys;
    }

    /**
     * Hex form of the identity hash, unaffected by any overridden hashCode; an identity hash of
     * 305419896 gives 12345678.
     */
    public static final String identityHex(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /* Left out: kotlinx.coroutines' internal dispatched continuation and the standard library's internal result helpers (see README).
    public static final String safeToString(Continuation continuation) {
        if (continuation instanceof DispatchedContinuation) {
            return continuation.toString();
        }
        Object result;
        try {
            result = continuation + "@" + identityHex(continuation);
        } catch (Throwable th) {
            result = ResultUtils.createFailure(th);
        }
        return (String) (Results.exceptionOrNull(result) != null ? continuation.getClass().getName() + "@" + identityHex(continuation) : result);
    }
    */

    public static final Map firstEntryMap(Map map) {
        // Copies the first entry in the map's own iteration order into an immutable one-entry map;
        // an empty map throws NoSuchElementException from next().
        Map.Entry it = (Map.Entry) map.entrySet().iterator().next();
        return Collections.singletonMap(it.getKey(), it.getValue());
    }

    /**
     * Combines the runtime permission with its app op for this process: it returns 0 when both
     * allow, -1 when the permission itself is denied or no package can be found for the uid, and
     * -2 when the permission is held but the op mode is anything other than allowed, which is 0.
     * With no op for the permission, or below API 23, the permission check alone decides.
     */
    public static int checkSelfPermission(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        int sdk = Build.VERSION.SDK_INT;
        String op;
        if (sdk >= 23) {
            op = AppOpsManager.permissionToOp(permission);
        } else {
            op = null;
        }
        if (op == null) {
            return 0;
        }
        // When the context reports no package name, the first package registered for the uid
        // stands in; none at all gives -1.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        int myUid = android.os.Process.myUid();
        String myPackageName = context.getPackageName();
        int mode;
        // uid and myUid both come from Process.myUid, so this branch hinges on the package names
        // matching.
        if (myUid == uid && Objects.equals(myPackageName, packageName)) {
            // From API 29 the op is checked without being noted, first for Binder's calling uid,
            // which is this process's own uid outside an incoming binder call, then, if that
            // allows, for this uid under the context's op package name. Older versions and foreign
            // packages note the op as a proxy through AppOpsManagerCompat.
            if (sdk >= 29) {
                AppOpsManager manager = context.getSystemService(AppOpsManager.class);
                mode = manager.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
                if (mode == 0) {
                    mode = manager.checkOpNoThrow(op, uid, context.getOpPackageName());
                }
            } else {
                mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
            }
        } else {
            mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
        }
        if (mode == 0) {
            return 0;
        }
        return -2;
    }

    /**
     * Presizes the builder for first, a colon and second; first must be non-null, while a null
     * second is counted and appended as the four characters null, so a and null give a:null.
     */
    public static String joinWithColon(String first, String second) {
        int length = first.length();
        int length1 = String.valueOf(second).length();
        return new StringBuilder(length + 1 + length1).append(first).append(":").append(second).toString();
    }

    /**
     * Same scheme as joinWithColon with a third part: a, b and c give a:b:c, and null second or
     * third parts appear as null.
     */
    public static String joinWithColons(String first, String second, String third) {
        int length = first.length();
        int length1 = String.valueOf(second).length();
        int length2 = String.valueOf(third).length();
        StringBuilder builder = new StringBuilder(length + 2 + length1 + length2);
        builder.append(first).append(":").append(second).append(":");
        return builder.append(third).toString();
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so a checked exception passes through unchanged;
        // the RuntimeException return type lets callers write throw sneakyThrow(e), as
        // reverseGeocode does, so the compiler sees that path end.
        throw (T) thrown;
    }

}
