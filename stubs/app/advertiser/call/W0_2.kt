// Stands for the Toolbar's menu-item click listener (androidx.appcompat.widget.Toolbar
// .OnMenuItemClickListener) under the minified name that the filters screen's callback implements.
package app.advertiser.call

typealias W0_2 = androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
