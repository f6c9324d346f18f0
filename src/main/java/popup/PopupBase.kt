package popup

import android.content.Context
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A focusable popup window that shows [content] over [parent], and tells [listener] when it is
 * dismissed.
 */
open class PopupBase(
    context: Context,
    @JvmField val parent: ViewGroup,
    content: ViewGroup,
    listener: PopupListener,
) : PopupWindow(context) {

    init {
        contentView = content
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setOnDismissListener { listener.onPopupDismissed() }
    }
}
