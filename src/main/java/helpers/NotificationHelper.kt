package helpers

/** Names the log tag of the system notifications the push service shows. */
class NotificationHelper
