package messages

import app.map.search2.DelegatingHelper

/**
 * A screen that shows the snack bars its content asks for, placed as the screen needs.
 */
interface SnackBarHost {
    fun showSnackBar(snackBarBuilder: DelegatingHelper)
}
