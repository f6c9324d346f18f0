package app.account

import rx.Observable
import rx.functions.Func0

/**
 * Builds the stream of a [UserSyncSource] when it is subscribed: [ActionRunner] ([kind] 0) runs the
 * server call [observable] and logs [userId] out on the device.
 */
class SyncSupplier(
    private val observable: Observable<*>,
    private val useCase: UserSyncSource,
    private val userId: Long?,
    private val kind: Int,
) : Func0<Observable<Any?>> {

    override fun call(): Observable<Any?> = Observable.unsafeCreate(ActionRunner(observable, useCase, userId, kind))
}
