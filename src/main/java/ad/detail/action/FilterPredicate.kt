package ad.detail.action

class FilterPredicate(
    val filter: j0.b_2,
    val kind: Int,
) : (j0.t_2) -> Boolean {
    override fun invoke(filterItem: j0.t_2): Boolean {
        return when (kind) {
            0 -> {
                // A null result from p counts as a match, so the item is kept.
                j0.d_2.p(filterItem, filter.a) ?: true
            }

            else -> {
                j0.d_2.p(filterItem, filter.a) ?: true
            }
        }
    }
}
