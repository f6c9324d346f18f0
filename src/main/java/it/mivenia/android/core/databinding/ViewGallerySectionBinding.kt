package it.mivenia.android.core.databinding

/** Binding of view_gallery_section: the same as [homepage.GalleryBinding]. */
typealias ViewGallerySectionBinding = homepage.GalleryBinding
