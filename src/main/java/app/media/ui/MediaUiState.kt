/*
 * Holds nullable photo and floor-plan gallery positions plus a finishing flag.
 */
package app.media.ui

data class MediaUiState(
    @JvmField val photoGalleryItemPosition: Int?,
    @JvmField val floorPlansGalleryItemPosition: Int?,
    @JvmField val isFinishing: Boolean,
)
