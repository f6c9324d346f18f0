// Stands for the analytics client's (Segment's) storage updates under the minified name that the
// copied subscription code calls: each hands a new state of the client's store on to the served
// library's StorageImpl, with the caller's continuation.
package com.segment.analytics.kotlin.core

import com.segment.analytics.kotlin.core.utilities.StorageImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object c_2 {

    /** Stores the new [system] state (its settings) through [storage]. */
    @JvmStatic
    fun a(storage: StorageImpl, system: System, completion: Continuation<*>): Any? =
        suspend { storage.systemUpdate(system) }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    /** Stores the new [userInfo] state (the user's ids and traits) through [storage]. */
    @JvmStatic
    fun b(storage: StorageImpl, userInfo: UserInfo, completion: Continuation<*>): Any? =
        suspend { storage.userInfoUpdate(userInfo) }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
