/*
 * Open subclass of BaseList that adds no members, so it can be extended.
 */
package collections

open class DefaultCollectionList(): BaseList()
