/*
 * Routes one logging channel by its level: 0 writes to Crashlytics, 1 prints to Logcat and any
 * other value sends to Sentry, and a false enabled makes every method do nothing. AppLogger keeps
 * a list of these trees and hands each call to every tree in it, and it also uses splitLines for
 * its own Logcat output. No state is shared between trees except the global Crashlytics keys,
 * Sentry hub and ErrorContext, so several trees of one level each repeat the same output.
 */
package app.logging

import android.util.Log
import app.util4.AppUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import crashlytics.CrashlyticsKeys
import errors.ErrorContext
import io.sentry.Breadcrumb
import io.sentry.Hint
import io.sentry.ScopeCallback
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.UserFeedback
import io.sentry.protocol.Message
import it.mivenia.android.ContextualException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import retrofit2.HttpException

/**
 * Base log tree model.
 * [level] 0 records to Crashlytics, 1 prints to Logcat, any other value reports to Sentry.
 */
class LogTree(
    val level: Int,
    val enabled: Boolean
) {
    /**
     * Builds a level 0 tree, so its calls take the Crashlytics branch.
     */
    constructor(enabled: Boolean, crashlyticsKeys: CrashlyticsKeys) : this(0, enabled)

    companion object {
        private const val maxLineLength = 4000

        // Splits on newlines, then cuts each line into pieces of at most 4000 characters; e.g. "a"
        // plus a newline plus a 9000-character line gives "a", 4000, 4000 and 1000. An empty line
        // chunks to nothing, so blank lines are dropped and an empty message gives an empty list.
        fun splitLines(message: String): List<String> {
            return message.split('\n').flatMap { line ->
                line.chunked(maxLineLength)
            }
        }
    }

    fun log(
        tag: String,
        message: String,
        t: Throwable?,
        details: List<String>?,
        recordStackTrace: Boolean,
        vararg args: Any?
    ) {
        when (level) {
            0 -> {
                if (enabled) {
                    // A non-null t replaces the formatted message with its own toString, so the
                    // message text then reaches Crashlytics only through the tag.
                    val error = AppUtils.formatMessage(message, *args).let { formatted -> t?.toString() ?: formatted }
                    // The key is overwritten on each call, so only the latest error is kept.
                    CrashlyticsKeys.setCustomKey("last_error", error)
                    val ln = "${Log.ERROR}/$tag: $error"
                    // The custom key above is set even when this global flag is off; only the
                    // breadcrumb log line depends on it.
                    if (CrashlyticsKeys.enabled) {
                        FirebaseCrashlytics.getInstance().log(ln)
                    }
                }
            }

            1 -> {
                if (enabled) {
                    val lines = splitLines(AppUtils.formatMessage(message, *args))
                    for (line in lines) {
                        // Each chunk is logged with t, so a throwable's stack trace is printed
                        // once per chunk.
                        Log.e(tag, line, t)
                    }
                    // Detail lines are logged as they are, without splitting.
                    details?.forEach { Log.e(tag, it) }
                }
            }

            else -> {
                if (!enabled) return
                val msg = AppUtils.formatMessage(message, *args)

                // Network and HTTP failures are not sent to Sentry; a null t passes every check,
                // so plain messages are sent.
                if (t !is SocketTimeoutException &&
                    t !is SocketException &&
                    t !is UnknownHostException &&
                    t !is ConnectException &&
                    t !is InterruptedIOException &&
                    t !is HttpException
                ) {
                    val eventMessage = "$tag - $msg"
                    val event = SentryEvent().apply {
                        this.message = Message().apply { this.message = eventMessage }
                        this.level = SentryLevel.ERROR
                        if (recordStackTrace) {
                            // With the message as fingerprint, events with the same tag and text
                            // are grouped together whatever their stack traces.
                            fingerprints = listOf(eventMessage)
                        }
                        (details ?: (t as? ContextualException)?.details)?.forEach {
                            ErrorContext.add(tag, it)
                        }
                        // Explicitly handle CertPathValidatorException
                        val cause = generateSequence(t) { it.cause }.find { it is CertPathValidatorException }
                        if (cause != null) {
                            val certEx = cause as CertPathValidatorException
                            // The certificate path text is added in pieces of at most 2045
                            // characters.
                            certEx.certPath.toString().chunked(2045).forEach {
                                ErrorContext.add(tag, it)
                            }
                            ErrorContext.add(tag, "Reason: ${certEx.reason}")
                            ErrorContext.add(tag, "Index: ${certEx.index}")
                        }
                        if (t != null) {
                            throwable = t
                        }
                    }
                    // The event is captured with a fresh, empty Hint.
                    Sentry.getCurrentHub().captureEvent(event, Hint())
                }
            }
        }
    }

    private fun logBreadcrumbInfo(tag: String, msg: String, named: String, value: String) {
    }

    private fun logBreadcrumbWarning(tag: String, msg: String, named: String, value: String) {
    }

    private fun logBreadcrumbDebug(msg: String) {
    }

    /**
     * Only Sentry trees record navigation, as an INFO breadcrumb carrying both values.
     */
    fun trackNavigation(id: String, rty: String) {
        when (level) {
            0 -> {} // do nothing
            1 -> {} // do nothing
            else -> {
                if (enabled) {
                    val breadcrumb = Breadcrumb().apply {
                        type = "navigation"
                        category = "ad"
                        setData("id", id)
                        setData("rty", rty)
                        this.level = SentryLevel.INFO
                    }

                    Sentry.getCurrentHub().addBreadcrumb(breadcrumb)
                }
            }
        }
    }

    fun trackEvent(tag: String, event: String, vararg params: Any?) {
        when (level) {
            0 -> {
                if (enabled) {
                    val fullMessage = "$tag - ${AppUtils.formatMessage(event, *params)}"
                    // Like last_error, this key holds only the most recent event.
                    CrashlyticsKeys.setCustomKey("event", fullMessage)
                }
            }

            1 -> {} // do nothing
            else -> {
                // Sentry trees keep every event as a breadcrumb instead of overwriting one key.
                if (enabled) {
                    val fullMessage = "$tag - ${AppUtils.formatMessage(event, *params)}"
                    val breadcrumb = Breadcrumb().apply {
                        category = "analytics"
                        setData("last_event", fullMessage)
                    }
                    Sentry.getCurrentHub().addBreadcrumb(breadcrumb)
                }
            }
        }
    }

    /**
     * Only Sentry trees act: the message is captured at INFO level and the returned event id ties
     * the user feedback to that event.
     */
    fun reportFeedbackError(
        message: String,
        fileLocation: String,
        fileLine: String,
        docLocation: String
    ) {
        when (level) {
            0 -> {} // do nothing
            1 -> {} // do nothing
            else -> {
                if (enabled) {
                    val exception = "FeedbackError: $message"
                    val frames = ScopeCallback { scope -> scope.setExtra("message", message) }

                    val sentryEvent = Sentry.getCurrentHub().let { hub ->
                        hub.captureMessage(exception, SentryLevel.INFO, frames)
                    }.let {
                        UserFeedback(it, null, null, null)
                    }.also {
                        it.comments = fileLocation
                        it.email = fileLine
                        it.name = docLocation
                    }

                    Sentry.getCurrentHub().captureUserFeedback(sentryEvent)
                }
            }
        }
    }

}
