package app.gallery

/**
 * The orientation a gallery screen is laid out in, as its orientation listeners receive it.
 */
sealed class GalleryOrientation
