/*
 * Holds an empty-state view's background, texts, optional action callback and gravity, centered by
 * default.
 */
package app.emptyview

import android.view.Gravity

data class EmptyViewUiModel(
    val backgroundResId: Int = 0,
    val title: String?,
    val subtitle: String?,
    val actionName: String? = null,
    var navigator: (() -> Unit)? = null,
    val gravity: Int = Gravity.CENTER,
)
