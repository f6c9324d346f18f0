package app.login

import android.content.Context
import app.helpers.userManager

/** The store of the app's users, which keeps the signed-in one: the [UserManager] of this context. */
fun Context.appUserStore(): UserManager = userManager()
