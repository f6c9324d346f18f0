package A1

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Stands for AndroidX Core's OnApplyWindowInsetsListener as the code implements it: [f] is
 * onApplyWindowInsets, and the library's name hands on to it.
 */
interface y_2 : OnApplyWindowInsetsListener {

    fun f(view: View, insets: WindowInsetsCompat): WindowInsetsCompat

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = f(v, insets)
}
