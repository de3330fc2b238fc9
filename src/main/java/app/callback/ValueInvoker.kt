/*
 * Narrows Invoker so that its invoke returns the value type V.
 */
package app.callback

interface ValueInvoker<V> : Invoker<V>
