package app.consent

import filter.AdsListUiState
import filter.RangeLabelInput
import filter.RoundedNumber

/** How a range filter is bounded, in the order of its chip's label texts. */
enum class RangeLabelType {
    /** Only the lower end is set: "from X". */
    FROM,

    /** Only the upper end is set: "to X". */
    TO,

    /** Both ends are the same value. */
    EXACT,

    /** Both ends are set: "X - Y". */
    BETWEEN,
}

/** The ends of the range as rounded numbers; the second is null when only one end is set. */
internal val RangeLabelInput.bounds: Pair<RoundedNumber, RoundedNumber?> get() = numbers

/** The label (the unit) that the values are shown with. */
internal val RangeLabelInput.label: String get() = unit

/** What resolves the label's texts: the filters' runtime. */
internal val RangeLabelInput.resolver: AdsListUiState get() = runtime

/** The lower end of the range. */
internal val RangeLabelInput.min: Long get() = left

/** The upper end of the range. */
internal val RangeLabelInput.max: Long get() = right

/** How the range is bounded: an end equal to [RangeLabelInput.zero] is open. */
internal fun RangeLabelInput.type(): RangeLabelType = when {
    right == zero -> RangeLabelType.FROM
    left == zero -> RangeLabelType.TO
    left == right -> RangeLabelType.EXACT
    else -> RangeLabelType.BETWEEN
}

/** The number as shown in full. */
internal val RoundedNumber.text: String get() = trunc

/** The number as normalized for the range's text. */
internal val RoundedNumber.normalized: String get() = norm
