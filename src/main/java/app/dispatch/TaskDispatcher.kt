/*
 * Implements several single-method callbacks in one class, and the constructor's kind picks the
 * branch inside apply, d and i. apply either turns an open SQLite database into a list with one
 * element per transport context that has events, or serializes a CrashlyticsReport to UTF-8 JSON
 * bytes. d runs one start-up step per kind and does nothing when passed false. Most of its steps
 * first check Z3.a_2.b for a class and hand any Throwable to Z3.a_2.a with that class. i formats
 * coordinates or a bounding box as comma-separated text, and the object holds no state beyond
 * kind, so each call stands alone.
 */
package app.dispatch

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import ad.detail.presenter2.AdDeleteResult
import obnevan.ObneVanFragment
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import app.geocoding.BoundingBox
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.mobileservices.maps.model.LngLat
import java.nio.charset.Charset
import org.json.JSONException

/**
 * Shared implementation of several callback interfaces; [kind] selects which behaviour runs.
 */
class TaskDispatcher(val kind: Int) : AdDetailPresenter, h.b_2<Any?>, B4.i_2, com.google.android.datatransport.Transformer<Any?, Any?>, Cj.m, U3.p_2 {

    /**
     * The cast throws ClassCastException when event is not an AdDeleteResult.
     */
    override fun b(event: Any?) {
        val result = event as AdDeleteResult
        val companion = ObneVanFragment.Companion
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            3 -> {
                // The join keeps only transport_contexts rows that at least one events row points
                // to, and distinct drops repeats when a context has several events. The empty
                // argument array means the query binds no parameters.
                val cursor = (input as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                val list = ArrayList<Any?>()
                try {
                    while (cursor.moveToNext()) {
                        // Columns are read by position: 0 is _id and goes unused, 1 is
                        // backend_name, 2 is priority and 3 is extras. If any step throws, the
                        // finally block still closes the cursor and the exception reaches the
                        // caller. An empty result set yields an empty list.
                        val builder = u4.i_2.a()
                        builder.y(cursor.getString(1))
                        builder.c = com.google.android.datatransport.runtime.util.PriorityMapping.valueOf(cursor.getInt(2))
                        val string = cursor.getString(3)
                        // Extras are stored as Base64 text with Base64.DEFAULT. A NULL
                        // column gives null extras, not an empty array.
                        builder.b = if (string == null) null else Base64.decode(string, Base64.DEFAULT)
                        // The value from builder.g() is added once per row, so the list holds one
                        // element per distinct context, in cursor order.
                        list.add(builder.g())
                    }
                } finally {
                    cursor.close()
                }
                return list
            }

            else -> {
                // Every kind other than 3 takes this path, so the input must be a
                // CrashlyticsReport or the cast throws.
                val event = input as CrashlyticsReport
                // The JSON text is encoded as UTF-8, so each non-ASCII character takes two to four
                // bytes.
                return CrashlyticsReportJsonTransform().reportToJson(event).toByteArray(Charset.forName("UTF-8"))
            }
        }
    }

    /**
     * Returns its argument unchanged for every kind.
     */
    override fun identity(value: Float): Float {
        return value
    }

