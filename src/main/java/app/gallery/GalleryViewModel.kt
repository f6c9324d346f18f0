/*
 * Holds a gallery's starting data as a read-only StateFlow. The mutable flow is not kept anywhere,
 * so the value stays the one built from the constructor arguments.
 */
package app.gallery

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class GalleryViewModel(
    itemType: Int,
    itemPosition: Int,
    items: MutableList<Thumbnail>,
    thumbs: MutableList<Thumbnail>,
    imageLabels: MutableList<Thumbnail>
) : ViewModel() {
    val state = MutableStateFlow(
        GalleryUiState(
            itemPosition = itemPosition,
            itemType = itemType,
            items = items,
            thumbs = thumbs,
            imageLabels = imageLabels
        )
    ).asStateFlow()
}
