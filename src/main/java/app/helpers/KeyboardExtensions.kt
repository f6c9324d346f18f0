package app.helpers

import android.app.Activity
import keyboard.KeyboardUtils

/** Closes the keyboard of the view that has the focus in this activity, if any. */
fun Activity.hideSoftKeyboard() = KeyboardUtils.hideKeyboard(this)
