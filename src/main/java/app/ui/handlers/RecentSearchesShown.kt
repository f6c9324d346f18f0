package app.ui.handlers

/** The photos being staged for a share, [count] of them: each slot of [errors] keeps its failure. */
class RecentSearchesShown(count: Int) {

    @JvmField
    val errors: Array<Exception?> = arrayOfNulls(count)
}
