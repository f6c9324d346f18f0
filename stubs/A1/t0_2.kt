package A1

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener

/**
 * Stands for AndroidX Core's ViewPropertyAnimatorListener as the code implements it: [a] is
 * onAnimationCancel, [b] onAnimationEnd and [c] onAnimationStart, and the library's names hand on
 * to them.
 */
interface t0_2 : ViewPropertyAnimatorListener {

    fun a(view: View)

    fun b(view: View)

    fun c(view: View)

    override fun onAnimationCancel(view: View) = a(view)

    override fun onAnimationEnd(view: View) = b(view)

    override fun onAnimationStart(view: View) = c(view)
}
