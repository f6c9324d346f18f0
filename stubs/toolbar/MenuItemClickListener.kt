// Stands in for the toolbar menu click listener, under the name that the code uses: AppCompat's
// Toolbar.OnMenuItemClickListener.
package toolbar

typealias MenuItemClickListener = androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
