package Rc

import android.view.View
import android.view.ViewGroup

/**
 * Stands for the wrap-content size that Material's ExtendedFloatingActionButton keeps to itself:
 * the measured size of the button [a], its own paddings, and wrap-content layout params.
 */
class b_2(@JvmField val a: View) : P5.i_2 {

    override fun a(): Int = a.measuredHeight

    override fun b(): Int = a.measuredWidth

    override fun h(): Int = a.paddingStart

    override fun o(): Int = a.paddingEnd

    override fun m(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
