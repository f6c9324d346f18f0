package app.util

import androidx.fragment.app.Fragment
import extensions.dpToPx as toPx

/** [dp] density-independent pixels in whole pixels of this fragment's screen. */
fun Fragment.dpToPx(dp: Int): Int = dp.toPx(requireContext())
