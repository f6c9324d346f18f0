package app.sync

import android.content.Context

/**
 * The account that the user data is kept in sync under. It works in the application context, so it
 * may outlive the screen that made it.
 */
class AccountSync(context: Context) {

    val context: Context = context.applicationContext
}
