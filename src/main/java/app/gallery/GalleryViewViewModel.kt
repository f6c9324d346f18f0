package app.gallery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of a gallery page, read from the page's arguments: "items_args" (image urls),
 * "start_position_args" and "item_type_args". Missing arguments give an empty gallery at 0.
 */
class GalleryViewViewModel(handle: SavedStateHandle) : ViewModel() {

    val state: StateFlow<ListingEvent> = MutableStateFlow<ListingEvent>(
        ListingEvent.GalleryEvent.Images(
            handle.get<ArrayList<String>>("items_args").orEmpty(),
            handle.get<Int>("start_position_args") ?: 0,
            handle.get<Int>("item_type_args") ?: 0,
        )
    ).asStateFlow()
}
