// Stands in for Material's size strategy of an extended floating action button
// (ExtendedFloatingActionButton.Size, package-private in the library): the width, height, side
// paddings and layout params that a motion of the button animates to.
package fab

import android.view.ViewGroup

interface FabSize {

    fun getWidth(): Int

    fun getHeight(): Int

    fun getPaddingStart(): Int

    fun getPaddingEnd(): Int

    fun getLayoutParams(): ViewGroup.LayoutParams
}
