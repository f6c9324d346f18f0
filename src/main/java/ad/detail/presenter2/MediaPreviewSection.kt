/*
 * Lists the preview images of the media section and the handler called when an image is clicked.
 */
package ad.detail.presenter2

import ad.detail.action.ViewEventHandler

data class MediaPreviewSection(
    val previewImages: List<*>,
    val onImageClick: ViewEventHandler,
) : AdSectionSpec(type = ItemType.MEDIA_PREVIEW) {

    override fun toString(): String =
        "MediaPreview(previewImages=$previewImages, onImageClick=$onImageClick)"
}
