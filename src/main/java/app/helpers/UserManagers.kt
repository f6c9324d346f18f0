package app.helpers

import android.content.Context
import app.login.UserManager
import helpers.ActionBarHelper

/**
 * The app's user manager.
 */
fun Context.userManager(): UserManager = ActionBarHelper.getUserManager(this)
