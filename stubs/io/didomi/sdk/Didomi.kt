// Stand-in for the Didomi consent SDK (io.didomi.sdk), which no registry here serves: a plain
// consent stand-in that lets the code run. It starts with no consent given (the user status
// stays partial, with no vendor enabled or disabled), shows no notice or preferences screen (a
// request to show one closes it at once, with a HideNoticeEvent), and runs the onReady work once
// initialize has taken the parameters, or the onError work when they name no API key.
package io.didomi.sdk

import android.app.Application
import android.util.Log
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

class Didomi private constructor() {

    private val listeners = CopyOnWriteArrayList<EventListener>()
    private val readyWork = ArrayList<DidomiCallable>()
    private val errorWork = ArrayList<DidomiCallable>()
    private var ready = false
    private var failed = false
    private var logLevel = Log.INFO
    private var language: String? = null

    /** No consent is given: no vendor is enabled or disabled. */
    val userStatus: UserStatus
        get() = UserStatus(UserStatus.Vendors(UserStatus.Ids(emptySet(), emptySet())))

    /** True while the user has not answered for every vendor, which without consent is always. */
    val isUserStatusPartial: Boolean
        get() = true

    fun addEventListener(listener: EventListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeEventListener(listener: EventListener) {
        listeners.remove(listener)
    }

    /** Messages at [level] (an android.util.Log priority) and above are logged. */
    fun setLogLevel(level: Int) {
        logLevel = level
    }

    /**
     * Takes the parameters: the SDK is ready at once, with the parameters' language; without an
     * API key it fails, tells the listeners and runs the onError work instead.
     */
    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        if (parameters.apiKey.isBlank()) {
            failed = true
            log(Log.ERROR, "initialize: no API key")
            val event = ErrorEvent("No API key: the consent SDK cannot be initialized")
            listeners.forEach { it.error(event) }
            runAll(errorWork)
            return
        }
        failed = false
        ready = true
        language = parameters.languageCode
        log(Log.INFO, "initialized for ${application.packageName}, language $language")
        runAll(readyWork)
    }

    /** Runs [callable] now if the SDK is ready, else once it is. */
    fun onReady(callable: DidomiCallable) {
        if (ready) callable.call() else synchronized(readyWork) { readyWork.add(callable) }
    }

    /** Runs [callable] now if initialization failed, else if it fails later. */
    fun onError(callable: DidomiCallable) {
        if (failed) callable.call() else synchronized(errorWork) { errorWork.add(callable) }
    }

    /** The stand-in has no preferences screen: it closes at once. */
    @Throws(DidomiNotReadyException::class)
    fun showPreferences(activity: FragmentActivity) {
        closeNotice("preferences", activity)
    }

    /** The stand-in has no notice: it closes at once. */
    @Throws(DidomiNotReadyException::class)
    fun forceShowNotice(activity: FragmentActivity) {
        closeNotice("notice", activity)
    }

    /** Script for a web view that gives the page this user status, as `window.didomiUserStatus`. */
    @Throws(DidomiNotReadyException::class)
    fun getJavaScriptForWebView(): String {
        requireReady("getJavaScriptForWebView")
        val vendors = userStatus.vendors.global
        val status = JSONObject()
            .put("partial", isUserStatusPartial)
            .put("language", language ?: JSONObject.NULL)
            .put("enabledVendors", JSONArray(vendors.enabled.toList()))
            .put("disabledVendors", JSONArray(vendors.disabled.toList()))
        return "javascript:window.didomiUserStatus = $status;"
    }

    @Throws(DidomiNotReadyException::class)
    fun updateSelectedLanguage(languageCode: String) {
        requireReady("updateSelectedLanguage")
        b(this, languageCode)
    }

    private fun closeNotice(what: String, activity: FragmentActivity) {
        requireReady("show $what")
        log(Log.DEBUG, "no consent $what to show in ${activity.javaClass.simpleName}: closed")
        val event = HideNoticeEvent()
        listeners.forEach { it.hideNotice(event) }
    }

    private fun requireReady(call: String) {
        if (!ready) throw DidomiNotReadyException("Didomi is not ready: $call")
    }

    private fun runAll(work: ArrayList<DidomiCallable>) {
        val pending = synchronized(work) { work.toList().also { work.clear() } }
        pending.forEach { it.call() }
    }

    private fun log(priority: Int, message: String) {
        if (priority >= logLevel) Log.println(priority, "Didomi", message)
    }

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance

        /** Sets the language that the SDK speaks in. */
        @JvmStatic
        fun b(didomi: Didomi, languageCode: String) {
            didomi.language = languageCode
            didomi.log(Log.INFO, "language $languageCode")
        }
    }
}
