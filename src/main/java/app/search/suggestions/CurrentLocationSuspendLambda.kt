/*
 * Resolves the device's current location by building a single-value source on the repository's
 * location provider, mapping it and running it on the io scheduler. The calling thread then blocks
 * on a latch until the subscriber built from the two references records either a value or an
 * error. A recorded error is rethrown; otherwise the value is wrapped as a UserLocation.
 */
package app.search.suggestions

import Ij.u_2
import Nj.U_2
import rx.internal.util.BlockingUtils
import rx.schedulers.Schedulers
import adapters.CallableAdapter
import android.location.Location
import currentlocation.CurrentLocationRepository
import localitydata.LocationFetcher
import mapping.MapperFunction
import positioning.LocationProvider
import results.UserLocation
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * Fetches the device location on the io scheduler and blocks until it is delivered,
 * rethrowing any failure.
 */
private suspend fun CurrentLocationSuspendLambda(
    repository: CurrentLocationRepository,
): UserLocation {
    val provider = repository.locationProvider as LocationProvider
    val fetcher = LocationFetcher(provider, 12)
    val source = u_2.create(CallableAdapter(fetcher, 18))
    val mapper = MapperFunction(5)
    val observable = source.map(mapper).subscribeOn(Schedulers.io())
    val value = AtomicReference<Any?>()
    val error = AtomicReference<Throwable?>()
    val latch = CountDownLatch(1)
    // awaitForComplete blocks until the latch is counted down, so the references below are read
    // only after the subscription has finished.
    BlockingUtils.awaitForComplete(latch, observable.subscribe(U_2(value, latch, error)))
    val failure = error.get()
    if (failure == null) {
        val location = value.get() as Location?
        return UserLocation(location!!)
    }
    // Unchecked throwables are rethrown as they are, and any checked failure is wrapped in a
    // RuntimeException.
    if (failure is RuntimeException) {
        throw failure
    }
    if (failure is Error) {
        throw failure
    }
    throw RuntimeException(failure)
}
