package app.mapsearch

/**
 * Runs once the carousel has taken a new list of [items]: when the carousel was empty before
 * ([previousSize] 0), it slides in and starts again from its first card.
 */
class SubmitCommitCallback(
    private val previousSize: Int,
    private val adapter: CarouselAdapter,
    private val fragment: MapSearchFragment,
    private val items: List<*>,
) : Runnable {

    override fun run() {
        if (previousSize == 0 && items.isNotEmpty() && adapter.itemCount > 0) {
            fragment.binding.carousel.scrollToPosition(0)
            fragment.showCarousel()
        }
    }
}
