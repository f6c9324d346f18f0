package ad.detail.presenter2

/** How far down the ad detail the user scrolled, as a share of its content ([threshold]). */
enum class ScrollDepth(val threshold: Float) {
    QUARTER(0.25f),
    HALF(0.5f),
    THREE_QUARTERS(0.75f),
    FULL(1f);

    override fun toString(): String = "${(threshold * 100).toInt()}%"
}
