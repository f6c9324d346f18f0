/*
 * Collects stateless helpers plus a little shared state for the app: building the edit-search
 * intent, reading marshalled parcelables from intents, mapping ad and response models, starting
 * notification delegation, wiring a b1_2 with an agency repository and session store, decoding
 * blend modes and packed line-break settings, pushing change-list arguments, and dividing integers
 * with a chosen rounding mode. The only shared mutable state lives in the companion:
 * alphaSupported drives the alpha fallback, and viewFlagsField with viewFlagsFieldFetched caches
 * one reflective lookup. Because this state is in the companion, a fallback learned through any
 * instance applies to every instance and every later call.
 */
package app.utils

import ad.data.model.AdResponse
import ad.response.ImmutableAdResponse
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import app.editsearch.EditSearchMode
import app.network.agency.AgencyApi
import app.tracking.TrackingDelegate
import changelist.Operations
import checks.Preconditions
import com.google.gson.Gson
import config.AppConfig
import delegation.NotificationDelegationTask
import events.AdvertiserInfo
import events.AdvertiserType
import geo.LatLngConverter
import graphics.BlendModeType
import io.ktor.utils.io.ByteReadChannel
import io.sentry.b1_2
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.presentation.edit.EditSearchActivity
import json.map.JsonMap
import messaging.MessagingPreferences
import navigation.newIntent
import network.RetrofitProvider
import repository.AgencyRepository
import runtime.fail
import safeparcel.SafeParcelable
import taskresults.Tasks
import tasks.TaskCompletionSource
import transition.ViewUtilsApi22
import user.tracking.EntryPoint
import java.io.Serializable
import java.lang.reflect.Field
import java.math.RoundingMode

public abstract class CommonUtils {

