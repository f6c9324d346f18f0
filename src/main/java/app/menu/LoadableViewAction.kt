package app.menu

import app.presentation.ExtendedLoadableView

/**
 * What a menu flow shows on the screen that hosts the menu, [view], while it works: kind 0 shows
 * the loading, any other kind hides it. Nothing happens when the host shows no loading.
 */
class LoadableViewAction(private val view: ExtendedLoadableView?, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> view?.showLoading()
            else -> view?.hideLoading()
        }
    }
}
