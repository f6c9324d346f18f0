package app.booking.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/*
 * FragmentTransaction's members under the names that compiled code gives them, as the booking
 * screen's collector calls them inside `commit { }`.
 */

/** Puts [fragment] in the container [containerViewId] in place of what it holds, under [tag]. */
internal fun FragmentTransaction.e(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction =
    replace(containerViewId, fragment, tag)

/** Keeps the transaction on the back stack under [name], so back undoes it. */
internal fun FragmentTransaction.c(name: String?): FragmentTransaction = addToBackStack(name)
