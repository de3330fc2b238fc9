package app.logs;

/** The SDK's log records as instabug_logs keeps them. */
public final class LogRecords {

    private LogRecords() {
    }

    /** One record: its line, its level (EnumConverters' constants, 1 "v" .. 6 "wtf") and time. */
    public static final class Entry {
        public final String message;
        public final int level;
        public final long date;

        public Entry(String message, int level, long date) {
            this.message = message;
            this.level = level;
            this.date = date;
        }
    }
}
