package app.advertiser.call

/**
 * Listens to the hover over the items of a cascading popup's menus (AppCompat's
 * MenuItemHoverListener): [r] when the pointer enters [item] of [menu], [d] when it leaves.
 */
interface MenuItemHoverListener {

    fun d(menu: p.l, item: p.n_2)

    fun r(menu: p.l, item: p.n_2)
}
