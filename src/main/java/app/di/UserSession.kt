package app.di

import android.content.Context
import app.auth.SessionManager
import app.login.UserManager

/** The manager of the signed-in user, over the app's database that [context] leads to. */
fun getUserSession(context: Context): UserManager = SessionManager.from(context)
