package app.callbacks

/**
 * Stand-in for Firebase Crashlytics' controller (Crashlytics is not served here): the owner of
 * the report-sending continuation of [ActivityCallback.then]; nothing else of it is called.
 */
class CrashlyticsController
