package app.login

import android.content.Context
import android.content.Intent
import it.mivenia.android.profile.login.LoginActivity
import login.LoginIntentFactory
import user.tracking.EntryPoint

/**
 * The intent that opens the login of [loginType], started from [entryPoint].
 */
fun LoginActivity.Companion.createIntent(context: Context, loginType: Int, entryPoint: EntryPoint?): Intent =
    LoginIntentFactory.createLoginIntent(context, loginType, entryPoint)
