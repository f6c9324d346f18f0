/*
 * Fetches place details through api.service; the companion turns a pixel size and screen density
 * into a MapConfig.
 */
package app.map

import app.api.ApiClient2

internal class MapRepository(private val api: ApiClient2) {

    suspend fun fetchPlaceDetails() = api.service.fetchPlaceDetails()

    companion object {
        fun pickImageSize(density: Float, widthPx: Int, heightPx: Int, choice: Int): MapConfig {
            // Density below 2 gives scale 1, below 3 gives 2, otherwise 3; for example, 2.75 gives
            // 2. Choice 0 ignores this value.
            val mapScale = when {
                density < 2 -> 1
                density < 3 -> 2
                else -> 3
            }

            return when (choice) {
                0 -> {
                    // An aspect ratio of at least 2.5, such as 1000x400, picks wideSizes.
                    val sizes = if (widthPx.toFloat() / heightPx >= 2.5F) MapSize.wideSizes else MapSize.sizes
                    val sortedSizes = sizes.sorted()

                    // Every size at every scale, grouped by scale
                    val configs = (1..3).flatMap { scale ->
                        sortedSizes.map { size -> MapConfig(size.width, size.height, scale) }
                    }

                    // Keeps configs whose scaled width covers widthPx and takes the highest scale,
                    // choosing the first and narrowest on ties; widthPx 1000 gives 360x240 at
                    // scale 3. When none covers it, the widest size at scale 3 is used.
                    configs.filter {
                        (it.width * it.scale) >= widthPx
                    }.maxByOrNull {
                        it.scale
                    } ?: configs.last()
                }

                1 -> {
                    // Only the width matters here; a negative width falls through to 600.
                    when (widthPx) {
                        in 0..150 -> MapConfig(150, 150, mapScale)
                        in 151..300 -> MapConfig(300, 300, mapScale)
                        else -> MapConfig(600, 600, mapScale)
                    }
                }

                else -> MapConfig(widthPx, heightPx, mapScale)
            }
        }
    }
}
