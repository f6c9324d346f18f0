/*
 * Supplies values chosen by a fixed kind number, and offers static helpers for dates, stored
 * filter JSON and paths. The kind is set at construction, so each call to get() on one instance
 * always takes the same branch. The companion keeps no state of its own apart from the lazily
 * built filter reader, which is created on first use and then reused. Dates go to epoch
 * milliseconds and back, filter JSON becomes an untyped map, and strings or Files become wj.y_2
 * paths. The instance also hands SQLite helper creation straight to the framework factory.
 */
package app.data.adapter

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.P2_2
import com.google.android.gms.internal.measurement.R2_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.W2_2
import com.google.android.gms.internal.measurement.X3_2
import com.google.android.gms.internal.measurement.Y2_2
import com.google.android.gms.internal.measurement.Z3_2
import com.google.android.gms.internal.measurement.e4
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.p4_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.gms.internal.measurement.r4_2

import com.google.gson.ToNumberPolicy
import java.io.File
import java.util.Date
import java.util.HashMap

import it.mivenia.android.domain.ServiceLocator

/**
 * kind is read on every get() call and never changes after construction; the values 0 to 14 each
 * pick their own branch, and any other value, negatives included, takes the last one.
 */
class AnalyticsUtils(@JvmField val kind: Int) : ValueSupplier, androidx.sqlite.db.SupportSQLiteOpenHelper.Factory, w6.a_2 {

    companion object {
        /**
         * Null passes through as null; otherwise this gives the epoch milliseconds, so
         * toDate(toTimestamp(d)) yields a Date equal to d.
         */
        @JvmStatic
        fun toTimestamp(date: Date?): Long? = date?.time

        /**
         * The reader of the stored filters: whole numbers, such as a price range's ends, come back
         * as the Longs that were stored ("150000", not "150000.0"), other numbers as Doubles.
         */
        private val filtersJson by lazy {
            // Built once, on the first parseMap call, from a builder copy of the shared Gson, so
            // the shared instance's other settings carry over while that instance stays unchanged.
            ServiceLocator.getGson().newBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
        }

        /**
         * The raw HashMap target leaves keys and values untyped, so nested objects come back as
         * maps and arrays as lists; a null json gives null, since Gson returns null for null
         * input.
         */
        @JvmStatic
        fun parseMap(json: String?): Map<*, *>? =
            filtersJson.fromJson(json, HashMap::class.java) as Map<*, *>?

        @JvmStatic
        fun toDate(date: Long?): Date? = date?.let { Date(it) }

        /**
         * The whole string goes into a fresh buffer, and xj.c_2.d builds the result from it;
         * normalize is passed on unchanged.
         */
        @JvmStatic
        fun toPath(path: String, normalize: Boolean): wj.y_2 {
            val slash = xj.c_2.a
            val buffer = wj.h_2()
            buffer.r0(path)
            return xj.c_2.d(buffer, normalize)
        }

        /**
         * Uses the File's toString(), which is its path as given, and never asks for
         * normalization.
         */
        @JvmStatic
        fun fileToPath(file: File): wj.y_2 {
            val separator = wj.y_2.b
            val path = file.toString()
            return toPath(path, false)
        }
    }

    /**
     * Every setting in configuration reaches the framework factory as is, so the returned helper
     * is the framework's own.
     */
    override fun create(configuration: androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration): androidx.sqlite.db.SupportSQLiteOpenHelper {
        val name = configuration.name
        val callback = configuration.callback
        val context = configuration.context
        val useNoBackupDirectory = configuration.useNoBackupDirectory
        val allowDataLossOnRecovery = configuration.allowDataLossOnRecovery
        return androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    /**
     * params is never read, so a null Bundle is accepted.
     */
    override fun h(params: Bundle?) {
        // The event is skipped either way; only the message depends on the
        // level.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    /**
     * Each branch first calls get() on one object's field and drops its result, then reads a
     * second value and casts it. A value of another type fails with ClassCastException, and a null
     * read as Boolean or Long throws, while the String? branches 8 and 9 may return null.
     */
    override fun get(): Any? = when (kind) {
        0 -> {
            F3_2.b.get()
            H3_2.a.a() as Boolean
        }
        // toInt keeps only the low 32 bits, so a stored 4294967297 becomes 1; kind 7 narrows its
        // value the same way.
        1 -> {
            P2_2.b.get()
            (R2_2.W.a() as Long).toInt()
        }
        2 -> {
            P2_2.b.get()
            R2_2.b.a() as Long
        }
        3 -> {
            P2_2.b.get()
            R2_2.u.a() as Long
        }
        4 -> {
            P2_2.b.get()
            R2_2.w.a() as Long
        }
        5 -> {
            P2_2.b.get()
            R2_2.B.a() as Long
        }
        6 -> {
            W2_2.b.get()
            Y2_2.a.a() as Boolean
        }
        7 -> {
            P2_2.b.get()
            (R2_2.d.a() as Long).toInt()
        }
        8 -> {
            P2_2.b.get()
            R2_2.I.a() as String?
        }
        9 -> {
            P2_2.b.get()
            R2_2.c0.a() as String?
        }
        10 -> {
            P2_2.b.get()
            R2_2.x.a() as Boolean
        }
        11 -> {
            X3_2.b.get()
            Z3_2.a.a() as Boolean
        }
        12 -> {
            o3_2.b.get()
            q3_2.b.a() as Boolean
        }
        13 -> {
            p4_2.b.get()
            r4_2.d.a() as Boolean
        }
        14 -> {
            S3_2.b.get()
            U3_2.a.a() as Boolean
        }
        else -> {
            e4.b.get()
            g4_2.h.a() as Boolean
        }
    }
}
