package app.api

/**
 * A data source that a StatefulDataSource wraps; it declares no calls of its own.
 */
interface DataService
