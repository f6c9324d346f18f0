package app.map.search2

import com.google.android.material.snackbar.Snackbar
import java.lang.reflect.Field

/**
 * Whether a message bar shows an action; a bar with an action stays up for accessibility users
 * until they act. The message bar keeps the flag to itself, so it is read and set by reflection.
 */
internal var Snackbar.hasAction: Boolean
    get() = hasActionField.getBoolean(this)
    set(value) = hasActionField.setBoolean(this, value)

private val hasActionField: Field by lazy {
    Snackbar::class.java.getDeclaredField("hasAction").apply { isAccessible = true }
}

/** The child at [index] of a message bar's view, which is a view group holding its content. */
internal fun android.view.View.getChildAt(index: Int): android.view.View = (this as android.view.ViewGroup).getChildAt(index)
