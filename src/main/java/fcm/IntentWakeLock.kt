package fcm

import android.content.Context
import android.content.Intent
import android.os.PowerManager

/**
 * Keeps the device awake while a messaging intent is handled: [hold] marks the intent and takes the
 * shared wake lock, [complete] releases it once the intent is done.
 */
object IntentWakeLock {

    private const val EXTRA_WAKEFUL = "fcm.IntentWakeLock.wakeful"

    /** Stops waiting after one minute, so a lost completion cannot keep the device awake. */
    private const val TIMEOUT_MS = 60_000L

    private val lock = Any()

    private var wakeLock: PowerManager.WakeLock? = null

    /** Takes the wake lock for [intent] until [complete] is called for it. */
    @JvmStatic
    fun hold(context: Context, intent: Intent) {
        synchronized(lock) {
            val held = wakeLock ?: (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "fcm:wake")
                .also { it.setReferenceCounted(true); wakeLock = it }
            intent.putExtra(EXTRA_WAKEFUL, true)
            held.acquire(TIMEOUT_MS)
        }
    }

    /** Releases the wake lock taken for [intent]; an intent that holds none changes nothing. */
    @JvmStatic
    fun complete(intent: Intent) {
        synchronized(lock) {
            if (intent.getBooleanExtra(EXTRA_WAKEFUL, false)) {
                intent.removeExtra(EXTRA_WAKEFUL)
                wakeLock?.takeIf { it.isHeld }?.release()
            }
        }
    }
}
