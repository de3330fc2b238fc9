package paging

/**
 * Splits a list into pages of [pageSize] items; [currentPage] is the page being shown, the
 * first one for a new paginator.
 */
class Paginator<T>(private val items: List<T>, private val pageSize: Int = 10) {
    private var page = 0

    fun currentPage(): List<T> {
        val from = (page * pageSize).coerceAtMost(items.size)
        return items.subList(from, (from + pageSize).coerceAtMost(items.size))
    }
}
