/*
 * The vendor stand-in's ANR reports (see Vendor): POST /api/sdk/v3/anrs keeps an ANR (its threads
 * and state) as a row of table "anrs" and answers its id; POST /anrs/:token/state_logs keeps its
 * state logs in that row, as CrashesHandler does for crashes.
 */
package vendor;

public final class AnrsHandler {
    private AnrsHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        return CrashesHandler.handle(store, call, "anrs");
    }
}
