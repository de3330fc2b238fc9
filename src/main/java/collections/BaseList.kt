package collections

/** The base that DefaultCollectionList extends; it adds nothing of its own. */
open class BaseList
