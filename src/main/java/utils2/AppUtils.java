package utils2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import config.ItemFactory;
import app.bottomsheet.ConfirmClickListener;
import app.bottomsheet.PhoneVerifyMarker;
import toast.ToastUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import org.drarolin.nca.contacts.ContactSelectionActivity;

public class AppUtils implements ConfirmClickListener, PhoneVerifyMarker, ItemFactory {

    public static final AppUtils crashlyticsLogger = new AppUtils("FirebaseCrashlytics");
    public static final app.network.RemoteSourceImpl apiService = new app.network.RemoteSourceImpl();
    public static AppUtils instance=null;

    public AppUtils(){

    }
    public AppUtils(String tag){
    }
    public AppUtils(long a){

    }
    public AppUtils(int a){

    }
    public AppUtils(ConstraintLayout container,Button actionButton,RecyclerView itemsList,TextView actionText,TextView seeMoreButton){

    }
    /**
     * Lazily creates one shared instance under the class lock. It is separate from the static
     * final instances above.
     */
    public synchronized static AppUtils getInstance() {

        if(instance==null){
            instance=new AppUtils();
        }
        return instance;
    }
    public static void showToast(Context context,String data) {
            Toast.makeText(context, data, Toast.LENGTH_LONG).show();
    }
    public static void showToastResId(Context context,int resId) {
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }
    /**
     * Throws NumberFormatException unless number parses as an int. The grouping separator is
     * forced to ',' while other symbols follow the default locale, so "1234567" becomes
     * "1,234,567" where the locale groups by three.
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

    public static void openContactPicker(Context context,  Activity host) {
        Intent intent=new Intent(context, ContactSelectionActivity.class);
        // 12873 is the request code the host activity expects for the picked contact
        host.startActivityForResult(intent, 12873, null);
    }

    /**
     * Tries the store app first, then a browser with the web page, then a toast. The flags open
     * the target outside this app's task and keep it out of history.
     */
    public static void openPlayStore(Context context) {
        Uri launchUri = Uri.parse("market://details?id=com.example.app");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, launchUri);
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
    /**
     * Levels follow android.util.Log, from VERBOSE 2 up to ERROR 6. INFO and above always pass;
     * lower levels pass only when the tag is enabled through Log.isLoggable.
     */
    public boolean isLoggable(int level) {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
    }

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
}
