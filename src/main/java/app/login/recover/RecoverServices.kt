package app.login.recover

import android.content.Context
import app.helpers.AppUtils
import app.tracking.TrackingDelegate
import injection.AccountInjection
import it.mivenia.android.domain.ServiceLocator
import okhttp3.Cache

/** The disk cache of the app's HTTP responses (the account's login calls go through it). */
fun ServiceLocator.createCache(context: Context): Cache = AppUtils.createCache(context)

/** The account repository that the email login goes through. */
fun ServiceLocator.getRecoverHelper(context: Context): TrackingDelegate = AccountInjection.accountRepository(context)
