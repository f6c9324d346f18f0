package p

/**
 * Stands for AppCompat's MenuPresenter.Callback (minified name): [e] is onCloseMenu and [r]
 * onOpenSubMenu.
 */
interface w_2 {
    fun e(menu: l, allMenusAreClosing: Boolean)

    fun r(menu: l): Boolean
}
