package ad.detail.presenter2

/** A section that shows at most [maxLines] rows until the user asks for all of them. */
interface HasMaxLines {
    val maxLines: Int
}

/** An item whose rows are limited to [HasMaxLines.maxLines]. */
typealias LineLimitedItem = HasMaxLines

/** A section whose view limits its rows. */
typealias MaxLinesSection = HasMaxLines
