package app.util

/**
 * A time span split into whole days, hours, minutes and seconds.
 */
class TimeDifference(
    @JvmField val days: Long,
    @JvmField val hours: Long,
    @JvmField val minutes: Long,
    @JvmField val seconds: Long
)
