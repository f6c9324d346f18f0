/*
 * Routes taps on the terms and privacy list by position: rows 0 to 2 open web pages, row 3 the
 * licenses screen and row 4 the consent screen. Other positions do nothing, and handled rows
 * assert a non-null activity.
 */
package app.licenses.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.AdapterView

import gr.spitogatos.android.SpitogatosApplication

import app.consent.DidomiInitTask
import app.consent.DidomiShowCallable
import app.consent.DidomiWrapper
import app.utils2.AppUtils
import app.util5.ObjectHolder
import app.util3.UrlUtils
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.privacy.presentation.LicensesActivity
import it.mivenia.android.privacy.presentation.TermsPrivacyActivity
import it.mivenia.android.webview.presentation.WebViewSlidingActivity

internal class TermsPrivacyItemClickListener(private val activity: TermsPrivacyActivity?) : AdapterView.OnItemClickListener {
	override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
		when (position) {
			0 -> AppUtils.startActivityWithAnimation(
				activity!!,
				WebViewSlidingActivity.createSecondaryIntent(
					activity!!
				)
			)
			1 -> AppUtils.startActivityWithAnimation(
				activity!!,
				cookiesIntent(
					activity!!
				)
			)
			2 -> {
				val baseUrl = ServiceLocator.getConfig()
				val application = ServiceLocator.getApplication()
				val objectHolder =
					ObjectHolder(baseUrl, application)
				// Debuggable builds prefer the stored "webview_base_url"; a missing or null value,
				// like any release build, falls back to mobileBaseUrl.
				val url = if (AppUtils.isDebuggable(application)) objectHolder.getPreferences().getString(
					"webview_base_url",
					baseUrl.mobileBaseUrl
				) ?: baseUrl.mobileBaseUrl else baseUrl.mobileBaseUrl
				AppUtils.startActivityWithAnimation(
					activity!!,
					WebViewSlidingActivity.createIntent(
						activity!!,
						UrlUtils.appendPath(url, ServiceLocator.getConfig().privacyPath)!!,
						null,
						3,
						false,
						null
					)
				)
			}
			// Unlike the other rows, this starts the screen without the animation helper.
			3 -> activity!!.startActivity(Intent(activity, LicensesActivity::class.java))
			4 -> {
				val application = ServiceLocator.provider as SpitogatosApplication
				// Without a consent provider the tap does nothing; the cast throws if the provider
				// is not a DidomiWrapper.
				val configuredSDK = application.consentProvider() as DidomiWrapper?
				if (configuredSDK != null) {
					// Init failures go to DidomiInitTask, while DidomiShowCallable, holding the
					// activity, runs once the SDK is ready.
					val sdkResult = DidomiInitTask(configuredSDK, 1)
					configuredSDK.sdk.onError(
						sdkResult
					)
					configuredSDK.sdk.onReady(DidomiShowCallable(configuredSDK, activity!!, 0))
				}
			}
		}
	}

	/**
	 * The cookie policy's page: the configured cookies path on the site, whose base a debuggable build
	 * reads from the "webview_base_url" setting, as the privacy page of position 2 does.
	 */
	private fun cookiesIntent(context: Context): Intent {
		val config = ServiceLocator.getConfig()
		val application = ServiceLocator.getApplication()
		val base = if (AppUtils.isDebuggable(application)) ObjectHolder(config, application).getPreferences().getString(
			"webview_base_url",
			config.mobileBaseUrl
		) ?: config.mobileBaseUrl else config.mobileBaseUrl
		// Same web view arguments as row 2; only the appended path differs.
		return WebViewSlidingActivity.createIntent(context, UrlUtils.appendPath(base, config.cookiesPath)!!, null, 3, false, null)
	}
}
