package gallery

/** A strip of the ad's images: the same view as [ui.gallery.ImageCarousel]. */
typealias GallerySectionView = ui.gallery.ImageCarousel
