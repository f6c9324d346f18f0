package app.media.ui

/**
 * Each gallery position is nullable, independently of the other.
 */
data class MediaUiState(
    val photoGalleryItemPosition: Int?,
    val floorPlansGalleryItemPosition: Int?,
    val isFinishing: Boolean,
)
