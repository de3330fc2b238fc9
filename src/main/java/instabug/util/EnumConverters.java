package instabug.util;

/* Left out: the maps and XML parser helpers below (see README).
import com.google.android.gms.maps.model.LatLng;
*/

import java.util.Objects;

/* Left out (see README):
import location.CalendarLimits;

import org.xmlpull.mxp1.MXParser;
*/

import flags.FlagRegistry;

/**
 * Enum-to-name utilities that translate between enum constants and their
 * string representations.
 */
public final class EnumConverters {

    /**
     * Returns the constant values of an enum with six constants.
     */
    public static int[] sixConstants() {
        return FlagRegistry.values(6);
    }

    /**
     * Returns the constant values of an enum with seven constants.
     */
    public static int[] sevenConstants() {
        return FlagRegistry.values(7);
    }

    /**
     * Returns the constant values of an enum with four constants.
     */
    public static int[] fourConstants() {
        return FlagRegistry.values(4);
    }

    /**
     * Returns the short log level tag of the given level constant.
     */
    public static String levelName(int level) {
        // Valid inputs are 1..6. Note that 4 maps to "e" and 5 maps to "w". Any other value throws
        // NullPointerException.
        if (level == 1) return "v";
        if (level == 2) return "d";
        if (level == 3) return "i";
        if (level == 4) return "e";
        if (level == 5) return "w";
        if (level == 6) return "wtf";
        throw null;
    }

    /**
     * Returns the barcode format name of the given constant.
     */
    public static String barcodeFormatName(int format) {
        // Valid inputs are 1..17. Other values return the four-letter string "null", not a null
        // reference.
        if (format == 1) return "AZTEC";
        if (format == 2) return "CODABAR";
        if (format == 3) return "CODE_39";
        if (format == 4) return "CODE_93";
        if (format == 5) return "CODE_128";
        if (format == 6) return "DATA_MATRIX";
        if (format == 7) return "EAN_8";
        if (format == 8) return "EAN_13";
        if (format == 9) return "ITF";
        if (format == 10) return "MAXICODE";
        if (format == 11) return "PDF_417";
        if (format == 12) return "QR_CODE";
        if (format == 13) return "RSS_14";
        if (format == 14) return "RSS_EXPANDED";
        if (format == 15) return "UPC_A";
        if (format == 16) return "UPC_E";
        if (format == 17) return "UPC_EAN_EXTENSION";
        return "null";
    }

    /**
     * Returns the name of the given vote state constant.
     */
    public static String voteStateName(int state) {
        // Valid inputs are 1..4, the inverse of voteStateFromName. Other values throw
        // NullPointerException.
        if (state == 1) return "NOTHING";
        if (state == 2) return "UPLOADED";
        if (state == 3) return "USER_VOTED_UP";
        if (state == 4) return "USER_UN_VOTED";
        throw null;
    }

    /**
     * Returns the string name of the given sender type constant.
     */
    public static String senderName(int sender) {
        // Values other than 1 and 2 return the string "null".
        if (sender == 1) return "User";
        if (sender == 2) return "Server";
        return "null";
    }

    /**
     * Resolves a vote state constant from its name.
     */
    public static int voteStateFromName(String name) {
        // Matching is exact and case-sensitive. A null name throws NullPointerException, and an
        // unknown name throws IllegalArgumentException.
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("NOTHING")) return 1;
        if (name.equals("UPLOADED")) return 2;
        if (name.equals("USER_VOTED_UP")) return 3;
        if (name.equals("USER_UN_VOTED")) return 4;

        throw new IllegalArgumentException("No enum constant com.instabug.featuresrequest.models.b.b." + name);
    }

    /**
     * Resolves a log level constant from its name.
     */
    public static int levelFromName(String name) {
        // Accepts only uppercase names, while levelName returns lowercase tags. For example, "E"
        // gives 4, and levelName(4) gives "e".
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("V")) return 1;
        if (name.equals("D")) return 2;
        if (name.equals("I")) return 3;
        if (name.equals("E")) return 4;
        if (name.equals("W")) return 5;
        if (name.equals("WTF")) return 6;

        throw new IllegalArgumentException("No enum constant com.instabug.library.logging.InstabugLog.g." + name);
    }

    /**
     * Returns the name of the given request type constant.
     */
    public static String peopleEndpoint(int type) {
        // Valid inputs are 1..4. Other values throw NullPointerException.
        if (type == 1) return "events";
        if (type == 2) return "people";
        if (type == 3) return "anonymous_people";
        if (type == 4) return "groups";
        throw null;
    }

    /* Left out: the card's classes exist nowhere, and nothing calls it (see README).
    /**
     * Reads the position of the given item as a LatLng.
     *\/
    public static LatLng toLatLng(CalendarLimits card) {
        // Throws NullPointerException if the card or any step of the chain is null.
        return card.getContent().getPosition().toLatLng();
    }
    */

    public static String appendSum(int a, int b, StringBuilder sb) {
        // The integers are added before appending. For example, 2 and 3 append "5", not "23".
        // Large sums wrap on int overflow.
        sb.append(a + b);
        // Returns the builder's whole contents, not only the appended part. The builder itself is
        // modified.
        return sb.toString();
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        // Java concatenation turns null arguments into "null". For example, ("a", null, "", "",
        // "") gives "anull".
        return a + b + c + d + e;
    }

    /* Left out: the XML parser's printable is protected there, and nothing calls it (see README).
    public static String appendPrintable(MXParser parser, char c, StringBuffer sb) {
        // Modifies the caller's buffer and returns its whole contents.
        sb.append(parser.printable(c));
        return sb.toString();
    }
    */
}
