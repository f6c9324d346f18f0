/*
 * Each method casts the single stored target to the type it needs, so the constructor used decides
 * which methods can run. Kind 7 stores a CountDownLatch, which the success, failure and cancel
 * callbacks count down. Any other kind stores a HashSet. The holder constructor stores the holder
 * itself. Calling a method whose cast does not match the target throws ClassCastException.
 */
package app.events2

import analytics.EventListener
import android.os.BadParcelableException
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.util.Log
import android.util.Pair
import com.google.android.gms.internal.measurement.b0_2
import com.google.android.gms.internal.measurement.c0_2
import com.google.android.gms.internal.measurement.j0_2
import app.dispatch.HashUtils
import holders.TargetHolder
import it.mivenia.android.search.data.entity.Search
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogChannel
import measurement.LevelMapping
import measurement.LogProvider
import options.ListenerOptions
import search.area.searchUpdateRunner
import tasks.CanceledListener
import tasks.FailureListener
import tasks.SuccessListener
import tasks.PendingTask
import tasks.TaskContinuation

class TaskListener(val target: Any) : SuccessListener, FailureListener, CanceledListener, TaskContinuation {

    constructor(kind: Int) : this(
        when (kind) {
            // With a count of 1, the first of onSuccess, onFailure or onCanceled releases any
            // waiters, and later calls leave the count at zero.
            7 -> CountDownLatch(1)
            else -> HashSet<Any>()
        }
    )

    /**
     * The options argument is ignored, and only the holder becomes the target.
     */
    constructor(holder: TargetHolder, options: ListenerOptions) : this(holder)

    // Runs SearchUpdateRunner for the search and returns its result.
    suspend fun loadSearch(search: Search, apiKey: String, delay: Int): Any? {
        // The runner executes on the IO dispatcher while the caller suspends until it returns.
        return withContext(Dispatchers.IO) {
            searchUpdateRunner(this@TaskListener, search, apiKey, delay)
        }
    }

    // Registers the listener once, then hands it to the service or queues the registration.
    fun registerEventListener(eventListener: EventListener) {
        val listener = target as c0_2
        // The duplicate check and the add share one lock on e, so two threads cannot both store
        // the same listener. The return inside the block leaves the whole method, so a duplicate
        // is neither wrapped nor forwarded.
        val forward = synchronized(listener.e) {
            for (i in 0 until listener.e.size) {
                if (eventListener == (listener.e[i] as Pair<*, *>).first) {
                    Log.w(listener.a, "OnEventListener already registered.")
                    return
                }
            }
            val created = b0_2(eventListener)
            listener.e.add(Pair(eventListener, created))
            created
        }
        val bridge = listener.h
        if (bridge != null) {
            try {
                bridge.registerOnMeasurementEventListener(forward)
                return
            } catch (error: Exception) {
                when (error) {
                    is RemoteException,
                    is BadParcelableException,
                    is IllegalArgumentException,
                    is IllegalStateException,
                    is NetworkOnMainThreadException,
                    is NullPointerException,
                    is SecurityException,
                    is UnsupportedOperationException ->
                        Log.w(listener.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
                    else -> throw error
                }
            }
        }
        listener.c(j0_2(listener, forward, 2))
    }

    fun logEvent(timestamp: Int, eventName: String, extras: List<Any>, cached: Boolean, isGcm: Boolean) {
        val sink = target as LogProvider
        // The timestamp is turned into an index into LevelMapping.table, and the stored value
        // picks the channel. For levels 2 and 3, cached outranks isGcm: cached=true with
        // isGcm=true still gives the Cached channel. Values outside 1 to 4 fall to otherLevel.
        val severity: LogChannel = when (LevelMapping.table[HashUtils.indexOf(timestamp)]) {
            1 -> sink.logChannels().firstLevel
            2 -> if (cached) sink.logChannels().secondLevelCached else if (!isGcm) sink.logChannels().secondLevel else sink.logChannels().secondLevelGcm
            3 -> if (cached) sink.logChannels().thirdLevelCached else if (!isGcm) sink.logChannels().thirdLevel else sink.logChannels().thirdLevelGcm
            4 -> sink.logChannels().fourthLevel
            else -> sink.logChannels().otherLevel
        }
        val n = extras.size
        // Only lists of one, two or three extras are passed on. An empty list, or one with four or
        // more extras, logs just the event name. The one- and two-extra calls put extras[0] before
        // the name.
        if (n != 1) {
            if (n != 2) {
                if (n != 3) {
                    severity.logMessage(eventName)
                } else {
                    severity.logThreeArgs(eventName, extras[0], extras[1], extras[2])
                }
            } else {
                severity.logTwoArgs(extras[0], eventName, extras[1])
            }
        } else {
            severity.logOneArg(extras[0], eventName)
        }
    }

    // Task callbacks that count down the latch.
    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(exception: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * The task argument is ignored, and any exception from call propagates to the caller.
     */
    override fun then(task: PendingTask): Any? {
        return (target as Callable<*>).call()
    }
}
