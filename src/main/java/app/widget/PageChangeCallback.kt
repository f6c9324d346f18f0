package app.widget

/** ViewPager2's page change callback, under the name the code gives it. */
typealias PageChangeCallback = androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