    /**
     * Each branch acts only when enabled is true and then returns, so false makes every kind a
     * no-op. Every kind outside 14 to 28 falls into the last branch.
     */
    override fun d(enabled: Boolean) {
        when (kind) {
            14 -> {
                // The three calls run in a fixed order, each pairing I6.c_2 built from 20, 21 or
                // 22 with the CrashReport, ErrorReport or AnrReport value.
                if (enabled && F3.I_2.c()) {
                    val instance = U3.s_2.a
                    val crashReport = U3.q_2.CrashReport
                    U3.s_2.a(I6.c_2(20), crashReport)
                    val errorReport = U3.q_2.ErrorReport
                    U3.s_2.a(I6.c_2(21), errorReport)
                    val anrReport = U3.q_2.AnrReport
                    U3.s_2.a(I6.c_2(22), anrReport)
                }
                return
            }

            15 -> {
                if (enabled && !Z3.a_2.b(G3.m::class.java)) {
                    try {
                        // The listener is added to U3.y_2.e before U3.y_2.d() is called, so it is
                        // already in that collection when d runs.
                        val listener = G3.l()
                        U3.y_2.e.add(listener)
                        U3.y_2.d()
                    } catch (e: Throwable) {
                        Z3.a_2.a(G3.m::class.java, e)
                    }
                }
                return
            }

            16 -> {
                if (enabled) {
                    // Kinds 16, 17 and 18 each set one flag on F3.t_2 (m, n or o) to true, and
                    // none of them clears it when enabled is false.
                    F3.t_2.m = true
                }
                return
            }

            17 -> {
                if (enabled) {
                    F3.t_2.n = true
                }
                return
            }

            18 -> {
                if (enabled) {
                    F3.t_2.o = true
                }
                return
            }

            19 -> {
                if (enabled && !Z3.a_2.b(H3.a_2::class.java)) {
                    try {
                        // The inner catch takes any Exception from scheduling A4.a_2(5) and passes
                        // it to U3.K_2.H with the tag "H3.a". Only Throwables that are not
                        // Exceptions reach the outer handler.
                        try {
                            F3.t_2.c().execute(A4.a_2(5))
                        } catch (e: Exception) {
                            U3.K_2.H("H3.a", e)
                        }
                    } catch (e: Throwable) {
                        Z3.a_2.a(H3.a_2::class.java, e)
                    }
                }
                return
            }

            20 -> {
                if (enabled) {
                    val instance = N3.g_2.a
                    if (!Z3.a_2.b(N3.g_2::class.java)) {
                        try {
                            // After a() runs, b becomes false only when both c and d are null or
                            // empty. For example, an empty c with one entry in d gives true.
                            N3.g_2.a.a()
                            val set = N3.g_2.c
                            if (set == null || set.isEmpty()) {
                                val map = N3.g_2.d
                                if (map == null || map.isEmpty()) {
                                    N3.g_2.b = false
                                    // This return leaves d entirely and skips the assignment
                                    // below.
                                    return
                                }
                            }
                            N3.g_2.b = true
                        } catch (e: Throwable) {
                            Z3.a_2.a(N3.g_2::class.java, e)
                        }
                    }
                }
                return
            }

            21 -> {
                if (enabled) {
                    val behavior = F3.E_2.APP_EVENTS
                    try {
                        if (false) {
                            throw null as JSONException
                        }
                        val callback = I3.c_2(0)
                        // The request path is "/cloudbridge_settings" followed by F3.t_2.b(), sent
                        // as GET with callback I3.c_2(0).
                        val request = F3.z_2(
                            null,
                            "/cloudbridge_settings" + F3.t_2.b(),
                            null,
                            F3.D_2.GET,
                            callback
                        )
                        // The request is logged under the APP_EVENTS behaviour and the tag "I3.d"
                        // before request.d() is called.
                        U3.C_2.c.p(
                            behavior,
                            "I3.d",
                            " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                            request
                        )
                        request.d()
                    } catch (e: JSONException) {
                        val args = arrayOfNulls<Any>(1)
                        val logger: X5.e_2 = U3.C_2.c
                        args[0] = e.stackTraceToString()
                        logger.p(
                            behavior,
                            "I3.d",
                            " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                            *args
                        )
                    }
                }
                return
            }

            22 -> {
                if (enabled) {
                    val instance = R3.b_2.a
                    if (!Z3.a_2.b(R3.b_2::class.java)) {
                        try {
                            // The flag is set before R3.b_2.a.b() runs, so it stays true even when
                            // that call throws.
                            R3.b_2.b = true
                            R3.b_2.a.b()
                        } catch (e: Throwable) {
                            Z3.a_2.a(R3.b_2::class.java, e)
                        }
                    }
                }
                return
            }

            23 -> {
                if (enabled) {
                    val instance = P3.e_2.a
                    if (!Z3.a_2.b(P3.e_2::class.java)) {
                        try {
                            // Kind 23 only passes A4.a_2(11) to U3.K_2.O inside the guard.
                            U3.K_2.O(A4.a_2(11))
                        } catch (e: Throwable) {
                            Z3.a_2.a(P3.e_2::class.java, e)
                        }
                    }
                }
                return
            }

            24 -> {
                if (enabled) {
                    val instance = L3.b_2.a
                    if (!Z3.a_2.b(L3.b_2::class.java)) {
                        try {
                            // As in kind 22, b is set before a.a(), so a throwing call still
                            // leaves it true.
                            L3.b_2.b = true
                            L3.b_2.a.a()
                        } catch (e: Throwable) {
                            Z3.a_2.a(L3.b_2::class.java, e)
                        }
                    }
                }
                return
            }

            25 -> {
                if (enabled) {
                    val instance = M3.i_2.a
                    if (!Z3.a_2.b(M3.i_2::class.java)) {
                        try {
                            // b is updated through set(true) before M3.i_2.a() runs.
                            M3.i_2.b.set(true)
                            M3.i_2.a()
                        } catch (e: Throwable) {
                            Z3.a_2.a(M3.i_2::class.java, e)
                        }
                    }
                }
                return
            }

            26 -> {
                if (enabled) {
                    val instance = N3.e_2.a
                    if (!Z3.a_2.b(N3.e_2::class.java)) {
                        try {
                            // The order matches kinds 22 and 24: the flag first, then
                            // N3.e_2.a.a().
                            N3.e_2.b = true
                            N3.e_2.a.a()
                        } catch (e: Throwable) {
                            Z3.a_2.a(N3.e_2::class.java, e)
                        }
                    }
                }
                return
            }

            27 -> {
                if (enabled && !Z3.a_2.b(N3.c_2::class.java)) {
                    try {
                        val instance = N3.c_2.a
                        // The inner guard is checked against the instance rather than the class. A
                        // Throwable while reading settings is reported for the instance, and the
                        // check of c below still runs.
                        if (!Z3.a_2.b(instance)) {
                            try {
                                val manager = U3.y_2.a_7
                                val settings = U3.y_2.h(F3.t_2.b(), false)
                                // When U3.y_2.h returns null, c keeps whatever value it already
                                // had, so b can still become true from an earlier setting.
                                if (settings != null) {
                                    N3.c_2.c = settings.n
                                }
                            } catch (e: Throwable) {
                                Z3.a_2.a(instance, e)
                            }
                        }
                        if (N3.c_2.c != null) {
                            N3.c_2.b = true
                        }
                    } catch (e: Throwable) {
                        Z3.a_2.a(N3.c_2::class.java, e)
                    }
                }
                return
            }

            28 -> {
                if (enabled) {
                    val instance = N3.a_2.a
                    if (!Z3.a_2.b(N3.a_2::class.java)) {
                        try {
                            val target = N3.a_2.a
                            if (!Z3.a_2.b(target)) {
                                try {
                                    val manager = U3.y_2.a_7
                                    val settings = U3.y_2.h(F3.t_2.b(), false)
                                    if (settings != null) {
                                        // The result of U3.K_2.g(settings.o) replaces c only when
                                        // it is non-null. b is then set only for a non-empty set
                                        // and is never cleared here.
                                        val set = U3.K_2.g(settings.o)
                                        if (set != null) {
                                            N3.a_2.c = set
                                        }
                                    }
                                } catch (e: Throwable) {
                                    Z3.a_2.a(target, e)
                                }
                            }
                            val set = N3.a_2.c
                            if (set != null && !set.isEmpty()) {
                                N3.a_2.b = true
                            }
                        } catch (e: Throwable) {
                            Z3.a_2.a(N3.a_2::class.java, e)
                        }
                    }
                }
                return
            }

            else -> {
                if (enabled) {
                    val instance = N3.f_2.a
                    if (!Z3.a_2.b(N3.f_2::class.java)) {
                        try {
                            // After a.a(), b turns true only when c has entries; an empty c leaves
                            // b as it was.
                            N3.f_2.a.a()
                            if (!N3.f_2.c.isEmpty()) {
                                N3.f_2.b = true
                            }
                        } catch (e: Throwable) {
                            Z3.a_2.a(N3.f_2::class.java, e)
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * The branches differ in field order and in spacing.
     */
    override fun i(value: Any?): Any? {
        when (kind) {
            11 -> {
                val box = value as BoundingBox
                // The order is west, south, east, north, with no spaces: minLongitude 9.1,
                // minLatitude 45.4, maxLongitude 9.3 and maxLatitude 45.5 give
                // "9.1,45.4,9.3,45.5".
                return "${box.minLongitude},${box.minLatitude},${box.maxLongitude},${box.maxLatitude}"
            }

            12 -> {
                val lng = value as LatLng
                // Latitude comes first with no space: latitude 45.4 and longitude 9.1 give
                // "45.4,9.1".
                return "${lng.latitude},${lng.longitude}"
            }

            else -> {
                // Every kind other than 11 and 12 expects a LngLat and puts longitude first with a
                // space after the comma, so the same point gives "9.1, 45.4".
                val lat = value as LngLat
                return "${lat.longitude}, ${lat.latitude}"
            }
        }
    }
}
