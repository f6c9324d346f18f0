package it.mivenia.android.geo.locality.presentation

import androidx.fragment.app.FragmentManager

/** Pops every entry of the back stack at once, before the caller's next transaction. */
fun FragmentManager.popAllBackStacks() {
    popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}
