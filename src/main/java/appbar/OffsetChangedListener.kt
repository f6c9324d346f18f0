package appbar

/** Told when the app bar scrolls: [com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener]. */
typealias OffsetChangedListener = com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
