package ad.detail.presenter2

/** A list section of an auction that shows at most [getMaxLines] rows at first. */
interface HasMaxLines2 {
    fun getMaxLines(): Int
}
