package expiry;

/**
 * A card's expiry month, with its two-digit text ("01" to "12").
 */
public enum Month {
    JAN("01"), FEB("02"), MAR("03"), APR("04"), MAY("05"), JUN("06"),
    JUL("07"), AUG("08"), SEP("09"), OCT("10"), NOV("11"), DEC("12");

    private final String value;

    Month(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
