package app.qrcode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Helpers of the bank payment gateway's requests. */
public final class AppUtils {
    private AppUtils() {
    }

    /** The local transaction time every gateway request carries and signs, as yyMMddHHmmss. */
    public static String buildTimestamp() {
        return new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(new Date());
    }
}
