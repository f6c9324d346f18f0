/*
 * Plays one of three unrelated roles through the same seven untyped fields, and the constructor
 * used fixes the role. Built from ad card actions, it routes contact, call and message actions for
 * the current PagedAd to the view and presenter, and tracks analytics events. Built from an HTTP
 * connection, it reads a realtime config update stream, pulls JSON objects out of it, and either
 * schedules retried fetches or notifies fetch-failure listeners. Built from a Context, it lays out
 * the Crashlytics directory tree under filesDir and resolves files in it. Instance methods cast
 * fields to one role's types, so a method meant for another role breaks at those casts.
 */
package app.files

import user.tracking.AdSearchListener
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint
import android.content.Context
import android.util.Log
import app.common.util.CountryCodes
import app.contact.AdCardActions
import app.contact.CallAdvertiserContract
import app.contact.PagedAd
import app.events2.TaskListener
import app.utils.CommonUtils
import contact.ContactArguments
import app.advertiser.call.CallAdvertiserPresenter
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import extras.ExtraInfo
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.Features
import mapping.AdMapper
import threadtype.AdMessageType
import org.json.JSONException
import org.json.JSONObject
import policy.AdChecks
import tracking.AdvertiserEvent
import events.AdvertiserInfo
import tracking.EmptyEvent
import events.MessageModalSubmitEvent
import events.PhoneContactRequestedEvent
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.net.HttpURLConnection
import java.util.Collections
import java.util.Locale
import java.util.Random
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class RemoteConfigHandler : CallAdvertiserContract {
    /**
     * Holds the session id string in the ad role, where its constructor does not set it. In the
     * config role it holds the set of c7.k_2 fetch-failure listeners, and in the Crashlytics role
     * the process name.
     */
    @JvmField
    var appId: Serializable? = null

    @JvmField
    val storage: Any?

    @JvmField
    val settings: Any?

    @JvmField
    val controller: Any?

    @JvmField
    var pagedAd: Any? = null

    /**
     * In the ad role this is the EntryPoint passed to analytics, in the config role the
     * ScheduledExecutorService, and in the Crashlytics role the priority-reports directory.
     */
    @JvmField
    var listener: Any? = null

    /**
     * In the ad role this is the ExtraInfo whose presence opens chat, in the config role the
     * Random for retry delays, and in the Crashlytics role the native-reports directory.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Ad role: pagedAd stays null here, so setPagedAd must run before any method that reaches
     * getAd, or that method throws UninitializedPropertyAccessException.
     */
    constructor(view: AdCardActions, taskListener: TaskListener, adChecks: AdChecks, searchListener: AdSearchListener) {
        this.storage = view
        this.settings = adChecks
        this.controller = CallAdvertiserPresenter(view, taskListener, searchListener)
    }

    /**
     * Config role: settings holds the cache read for the last template version, and pagedAd holds
     * the single listener that is told when the feature is disabled.
     */
    constructor(
        remoteConfigStream: HttpURLConnection?,
        remoteConfigCache: c7.g_2,
        remoteConfigController: c7.c_2,
        linkedHashSet: LinkedHashSet<*>,
        remoteConfigFetchFailedListener: c7.k_2,
        executor: ScheduledExecutorService,
    ) {
        this.storage = remoteConfigStream
        this.settings = remoteConfigCache
        this.controller = remoteConfigController
        this.appId = linkedHashSet
        this.pagedAd = remoteConfigFetchFailedListener
        this.listener = executor
        this.extra = Random()
    }

    constructor(context: Context) {
        val processName = (v6.b_2.b.e(context) as com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails).processName
        this.appId = processName
        this.storage = context.filesDir
        // An empty process name uses the flat fallback directory. Names longer than 40 characters
        // go through y6.g_2.i. Shorter names get every character other than letters, digits and
        // dots replaced by underscores, so "com.app:sync" becomes ".crashlytics.v3/com.app_sync".
        val directoryName = if (processName.isNotEmpty()) {
            ".crashlytics.v3" + File.separator +
                (if (processName.length > 40) y6.g_2.i(processName) else processName.replace(Regex("[^a-zA-Z0-9.]"), "_"))
        } else {
            ".com.google.firebase.crashlytics.files.v1"
        }
        val rootDirectory = File(this.storage as File, directoryName)
        // The root is created first because the four subdirectories below are made inside it;
        // ensureDirectory also replaces a plain file sitting at that path.
        ensureDirectory(rootDirectory)
        this.settings = rootDirectory
        val sessionsDirectory = File(this.settings as File, "open-sessions")
        ensureDirectory(sessionsDirectory)
        this.controller = sessionsDirectory
        val reportsDirectory = File(this.settings as File, "reports")
        ensureDirectory(reportsDirectory)
        this.pagedAd = reportsDirectory
        val priorityReportsDirectory = File(this.settings as File, "priority-reports")
        ensureDirectory(priorityReportsDirectory)
        this.listener = priorityReportsDirectory
        val nativeReportsDirectory = File(this.settings as File, "native-reports")
        ensureDirectory(nativeReportsDirectory)
        this.extra = nativeReportsDirectory
    }

    /**
     * Zero remaining attempts ends the retries by notifying every fetch-failure listener.
     * Otherwise a c7.b_2 task carrying the same attempt count and version runs after a random
     * delay of 0 to 3 seconds, since nextInt(4) excludes 4.
     */
    fun scheduleFetch(remainingAttempts: Int, targetVersion: Long) {
        if (remainingAttempts == 0) {
            FirebaseRemoteConfigServerException("Unable to fetch the latest version of the template.", FirebaseRemoteConfigException.Code.CONFIG_UPDATE_NOT_FETCHED)
            notifyListeners()
            return
        }
        val delay = (this.extra as Random).nextInt(4)
        val task = c7.b_2(this, remainingAttempts, targetVersion)
        (this.listener as ScheduledExecutorService).schedule(task, delay.toLong(), TimeUnit.SECONDS)
    }

    /**
     * Besides storing the ad, it ranks the ad through AdChecks, passes the rank to the view, and
     * points the presenter at the new ad with agencyId cleared.
     */
    fun setPagedAd(data: PagedAd) {
        this.pagedAd = data
        val rank = (this.settings as AdChecks).rankAd(getAd())
        (this.storage as AdCardActions).applyRank(rank)
        val presenter = this.controller as CallAdvertiserPresenter
        presenter.ad = data.ad
        presenter.agencyId = null
    }

    /**
     * The existing thread is reopened only for an agency whose messaging is enabled and whose last
     * thread is an AdMessageType. Every other case opens the contact form and tracks EmptyEvent.
     */
    fun notifyAdvertiser() {
        val agency = getAd().agency
        val isAgency = agency != null && agency.isAgency
        val arguments = buildDetailData(isAgency)
        val view = this.storage as AdCardActions
        if (getAd().isMessagingEnabled) {
            val thread = getAd().lastMessagingThread
            if (thread?.threadType is AdMessageType && isAgency) {
                val activeThread = getAd().lastMessagingThread!!
                view.openThread(activeThread, arguments, getAd().agency, getAd().agent)
                return
            }
        }
        view.openContactForm(arguments)
        AnalyticsManager.instance.track(EmptyEvent)
    }

    /**
     * The request is tracked only when a phone contact exists. More than one phone shows a list,
     * one goes to showPhone, and an ad without one shows the phone as unavailable.
     */
    fun contactAgency() {
        val hasPhoneContact = getAd().hasPhoneContact
        val view = this.storage as AdCardActions
        if (hasPhoneContact) {
            val phones = getAd().agency?.phones ?: ArrayList()
            if (phones.size > 1) {
                val pagedAd = this.pagedAd as PagedAd?
                    ?: throw UninitializedPropertyAccessException("lateinit property pagedAd has not been initialized")
                view.showPhoneList(phones, pagedAd, this.listener as EntryPoint?)
            } else {
                view.showPhone(phones.first())
            }
            val ad = getAd()
            // Lowercased with Locale.ROOT so the result does not depend on the device locale; for
            // example, "IT" becomes "it".
            val countryCode = CountryCodes.countryCode().lowercase(Locale.ROOT)
            val pagedAd = this.pagedAd as PagedAd?
                ?: throw UninitializedPropertyAccessException("lateinit property pagedAd has not been initialized")
            val sessionId = this.appId as String?
            val entryPoint = this.listener as EntryPoint?
            val event = PhoneContactRequestedEvent(
                AdMapper.toAdInfo(ad, sessionId, pagedAd.adPosition, pagedAd.origin),
                CommonUtils.toAdvertiserInfo(ad),
                countryCode,
                entryPoint,
            )
            AnalyticsManager.instance.track(event)
        } else {
            view.showPhoneUnavailable()
        }
    }

    /**
     * The debug line is logged only when the directory existed and the whole tree was deleted; a
     * missing directory does nothing.
     */
    fun deleteCrashlyticsDir(dirName: String) {
        val dirToDelete = File(this.storage as File, dirName)
        if (dirToDelete.exists() && deleteRecursively(dirToDelete)) {
            val message = "Deleted previous Crashlytics file system: " + dirToDelete.path
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
        }
    }

    /**
     * Chat beats the thread, and the thread beats the message form. Chat needs the chat feature
     * plus an ExtraInfo; the thread needs the feature, messaging, a non-agency advertiser and a
     * last thread. AdvertiserEvent is tracked only for the form, while MessageModalSubmitEvent is
     * tracked on every path.
     */
    fun trackContact() {
        val agency = getAd().agency
        val isAgency = agency != null && agency.isAgency
        val openChat = Features.getInstance().isChatEnabled && (this.extra as ExtraInfo?) != null
        val openThread = Features.getInstance().isChatEnabled && getAd().isMessagingEnabled && !isAgency &&
            getAd().lastMessagingThread != null
        val arguments = buildDetailData(isAgency)
        val analytics = AnalyticsManager.instance
        val view = this.storage as AdCardActions
        if (openChat) {
            view.openChat(arguments)
        } else if (openThread) {
            val thread = getAd().lastMessagingThread!!
            view.openThread(thread, arguments, getAd().agency, getAd().agent)
        } else {
            view.openMessageForm(arguments)
            analytics.track(AdvertiserEvent)
        }
        val trackingId = getAd().trackingId
        val pagedAd = this.pagedAd as PagedAd?
            ?: throw UninitializedPropertyAccessException("lateinit property pagedAd has not been initialized")
        val phoneType = getAd().type
        val entryPoint = this.listener as EntryPoint?
        analytics.track(MessageModalSubmitEvent(trackingId, pagedAd.adPosition, pagedAd.origin, phoneType, entryPoint))
    }

    /**
     * Mirrors a lateinit read: a null pagedAd throws UninitializedPropertyAccessException instead
     * of returning.
     */
    fun getAd(): Ad {
        val pagedAd = this.pagedAd as PagedAd?
            ?: throw UninitializedPropertyAccessException("lateinit property pagedAd has not been initialized")
        return pagedAd.ad
    }

    fun buildDetailData(isAgency: Boolean): ContactArguments {
        val ad = getAd()
        val sessionId = this.appId as String?
        val pagedAd = this.pagedAd as PagedAd?
            ?: throw UninitializedPropertyAccessException("lateinit property pagedAd has not been initialized")
        val adInfo = AdMapper.toAdInfo(ad, sessionId, pagedAd.adPosition, pagedAd.origin)
        val id = getAd().id!!
        val currentSessionId = this.appId as String?
        val agencyDisplayName = getAd().agency?.name
        // agencyName and courtName come from the ad's extras only when extras is a Map; a missing
        // key or non-map extras yields null.
        val agencyName = (getAd().extras as? Map<*, *>)?.get("agencyName")?.toString()
        val agencyLabel = getAd().agency?.agencyId
        val courtName = (getAd().extras as? Map<*, *>)?.get("courtName")?.toString()
        val phones = getAd().agency?.phones ?: emptyList()
        val currentPagedAd = this.pagedAd as PagedAd?
            ?: throw UninitializedPropertyAccessException("lateinit property pagedAd has not been initialized")
        val entryPoint = this.listener as EntryPoint?
        val extraInfo = this.extra as ExtraInfo?
        return ContactArguments(
            id,
            currentSessionId,
            adInfo,
            agencyDisplayName,
            agencyName,
            agencyLabel,
            courtName,
            isAgency,
            phones,
            currentPagedAd.adPosition,
            currentPagedAd.origin,
            entryPoint,
            extraInfo?.text,
            extraInfo?.date,
        )
    }

    /**
     * In the Crashlytics role this resolves under open-sessions, so getFile("abc", "x") gives
     * open-sessions/abc/x. An mkdirs that fails because the directory already exists does no harm.
     */
    fun getFile(nestedDirectory: String, fileName: String): File {
        val directory = File(this.controller as File, nestedDirectory)
        directory.mkdirs()
        return File(directory, fileName)
    }

    @Throws(IOException::class)
    fun parseConfigStream(inputStream: InputStream) {
        // Reads until the end of the stream or a stop condition, joining lines without separators.
        // Each line containing "}" triggers a parse attempt on the text gathered so far.
        val reader = BufferedReader(InputStreamReader(inputStream, "utf-8"))
        var message = ""
        while (true) {
            val line = reader.readLine() ?: break
            message += line
            // For example, the lines "data: {"latestTemplateVersionNumber":" and "7}" join into
            // text that is cut down to {"latestTemplateVersionNumber":7}, spanning from the first
            // "{" to the last "}".
            if (line.contains("}")) {
                // Keep only the outermost JSON object of the accumulated text.
                val startJsonIndex = message.indexOf('{')
                var endJsonIndex = message.lastIndexOf('}')
                var json = ""
                // Text with no "{" before a "}" leaves json empty, so the gathered text is
                // discarded.
                if (startJsonIndex >= 0 && endJsonIndex >= 0 && startJsonIndex < endJsonIndex) {
                    endJsonIndex++
                    json = message.substring(startJsonIndex, endJsonIndex)
                }
                message = json
                if (message.isEmpty()) {
                    continue
                }
                try {
                    val configUpdate = JSONObject(message)
                    // A disabled feature notifies only the single listener in pagedAd and stops
                    // reading the stream.
                    if (configUpdate.has("featureDisabled") && configUpdate.getBoolean("featureDisabled")) {
                        val fetchFailedListener = this.pagedAd as c7.k_2
                        FirebaseRemoteConfigServerException("The server is temporarily unavailable. Try again in a few minutes.", FirebaseRemoteConfigException.Code.CONFIG_UPDATE_UNAVAILABLE)
                        fetchFailedListener.a()
                        break
                    }
                    // Checked under the same lock as notifyListeners; with no listeners left, the
                    // stream is abandoned.
                    val empty = synchronized(this) {
                        (this.appId as LinkedHashSet<*>).isEmpty()
                    }
                    if (empty) {
                        break
                    }
                    if (configUpdate.has("latestTemplateVersionNumber")) {
                        // The cached version defaults to 0. A fetch of up to 3 attempts starts
                        // only when the announced version is strictly newer, for example 7 over a
                        // cached 6.
                        val version = (this.settings as c7.g_2).g.a.getLong("last_template_version", 0L)
                        val newVersion = configUpdate.getLong("latestTemplateVersionNumber")
                        if (newVersion > version) {
                            scheduleFetch(3, newVersion)
                        }
                    }
                } catch (jsonException: JSONException) {
                    FirebaseRemoteConfigClientException("Unable to parse config update message.", jsonException.cause)
                    // A malformed object notifies every listener and is logged, then reading
                    // continues with a fresh buffer.
                    notifyListeners()
                    Log.e("FirebaseRemoteConfig", "Unable to parse latest config update message.", jsonException)
                }
                message = ""
            }
        }
        // Reached after the end of the stream or either break. An IOException from readLine skips
        // these closes and propagates to fetchConfig.
        reader.close()
        inputStream.close()
    }

    override fun callAdvertiser(phone: Phone, callNow: Boolean, advertiserInfo: AdvertiserInfo?) {
        (this.controller as CallAdvertiserPresenter).callAdvertiser(phone, callNow, advertiserInfo)
    }

    fun fetchConfig() {
        val connection = this.storage as HttpURLConnection? ?: return
        try {
            val inputStream = connection.inputStream
            parseConfigStream(inputStream)
            inputStream.close()
        } catch (e: IOException) {
            // An IOException from reading or parsing is only logged; the connection is still
            // disconnected in finally.
            Log.d("FirebaseRemoteConfig", "Stream was cancelled due to an exception. Retrying the connection...", e)
        } finally {
            connection.disconnect()
        }
    }

    fun refresh() {
        (this.controller as CallAdvertiserPresenter).refresh()
    }

    @Synchronized
    fun notifyListeners() {
        // Runs under the instance lock, so it does not interleave with the listener-set emptiness
        // check in parseConfigStream.
        val iterator = (this.appId as LinkedHashSet<*>).iterator()
        while (iterator.hasNext()) {
            (iterator.next() as c7.k_2).a()
        }
    }

    companion object {
        @JvmStatic
        @Synchronized
        fun ensureDirectory(directory: File) {
            if (directory.exists()) {
                if (directory.isDirectory) {
                    return
                }
                val message = "Unexpected non-directory file: $directory; deleting file and creating new directory."
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
                directory.delete()
            }
            if (!directory.mkdirs()) {
                Log.e("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: $directory", null)
            }
        }

        @JvmStatic
        fun deleteRecursively(root: File): Boolean {
            val children = root.listFiles()
            if (children != null) {
                for (child in children) {
                    deleteRecursively(child)
                }
            }
            return root.delete()
        }

        @JvmStatic
        fun asList(values: Array<out Any?>?): List<Any?> {
            // A null array gives an immutable empty list; otherwise the list is a fixed-size view
            // backed by the array.
            return if (values == null) Collections.emptyList() else values.asList()
        }
    }
}