    public companion object {
        @JvmField
        public val versionCode: Int = 66305

        @JvmField
        public var gson: Gson? = null

        /**
         * Starts true and is switched off for good by the first NoSuchMethodError from
         * ViewUtilsApi22, after which both alpha helpers use the plain View accessors.
         */
        @JvmField
        public var alphaSupported: Boolean = true

        @JvmField
        public var viewFlagsField: Field? = null

        /**
         * Set to true after the first lookup attempt whether or not it succeeded, so a missing
         * field is looked up only once and viewFlagsField then stays null.
         */
        @JvmField
        public var viewFlagsFieldFetched: Boolean = false

        /**
         * Returns an offset that depends on where current falls relative to inner and outer. With
         * inner=3, outer=10, not reversed: current=5 gives 5-3=2, and current=2 gives 2 through
         * the second test. With inner=6, outer=10, current=5, both tests fail and the result is 0.
         * Reversed with inner=3, outer=10, current=8: 7>8 fails, 3<=8 holds, so the result is 5.
         * When inner >= outer, reversed gives 0; otherwise the result is outer-inner, for example
         * 4-10=-6.
         */
        @JvmStatic
        public fun clampOffset(current: Int, inner: Int, outer: Int, reversed: Boolean): Int {
            if (inner < outer) {
                if (if (!reversed) inner <= current else outer - inner > current) {
                    return if (reversed) current else current - inner
                }
                if (if (reversed) inner <= current else outer - inner > current) {
                    return if (!reversed) current else current - inner
                }
                if (!reversed) {
                    return 0
                }
            } else if (reversed) {
                return 0
            }
            return outer - inner
        }

        @JvmStatic
        public fun createEditSearchIntent(
            context: Context,
            searchToEdit: Search,
            serializable: Serializable?,
            totalResults: Int?,
            areaSurface: Long?,
            fromSavedSearches: Boolean,
            deleteSearchMode: EditSearchMode,
            entryPoint: EntryPoint?
        ): Intent {
            // Whatever reads this intent must use these exact key strings, including the
            // mixed-case extra_from_saved_Searches. The cast of entryPoint selects the Parcelable
            // overload of putExtra, and a null entry point is stored as null.
            return context
                .newIntent(EditSearchActivity::class.java)
                .putExtra("search_item", searchToEdit)
                .putExtra("extra_search_analytics_args", serializable)
                .putExtra("search_total_results", totalResults)
                .putExtra("search_area_surface", areaSurface)
                .putExtra("extra_from_saved_Searches", fromSavedSearches)
                .putExtra("delete_search_mode", deleteSearchMode)
                .putExtra("entry_point", entryPoint as Parcelable?)
        }

        @JvmStatic
        public fun readParcelableExtra(
            intent: Intent,
            key: String,
            creator: Parcelable.Creator<*>
        ): SafeParcelable? {
            // The extra holds raw marshalled Parcel bytes rather than a Parcelable, so an absent
            // key or one holding another type gives null here.
            val byteArray: ByteArray? = intent.getByteArrayExtra(key)
            if (byteArray == null) {
                return null
            }
            Preconditions.checkNotNull(creator)
            val parcelObtain: Parcel = Parcel.obtain()
            parcelObtain.unmarshall(byteArray, 0, byteArray.size)
            // Unmarshalling leaves the position at the end of the data, so it must be reset to 0
            // before the creator reads. If the creator returns something that is not a
            // SafeParcelable, the cast throws.
            parcelObtain.setDataPosition(0)
            val parcelableCreateFromParcel: SafeParcelable = creator.createFromParcel(parcelObtain) as SafeParcelable
            parcelObtain.recycle()
            return parcelableCreateFromParcel
        }

        /**
         * A null agency yields null ids, an empty phone list and the PRIVATE type. The two names
         * come from extraData only when it is a Map, and are read through toString, so a
         * non-string value becomes its string form.
         */
        @JvmStatic
        public fun toAdvertiserInfo(ad: Ad): AdvertiserInfo {
            val idagenzia: String? = ad.agency?.idagenzia
            val map: Map<*, *>? = ad.extraData as? Map<*, *>
            val obj: Any? = map?.get("agencyName")
            val string: String? = obj?.toString()
            val courtid: String? = ad.agency?.courtid
            val map2: Map<*, *>? = ad.extraData as? Map<*, *>
            val obj2: Any? = map2?.get("courtName")
            val string2: String? = obj2?.toString()
            val phones = ad.agency?.phones
            val list = phones ?: emptyList()
            val itemType: AdvertiserType =
                if (ad.agency?.isAgency == true) AdvertiserType.AGENCY else AdvertiserType.PRIVATE
            return AdvertiserInfo(
                idagenzia, string, courtid, string2, list, itemType
            )
        }

        @JvmStatic
        public fun initNotificationDelegation(context: Context) {
            // A stored true for this preference skips all the work below. This method only reads
            // the preference and never writes it.
            if (MessagingPreferences.getPreferences(context).getBoolean("proxy_notification_initialized", false))
                return

            // Delegation defaults to true unless the app manifest meta-data explicitly sets the
            // key. The 128 flag is PackageManager.GET_META_DATA, which makes metaData available. A
            // missing package manager, a missing key or NameNotFoundException all fall back to
            // true.
            val delegationEnabled: Boolean =
                try {
                    val applicationContext: Context = context.getApplicationContext()
                    val packageManager: PackageManager? = applicationContext.packageManager
                    if (packageManager != null) {
                        val applicationInfo: ApplicationInfo? =
                            packageManager.getApplicationInfo(applicationContext.getPackageName(), 128)
                        val useDefault: Boolean =
                            applicationInfo == null ||
                                    applicationInfo.metaData == null ||
                                    !applicationInfo.metaData.containsKey(
                                        "firebase_messaging_notification_delegation_enabled"
                                    )
                        if (useDefault) true
                        else applicationInfo!!.metaData.getBoolean(
                            "firebase_messaging_notification_delegation_enabled"
                        )
                    } else {
                        true
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    true
                }

            // The delegation task runs only on API 29 and above. On older versions a completed
            // task is created and nothing is delegated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NotificationDelegationTask(
                    context, delegationEnabled, TaskCompletionSource<Void?>()
                ).run()
            } else {
                Tasks.forResult<Void?>(null)
            }
        }

        @JvmStatic
        public fun linkedMapOf(vararg pairs: Pair<String, Any>): JsonMap {
            // Backing the map with a LinkedHashMap keeps entries in the order the pairs were
            // passed in.
            val jsonMap: JsonMap = JsonMap(LinkedHashMap())
            jsonMap.putAll(pairs)
            return jsonMap
        }

        /**
         * The mapping goes by ordinal, not by name, so reordering or inserting BlendModeType
         * constants changes the result. For example, ordinal 13 gives MULTIPLY, and any ordinal
         * above 17 gives null.
         */
        @JvmStatic
        public fun toPorterDuffMode(mode: BlendModeType): PorterDuff.Mode? =
            when (mode.ordinal) {
                0 -> PorterDuff.Mode.CLEAR
                1 -> PorterDuff.Mode.SRC
                2 -> PorterDuff.Mode.DST
                3 -> PorterDuff.Mode.SRC_OVER
                4 -> PorterDuff.Mode.DST_OVER
                5 -> PorterDuff.Mode.SRC_IN
                6 -> PorterDuff.Mode.DST_IN
                7 -> PorterDuff.Mode.SRC_OUT
                8 -> PorterDuff.Mode.DST_OUT
                9 -> PorterDuff.Mode.SRC_ATOP
                10 -> PorterDuff.Mode.DST_ATOP
                11 -> PorterDuff.Mode.XOR
                12 -> PorterDuff.Mode.ADD
                13 -> PorterDuff.Mode.MULTIPLY
                14 -> PorterDuff.Mode.SCREEN
                15 -> PorterDuff.Mode.OVERLAY
                16 -> PorterDuff.Mode.DARKEN
                17 -> PorterDuff.Mode.LIGHTEN
                else -> null
            }

