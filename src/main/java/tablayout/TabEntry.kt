package tablayout

/** One tab of a tab layout. */
typealias TabEntry = com.google.android.material.tabs.TabLayout.Tab
