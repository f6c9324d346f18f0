package filter

/** What a range filter's chip label is made from: the same as [RangeLabelInput]. */
typealias LabelInfo = RangeLabelInput
