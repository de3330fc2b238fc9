package app.result

/**
 * A result that app.callback2.ResultCallback stores in its ResultHolder.
 */
open class Result
