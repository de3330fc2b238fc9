/*
 * Declares a callable taking any number of nullable arguments and returning R.
 */
package app.callback

interface Invoker<R> {

    operator fun invoke(vararg args: Any?): R
}
