package gallery

/** The two-column grid of an ad's images: [app.gallery.GalleryGridFragment]. */
typealias MasonryGalleryFragment = app.gallery.GalleryGridFragment

/** An image of the grid and where it stands in its row: [app.gallery.GalleryGridItem]. */
typealias MasonryItem = app.gallery.GalleryGridItem

/** Where an image stands in its row of the grid: [app.gallery.GalleryGridPosition]. */
typealias FillDirection = app.gallery.GalleryGridPosition
