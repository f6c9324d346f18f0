package gallery

/**
 * What a gallery of an ad's images shows: the image urls ([items]), their previews ([thumbs]) and
 * labels ([imageLabels]), the [position] of the image open and the [type] of the gallery (0: the
 * ad's photos, with its map; 100: pages that are fragments).
 */
data class GalleryState(
    val type: Int,
    val items: List<String>,
    val thumbs: List<String>,
    val imageLabels: List<String>,
    val position: Int,
)
