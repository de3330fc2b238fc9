package app.callbacks

import java.io.File

/**
 * Stand-in for Firebase Crashlytics' queued report (Crashlytics is not served here): the report's
 * session id and the file it was written to.
 */
class CrashReport(val id: String, val file: File)
