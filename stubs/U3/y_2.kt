package U3

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import org.json.JSONArray

/**
 * Stand-in for the Facebook SDK's manager of the app settings fetched from Facebook (minified as
 * U3.y_2). The stand-in has no Facebook server to fetch from: [d] ends each pending load at once,
 * and [h] finds only settings that were stored.
 */
object y_2 {

    /** The app settings of the stand-in: [n] the cloud bridge URL, [o] the listed event names. */
    class Settings(@JvmField val n: String?, @JvmField val o: JSONArray?)

    private val settingsByApp = ConcurrentHashMap<String, Settings>()

    /** The listeners that wait for the settings to load. */
    @JvmField
    val e = ConcurrentLinkedQueue<Any>()

    val a_7: y_2
        get() = this

    /** Starts the load of the settings; with nothing to fetch, the waiting listeners are let go. */
    fun d() {
        e.clear()
    }

    /** The settings stored for the app; [forceRequery] has no server to ask again. */
    fun h(appId: String?, forceRequery: Boolean): Settings? = appId?.let { settingsByApp[it] }
}
