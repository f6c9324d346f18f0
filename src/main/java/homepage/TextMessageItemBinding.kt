package homepage

/** The views of the text row of a message thread. */
typealias TextMessageItemBinding = AdDetailSummaryBinding
