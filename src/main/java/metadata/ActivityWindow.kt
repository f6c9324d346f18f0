package metadata

import android.app.Activity
import app.log.AppHelpers
import keyboard.KeyboardUtils

/** Closes the keyboard of the view that has the focus in this activity, if any. */
fun Activity.hideSoftKeyboard() = KeyboardUtils.hideKeyboard(this)

/**
 * Colours the status bar for a dark or a light screen; [immersive] also gives a light screen a
 * light navigation bar.
 */
fun Activity.setStatusBarStyle(isDarkTheme: Boolean, immersive: Boolean) =
    AppHelpers.setStatusBarStyle(this, isDarkTheme, immersive)
