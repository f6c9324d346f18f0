/*
 * Immutable carousel snapshot whose defaults describe an empty carousel with no ad selected.
 */
package search.results2

data class CarouselState(
    val ads: List<CarouselDetailAd> = emptyList(),
    val hasOneAd: Boolean = false,
    val pageIndexMap: Map<CarouselAd, Int> = emptyMap(),
    val selectedItem: CarouselDetailAd? = null,
)
