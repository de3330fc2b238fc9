/*
 * A Resolver acts both as a ValueInvoker of V and as a function from T to V.
 */
package app.callback

interface Resolver<T, V> : ValueInvoker<V>, (T) -> V {

    val invoker: ResolverInvoker<T, V>?

    interface ResolverInvoker<T, V> : Invoker<Any?>, (T) -> V
}
