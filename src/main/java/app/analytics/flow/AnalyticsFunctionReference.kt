/*
 * Acts as a two-argument suspending function reference that dispatches on kind. Kind 0 passes a
 * StoreState and the continuation to c_2.b, and kind 1 passes a SettingsState to c_2.a, each with
 * receiver cast to DisabledAvailability. Any other kind reads the settings' sampleRate metric and
 * returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.analytics.flow

import analytics.client.SettingsState
import analytics.client.StoreState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonPrimitive

class AnalyticsFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?>, SuspendFunction {
    /**
     * p1 is the state and p2 the continuation; a wrong type for the chosen kind fails with
     * ClassCastException at the cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.kind) {
            0 -> com.segment.analytics.kotlin.core.c_2.b(
                this.receiver as DisabledAvailability,
                p1 as StoreState,
                p2 as Continuation<*>
            )

            1 -> com.segment.analytics.kotlin.core.c_2.a(
                this.receiver as DisabledAvailability,
                p1 as SettingsState,
                p2 as Continuation<*>
            )

            else -> {
                // Reads the sample rate from the settings; the value itself is not kept
                val settings = (p1 as SettingsState).settings
                if (settings != null) {
                    val sampleRate = settings.metrics["sampleRate"]
                    if (sampleRate != null) {
                        // jsonPrimitive and double throw if the metric is not a numeric primitive,
                        // so a malformed sampleRate fails this call.
                        sampleRate.jsonPrimitive.double
                    }
                }
                Unit
            }
        }
    }
}
