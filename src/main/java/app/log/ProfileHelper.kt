/*
 * Bundles several unrelated behaviours in one class, where the kind and the constructor used
 * decide what the shared fields flag, primary and secondary hold. The behaviours are a login
 * request run as a Single source, a producer that emits one stored value, a registry of named
 * substitute loggers, a lock-guarded queue of pending completions, a listener holder tied to an
 * API client, and a selection-layout description. Methods cast primary and secondary to the types
 * their own constructor stored, so a call on an instance built for another kind fails at the cast.
 * Two companion functions drain or commit the map and function vector created for kind 6.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.log

import app.login.LogoutListener
import account.UserStore
import api.ProfileService
import checks.Errors
import collection.OpenHashMap
import com.google.android.gms.internal.measurement.I1_2
import errors.ExceptionHelper
import gmsapi.ApiClient
import it.mivenia.android.domain.Failure
import it.mivenia.android.domain.Success
import it.mivenia.android.model.entity.User
import it.mivenia.android.profile.data.EmailPendingError
import it.mivenia.android.profile.data.InvalidLoginError
import it.mivenia.android.profile.data.LoginError
import it.mivenia.android.profile.data.UserDisabledError
import listeners.ListenerKey
import loggers.LoggerHandle
import org.slf4j.event.SubstituteLoggingEvent
import org.slf4j.helpers.SubstituteLogger
import app.logging.AppLogger
import login.LoginFormModel
import mappers.ProfileMapper
import app.common.util.NetworkUtils
import profile.ProfileRepository
import profilemodel.LoginData
import profilemodel.LoginRequest
import profilemodel.LoginResult
import reactive.Producer
import reactive.Subscriber
import rx.Single
import rx.SingleSubscriber
import selection.SelectableInfo
import snapshot.NodeRecord
import snapshot.Snapshots
import snapshot.TransactionNode
import strings.StringConcat
import tasks.PendingCompletion
import tasks.TaskResult
import text.StringChecks
import reflectaccess.PrivateCalls
import vector.ObjectVector
import org.slf4j.ILoggerFactory
import java.io.IOException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.EnumSet
import java.util.HashMap
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.LinkedBlockingQueue

class ProfileHelper : Single.OnSubscribe<Any?>, Producer {

    // Selects which of the merged behaviours this instance performs.
    @JvmField
    val kind: Int

    /**
     * Meaning depends on kind: the save-permanently choice in call, the already-emitted mark in
     * request, the drain-in-progress mark in flush, the start-handle value in toString, the
     * registration mark cleared by cancel, and the value given to each new SubstituteLogger.
     */
    @JvmField
    var flag: Boolean = false

    /**
     * Main state object for the current kind; secondary holds the object that goes with it.
     */
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(kind: Int, primary: Any?, secondary: Any?, flag: Boolean) {
        this.kind = kind
        this.flag = flag
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 5 links a listener holder to the client; flag starts true and only cancel clears it.
     */
    constructor(client: ApiClient, holder: ListenerHolder) {
        kind = 5
        secondary = client
        flag = true
        primary = holder
    }

    /**
     * Kind 7 is the login source; flag makes call use saveUser when true and saveSessionUser when
     * false.
     */
    constructor(repository: ProfileRepository, form: LoginFormModel, flag: Boolean) {
        kind = 7
        primary = repository
        secondary = form
        this.flag = flag
    }

    /**
     * Kind 6 gets an empty map and a function vector with 16 slots and size 0 for the companion
     * functions. Kind 8 gets a bare object that enqueue and flush lock on; their deque is created
     * on the first enqueue. Every other kind becomes a logger registry whose loggers share one
     * queue.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                primary = OpenHashMap()
                secondary = ObjectVector(arrayOfNulls<Function0<*>>(16), 0)
            }
            8 -> primary = Any()
            else -> {
                flag = false
                primary = HashMap<Any?, Any?>()
                secondary = LinkedBlockingQueue<Any?>()
            }
        }
    }

    constructor(list: List<*>?, map: Map<*, *>?, flag: Boolean) {
        kind = 4
        primary = map
        this.flag = flag
        secondary = list
    }

    /**
     * Replacing the holder with a different one first clears the old holder's listener and key.
     * Passing the holder already stored changes nothing. The instance lock is shared with
     * getHolder and cancel.
     */
    @Synchronized
    fun setHolder(holder: ListenerHolder) {
        val current = primary as ListenerHolder
        if (current !== holder) {
            current.listener = null
            current.key = null
            primary = holder
            return
        }
    }

    /**
     * Runs the login request and turns the HTTP outcome into Success or Failure. On success it
     * resets and refills the user store and notifies listeners, then reports exactly one of
     * onSuccess or onError.
     */
    override fun call(emitter: SingleSubscriber<in Any?>) {
        val repository = primary as ProfileRepository
        val api = repository.target as I1_2
        val form = secondary as LoginFormModel
        val outcome: Any = try {
            val response = (api.b as ProfileService).login(LoginRequest(form.email, form.password, form.token)).execute()
            val body = response.body()
            // A successful status with a null body counts as a failure and goes through the error
            // mapping below.
            if (response.isSuccessful && body != null) {
                AppLogger.debug("ProfileNetworkDataSource", "WS says the user is now correctly logged in.")
                val data = body as LoginData
                val cookies = NetworkUtils.extractSessionCookies(response)
                Success(LoginResult(data, cookies))
            } else {
                AppLogger.error(
                    "ProfileNetworkDataSource",
                    "Something went wrong on login request within service",
                    null
                )
                val apiError = NetworkUtils.parseErrorBody(response)
                // Message text takes priority over the codes, so an error with code 400-2 and a
                // message becomes InvalidLoginError, not EmailPendingError. When the error parses
                // to null, both code comparisons are false.
                if (StringChecks.hasText(apiError?.message)) {
                    Failure(InvalidLoginError(apiError?.message))
                } else if ("400-2" == apiError?.code) {
                    AppLogger.debug("ProfileNetworkDataSource", "WS says the user needs to validate the mail.")
                    Failure(EmailPendingError())
                } else if ("400-3" == apiError?.code) {
                    Failure(UserDisabledError())
                } else {
                    Failure(LoginError("Something went wrong on login request within service"))
                }
            }
        } catch (e: IOException) {
            // Network I/O failures are logged as warnings, and other exceptions are logged in
            // full. Both become a LoginError carrying the exception message.
            AppLogger.warn("ProfileNetworkDataSource", e.message)
            Failure(LoginError(e.message))
        } catch (e: Exception) {
            AppLogger.logException("ProfileNetworkDataSource", e)
            Failure(LoginError(e.message))
        }

        val isSuccess = outcome is Success<*>
        if (isSuccess) {
            val result = (outcome as Success<*>).value as LoginResult
            val user: User = ProfileMapper.toUser(result)
            val store = repository.userManager as UserStore
            store.reset()
            if (flag) {
                store.saveUser(user)
            } else {
                store.saveSessionUser(user)
            }
            val data = result.response
            if (data.hasAccountSettings()) {
                val settings = data.accountSettings!!
                store.saveAccountSettings(ProfileMapper.toAccountSettings(settings))
            }
            @Suppress("UNCHECKED_CAST")
            for (listener in repository.listeners as List<LogoutListener>) {
                listener.onUserChanged(user, store.session())
            }
        }
        // Subscribers receive only the LoginData from the result, not its cookies. The throw
        // covers anything that is neither Success nor Failure.
        val mapped: Any = if (isSuccess) {
            Success(((outcome as Success<*>).value as LoginResult).response)
        } else {
            if (outcome !is Failure) {
                throw NoWhenBranchMatchedException()
            }
            Failure(outcome.error)
        }
        if (mapped is Success<*>) {
            emitter.onSuccess(mapped.value)
        }
        if (mapped is Failure) {
            emitter.onError(mapped.error)
        }
    }

    /**
     * Emits the stored value once, on the first positive request. Negative n throws and zero does
     * nothing. flag is set before onNext, so re-entrant or later requests return at once. Nothing
     * is sent to an unsubscribed subscriber. onCompleted follows onNext only while still
     * subscribed, and an exception from onNext goes to throwOrReport instead.
     */
    override fun request(n: Long) {
        when (kind) {
            else -> {
                if (!flag) {
                    if (n < 0L) {
                        throw IllegalStateException(StringConcat.appendLong("n >= required but it was ", n))
                    }
                    if (n != 0L) {
                        flag = true
                        val subscriber = primary as Subscriber
                        if (!subscriber.subscriptions.unsubscribed) {
                            val value = secondary
                            try {
                                subscriber.onNext(value)
                            } catch (ex: Throwable) {
                                ExceptionHelper.throwOrReport(ex, subscriber, value)
                                return
                            }
                            if (!subscriber.subscriptions.unsubscribed) {
                                subscriber.onCompleted()
                            }
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * Returns the same logger for a given name and creates it on the first lookup, using the
     * shared queue and flag as they are then. The lock stops two threads from each creating a
     * logger for the same name.
     */
    @Synchronized
    fun i(name: String?): LoggerHandle {
        @Suppress("UNCHECKED_CAST")
        val loggers = primary as HashMap<String?, SubstituteLogger>
        var logger = loggers[name]
        if (logger == null) {
            logger = SubstituteLogger(name, secondary as LinkedBlockingQueue<SubstituteLoggingEvent>?, flag)
            loggers[name] = logger
        }
        return logger
    }

    /**
     * Compares the selection offsets: start 5 and end 9 gives 2, start 9 and end 5 gives 1, and
     * equal offsets give 3. toString prints these as NOT_CROSSED, CROSSED and COLLAPSED.
     */
    fun crossedStatus(): Int {
        val info = secondary as SelectableInfo
        val start = info.startOffset
        val end = info.endOffset
        return if (start < end) 2 else if (start > end) 1 else 3
    }

    fun enqueue(entry: PendingCompletion) {
        synchronized(primary!!) {
            if (secondary == null) {
                secondary = ArrayDeque<PendingCompletion>()
            }
            @Suppress("UNCHECKED_CAST")
            (secondary as ArrayDeque<PendingCompletion>).add(entry)
        }
    }

    /**
     * Hands the task to each queued entry in FIFO order. The first locked block allows one drain
     * at a time: it returns if nothing was ever queued or flag shows a drain in progress. Each
     * entry is taken under the lock but run outside it, so entries added meanwhile run in the same
     * loop. flag is cleared in the same block that finds the queue empty.
     */
    fun flush(task: TaskResult) {
        synchronized(primary!!) {
            if (secondary == null || flag) {
                return
            }
            flag = true
        }
        while (true) {
            val entry = synchronized(primary!!) {
                @Suppress("UNCHECKED_CAST")
                val next = (secondary as ArrayDeque<PendingCompletion>).poll()
                if (next == null) {
                    flag = false
                    return
                }
                next
            }
            PrivateCalls.invoke(entry, "zzd", task)
        }
    }

    /**
     * For kind 2 with start 9 and end 5 and flag true, this prints
     * SingleSelectionLayout(isStartHandle=true, crossed=CROSSED, info=...). Kind 4 prints the map,
     * and other kinds use the default text.
     */
    override fun toString(): String {
        return when (kind) {
            2 -> {
                val builder = StringBuilder("SingleSelectionLayout(isStartHandle=").append(flag)
                    .append(", crossed=")
                val status = crossedStatus()
                builder.append(
                    if (status != 1) {
                        if (status != 2) {
                            if (status != 3) "null" else "COLLAPSED"
                        } else {
                            "NOT_CROSSED"
                        }
                    } else {
                        "CROSSED"
                    }
                ).append(", info=\n\t").append(secondary as SelectableInfo?).append(')').toString()
            }
            4 -> (primary as Map<*, *>).toString()
            else -> super.toString()
        }
    }

    @Synchronized
    fun getHolder(): ListenerHolder? {
        return primary as ListenerHolder?
    }

    /**
     * Clears flag and reads the key under the instance lock, then unregisters outside it. With no
     * key, nothing is unregistered.
     */
    fun cancel() {
        val key = synchronized(this) {
            flag = false
            (primary as ListenerHolder).listenerKey as ListenerKey?
        }
        if (key != null) {
            (secondary as ApiClient).unregister(key, 2441)
        }
    }

    companion object {
        /**
         * Clears the map and flag, then runs each function in the vector from index 0 up to size
         * minus 1. With size 3 that is content[0], content[1] and content[2]. It then empties the
         * vector, so the functions run after the map is already empty.
         */
        @JvmStatic
        fun flushPending(helper: ProfileHelper) {
            (helper.primary as OpenHashMap).clear()
            var i = 0
            helper.flag = false
            val runnables = helper.secondary as ObjectVector
            val size = runnables.size
            if (size > 0) {
                val content = runnables.content
                do {
                    (content[i] as Function0<*>).invoke()
                } while (++i < size)
            }
            runnables.clear()
        }

        /**
         * For every node key in the map, copies the record the node's transaction holds for it
         * into node.record, failing with an illegal-state error if none exists. It then clears the
         * map, flag and vector, dropping the queued functions without running them.
         */
        @JvmStatic
        fun commitTransaction(helper: ProfileHelper) {
            val updated = helper.primary as OpenHashMap
            val keys = updated.keys
            val metadata = updated.metadata
            val last = metadata.size - 2
            if (last >= 0) {
                var group = 0
                // Walk the occupied slots of the open-addressing table, eight per metadata word.
                while (true) {
                    var word = metadata[group]
                    if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // Every group scans 8 slots except the last, which scans 7. With last = 1,
                        // group 0 gives (0 - 1).inv() ushr 31 = 0, so count is 8. Group 1 gives
                        // (0).inv() ushr 31 = 1, so count is 7, which also ends the loop.
                        val count = 8 - ((group - last).inv() ushr 31)
                        for (slot in 0 until count) {
                            // A metadata byte below 128 marks an occupied slot, whose key is at
                            // group * 8 + slot; for example, group 1 slot 2 is keys[10].
                            if ((word and 0xffL) < 128L) {
                                val node = keys[(group shl 3) + slot] as TransactionNode
                                val record = (Snapshots.transactionOf(node).updatedRecords as OpenHashMap).get(node) as NodeRecord?
                                if (record == null) {
                                    Errors.throwIllegalState("committing a node that was not updated in the current transaction")
                                    throw NullPointerException()
                                }
                                node.record = record
                            }
                            word = word shr 8
                        }
                        if (count != 8) {
                            break
                        }
                    }
                    if (group == last) {
                        break
                    }
                    group++
                }
            }
            updated.clear()
            helper.flag = false
            (helper.secondary as ObjectVector).clear()
        }

        @JvmStatic
        fun checkInstantiable(c: Class<*>): String? {
            val modifiers = c.modifiers
            if (Modifier.isInterface(modifiers)) {
                return "Interfaces can't be instantiated! Register an InstanceCreator " +
                        "or a TypeAdapter for this type. Interface name: " + c.name
            }
            if (Modifier.isAbstract(modifiers)) {
                return "Abstract classes can't be instantiated! Adjust the R8 " +
                        "configuration or register an InstanceCreator or a TypeAdapter" +
                        " for this type. Class name: " + c.name + "\nSee " +
                        "https://github.com/google/gson/blob/main/Troubleshooting.md#" +
                        "r8-abstract-class"
            }
            return null
        }
    }
}
