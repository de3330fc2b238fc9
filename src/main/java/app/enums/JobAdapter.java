package app.enums;

/**
 * The bank gateway's environments are numbered from 1 (1 = cube, 2 = grey, 3 = UPG staging,
 * 4 = UPG); screens pass them on by their position from 0.
 */
public final class JobAdapter {
    private JobAdapter() {
    }

    public static int toEnumKey(int paymentType) {
        return paymentType - 1;
    }
}
