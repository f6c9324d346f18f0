// Stand-in for the measurement SDK's per-app scope, under the minified name that the code uses:
// g holds its config flags, i its logger, j() its session state, and e() tells whether measurement
// is enabled for the app.
package com.google.android.gms.measurement.internal

import android.util.Log
import app.data.adapter.G_2

class a_2(@JvmField val g: Config, @JvmField val i: Logger?, private val enabled: Boolean) {

    private val session = Session()

    fun e(): Boolean = enabled

    fun j(): Session = session

    /** Flag values set for this app; a flag that is not set has its default. */
    class Config(private val values: Map<String, Any?>) {
        fun G(appId: String?, flag: G_2<*>): Boolean =
            (if (values.containsKey(flag.key)) values[flag.key] else flag.a()) as Boolean
    }

    /** The measurement log, by level. */
    class Logger {
        @JvmField val warn = Level(Log.WARN)
    }

    class Level(private val priority: Int) {
        fun log(value: Any?, message: String) {
            Log.println(priority, "FA", "$message: $value")
        }
    }

    /** Counts the sessions that were reset because the previous one had expired. */
    class Session {
        @Volatile var resets = 0
            private set

        fun C() {
            resets++
        }
    }

    companion object {
        /** Checks that a component of the scope has been set up. */
        @JvmStatic
        fun d(component: Any?) {
            if (component == null) {
                throw IllegalStateException("Component not created")
            }
        }
    }
}
