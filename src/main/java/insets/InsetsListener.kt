package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Told of the window's insets when they reach a view; returns the insets that its children get. */
interface InsetsListener : OnApplyWindowInsetsListener {

    fun onApplyInsets(view: View, insets: ViewInsets): ViewInsets

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = onApplyInsets(v, insets)
}
