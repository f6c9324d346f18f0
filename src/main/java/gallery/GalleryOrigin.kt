package gallery

/** Where on the ad detail a gallery was opened from. */
typealias GalleryOrigin = app.ads.analytics.AdPosition
