package tabviews

/** A tab of a tab row. */
typealias TabEntry = com.google.android.material.tabs.TabLayout.Tab
