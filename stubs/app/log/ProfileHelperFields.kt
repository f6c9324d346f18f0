@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

// Stands for the members that served libraries keep to themselves, under the names that the
// copies of their code in app.log.ProfileHelper read and set, each handing on to the library's
// own member (through reflection where it is private): Play services' listener holder and API
// client, RxJava's subscriber, Compose's selectable info and focus nodes.
package app.log

import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.FocusTransactionManager
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.internal.ListenerHolder
import reflectaccess.PrivateCalls
import rx.Subscriber
import rx.internal.util.SubscriptionList

/** Stands for Play services' ListenerHolder, whose listener registration kind 5 keeps. */
internal typealias ListenerHolder = com.google.android.gms.common.api.internal.ListenerHolder<*>

/** The listener that the holder notifies (zab). */
var ListenerHolder<*>.listener: Any?
    get() = PrivateCalls.field(this, "zab")
    set(value) = PrivateCalls.setField(this, "zab", value)

/** The key of the holder's listener (zac), null once the holder is cleared. */
var ListenerHolder<*>.key: ListenerHolder.ListenerKey<*>?
    get() = PrivateCalls.field(this, "zac")
    set(value) = PrivateCalls.setField(this, "zac", value)

/** Unregisters the listener of [key] with the API's method key [methodKey]. */
fun GoogleApi<*>.unregister(key: ListenerHolder.ListenerKey<*>, methodKey: Int) = doUnregisterEventListener(key, methodKey)

/** The subscriber's own subscriptions. */
val Subscriber<*>.subscriptions: SubscriptionList get() = PrivateCalls.field(this, "subscriptions")

val SubscriptionList.unsubscribed: Boolean get() = isUnsubscribed

internal val SelectableInfo.startOffset: Int get() = rawStartHandleOffset

internal val SelectableInfo.endOffset: Int get() = rawEndHandleOffset

/** The focus states that the ongoing transaction has set. */
internal val FocusTransactionManager.updatedRecords: Any get() = PrivateCalls.field(this, "states")

/** The node's committed focus state. */
internal var FocusTargetNode.record: FocusStateImpl?
    get() = PrivateCalls.field(this, "committedFocusState")
    set(value) = PrivateCalls.setField(this, "committedFocusState", value)
