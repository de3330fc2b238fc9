package flags;

/** The constants of an enum kept as ints (1 for the first): {@link #values} answers 1..count. */
public final class FlagRegistry {

    private FlagRegistry() {
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) values[i] = i + 1;
        return values;
    }
}