        @JvmStatic
        public fun initSdk(context: Context, config: AppConfig): b1_2 {
            // The repository is built from the main Retrofit instance. The tracker and data source
            // are created for their side effects and their results are not kept. Only the
            // repository and session store are stored in the returned b1_2.
            val agencyApi: AgencyApi = RetrofitProvider.mainRetrofit().create(AgencyApi::class.java)
            val agencyRepository: AgencyRepository = AgencyRepository(agencyApi, config)
            app.util2.CommonUtils.createTracker(context)
            app.util2.CommonUtils.createDataSource(context, config)
            val sessionStore = app.util2.CommonUtils.createSessionStore(context)
            val holder = b1_2()
            holder.a_7 = agencyRepository
            holder.b = sessionStore
            return holder
        }

        @JvmStatic
        public suspend fun ByteReadChannel.readRemaining(): Any {
            // Reads until the channel is closed for read. A channel that was closed with a cause
            // rethrows that cause.
            return readRemaining(Long.MAX_VALUE)
        }

        @JvmStatic
        public fun Operations.pushIntArgument(argument: Int, value: Int) {
            // Each argument index owns one bit of pushedIntMask, so pushing the same index twice
            // for the current operation fails before anything is written.
            val argumentBitMask: Int = 1 shl argument
            if ((this.pushedIntMask and argumentBitMask) != 0) {
                fail("Already pushed argument " + this.peekOperation().intParamName(argument))
            }
            this.pushedIntMask = this.pushedIntMask or argumentBitMask
            // The top operation's int arguments occupy the last ints slots of intArgs. For
            // example, intArgsSize=5, ints=2 and argument=1 write slot 5-2+1=4.
            this.intArgs[this.intArgsSize - this.peekOperation()
                .ints + argument] = value
        }

        @JvmStatic
        public fun Operations.pushObjectArgument(argument: Int, value: Any?) {
            // This is the object counterpart of pushIntArgument. It uses pushedObjectMask for
            // duplicate detection and writes into the last objects slots of objectArgs.
            val argumentBitMask: Int = 1 shl argument
            if ((this.pushedObjectMask and argumentBitMask) != 0) {
                fail("Already pushed argument " + this.peekOperation().objectParamName(argument))
            }
            this.pushedObjectMask = this.pushedObjectMask or argumentBitMask
            this.objectArgs[this.objectArgsSize - this.peekOperation()
                .objects + argument] = value
        }

        /**
         * This is a positional copy, so it relies on AdResponse's constructor parameter order
         * matching these six properties.
         */
        @JvmStatic
        public fun toDomainModel(immutableAdResponse: ImmutableAdResponse): AdResponse =
            AdResponse(
                immutableAdResponse.ad,
                immutableAdResponse.adStatus,
                immutableAdResponse.note,
                immutableAdResponse.remotePublishedStatus,
                immutableAdResponse.pendingTransaction,
                immutableAdResponse.expiredDate
            )

        /**
         * The value is treated as three packed bytes: bits 0–7 hold the strategy, bits 8–15 the
         * strictness and bits 16–23 the word break. Bits 24–31 are ignored. For example, 0x010003
         * gives strategy 3 (Balanced) and word break 1 (None).
         */
        @JvmStatic
        public fun describeInternal(lineBreak: Int): String {
            val sb: StringBuilder = StringBuilder()
            sb.append("LineBreak(strategy=")
            val strategy: Int = lineBreak and 255
            sb.append(
                if (strategy == 1) "Strategy.Simple"
                else if (strategy == 2) "Strategy.HighQuality"
                else if (strategy == 3) "Strategy.Balanced"
                else if (strategy == 0) "Strategy.Unspecified" else "Invalid"
            )
            sb.append(", strictness=")
            val strictness: Int = lineBreak shr 8 and 255
            // Unlike the other two fields, strictness is matched through LatLngConverter.hasFlag,
            // trying 1, 2, 3, 4 and then 0. The first match wins.
            sb.append(
                if (LatLngConverter.hasFlag(strictness, 1)) "Strictness.None"
                else if (LatLngConverter.hasFlag(strictness, 2)) "Strictness.Loose"
                else if (LatLngConverter.hasFlag(strictness, 3)) "Strictness.Normal"
                else if (LatLngConverter.hasFlag(strictness, 4)) "Strictness.Strict"
                else if (LatLngConverter.hasFlag(strictness, 0)) "Strictness.Unspecified" else "Invalid"
            )
            sb.append(", wordBreak=")
            val wordBreak: Int = lineBreak shr 16 and 255
            sb.append(
                if (wordBreak == 1) "WordBreak.None"
                else if (wordBreak == 2) "WordBreak.Phrase"
                else if (wordBreak == 0) "WordBreak.Unspecified" else "Invalid"
            )
            sb.append(')')
            return sb.toString()
        }

