package iv

/**
 * One reason offered by CancelReasonDialog; selected is its check state.
 */
data class ReasonItem(val name: String, val id: Int, var selected: Boolean)
