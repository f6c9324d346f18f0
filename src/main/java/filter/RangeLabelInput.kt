package filter

/**
 * What a range filter's chip label is made from: the runtime, the [unit], the [left] and [right]
 * ends (each [zero] when open), the ends as rounded numbers, second null when only one is set.
 */
data class RangeLabelInput(
    val runtime: AdsListUiState,
    val unit: String,
    val left: Long,
    val right: Long,
    val numbers: Pair<RoundedNumber, RoundedNumber?>,
    val zero: Long,
)
