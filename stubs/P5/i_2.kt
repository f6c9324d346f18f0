package P5

import android.view.ViewGroup

/**
 * Stands for the size that Material's ExtendedFloatingActionButton keeps to itself for each of its
 * states: [b] the width, [a] the height, [h] and [o] the start and end paddings, and [m] the
 * layout params.
 */
interface i_2 {

    fun a(): Int

    fun b(): Int

    fun h(): Int

    fun o(): Int

    fun m(): ViewGroup.LayoutParams
}