        /**
         * This truncating division is corrected by at most one step toward the chosen rounding
         * mode, and only when the remainder is non-zero.
         */
        @JvmStatic
        public fun Int.divideRounded(divisor: Int, mode: RoundingMode): Int {
            if (divisor == 0) {
                throw ArithmeticException("/ by zero")
            }
            val quotient: Int = this / divisor
            val remainder: Int = this - divisor * quotient
            return if (remainder == 0) quotient
            else {
                // This evaluates left to right as ((this xor divisor) shr 31) or 1. The result is
                // -1 when the operands' signs differ and 1 otherwise, which is the direction in
                // which a one-step correction moves the quotient.
                val signOfResult: Int = this xor divisor shr 31 or 1
                val increment: Boolean = when (mode.ordinal) {
                    RoundingMode.UNNECESSARY.ordinal -> throw ArithmeticException(
                        "mode was UNNECESSARY, but rounding was necessary"
                    )

                    RoundingMode.DOWN.ordinal -> false
                    // For example, -7 / 2 gives quotient -3, remainder -1 and sign -1. FLOOR then
                    // increments the magnitude to -4, while CEILING keeps -3.
                    RoundingMode.FLOOR.ordinal -> signOfResult < 0
                    RoundingMode.UP.ordinal -> true
                    RoundingMode.CEILING.ordinal -> signOfResult > 0
                    RoundingMode.HALF_DOWN.ordinal, RoundingMode.HALF_UP.ordinal, RoundingMode.HALF_EVEN.ordinal -> {
                        val absRemainder: Int = kotlin.math.abs(remainder)
                        // Compares |remainder| with the rest of |divisor|. Zero means an exact
                        // half and a positive value means more than half. For 7 / 2, the remainder
                        // 1 against 2-1 gives 0, so this is a tie.
                        val cmpRemainderToHalfDivisor: Int = absRemainder - (kotlin.math.abs(divisor) - absRemainder)
                        if (cmpRemainderToHalfDivisor == 0) {
                            // On a tie, HALF_UP always rounds away from zero and HALF_EVEN does so
                            // only when the quotient is odd. For example, 7 / 2 gives 4 under
                            // HALF_EVEN and 3 under HALF_DOWN.
                            mode == RoundingMode.HALF_UP || (quotient and 1 and (if (mode == RoundingMode.HALF_EVEN) 1
                            else 0)) != 0
                        } else {
                            cmpRemainderToHalfDivisor > 0
                        }
                    }

                    else -> throw AssertionError()
                }
                if (increment) quotient + signOfResult else quotient
            }
        }
    }

    public fun getViewAlpha(view: View): Float {
        return if (alphaSupported) {
            // Tries the ViewUtilsApi22 accessor first. The first NoSuchMethodError flips the
            // shared flag, and this call still returns a value from View.getAlpha.
            try {
                ViewUtilsApi22.getAlpha(view)
            } catch (e: NoSuchMethodError) {
                alphaSupported = false
                view.getAlpha()
            }
        } else {
            view.getAlpha()
        }
    }

    public fun setViewAlpha(view: View, alpha: Float) {
        if (alphaSupported) {
            try {
                // The early return ensures the alpha is set only once. After a NoSuchMethodError,
                // control falls through to View.setAlpha for this call and for every later one.
                ViewUtilsApi22.setAlpha(view, alpha)
                return
            } catch (e: NoSuchMethodError) {
                alphaSupported = false
            }
        }
        view.setAlpha(alpha)
    }

    public fun setViewFlags(view: View, flags: Int) {
        // The mViewFlags field is looked up once and made accessible. If the field does not exist,
        // the failure is logged and every later call becomes a no-op.
        if (!viewFlagsFieldFetched) {
            try {
                val field: Field = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = field
                field.setAccessible(true)
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            viewFlagsFieldFetched = true
        }
        val field: Field? = viewFlagsField
        if (field != null) {
            try {
                // A read or write that throws IllegalAccessException is swallowed, leaving the
                // view's flags unchanged.
                val currentFlags: Int = field.getInt(view)
                // Replaces the bits 0x0C of the current flags with the given ones
                field.setInt(view, (currentFlags and 12.inv()) or flags)
            } catch (e: IllegalAccessException) {
            }
        }
    }
}
