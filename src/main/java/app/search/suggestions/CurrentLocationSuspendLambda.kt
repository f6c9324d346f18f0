package app.search.suggestions

import Ij.q_2
import Ij.u_2
import Nj.U_2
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
    val source = u_2.b(CallableAdapter(fetcher, 18))
    val mapper = MapperFunction(5)
    val observable = u_2<Any?>(q_2(3, source.a, mapper)).d(Wj.a_2.a().b)
    val value = AtomicReference<Any?>()
    val error = AtomicReference<Throwable?>()
    // The calling thread waits on this latch, released once the subscription delivers a value or
    // an error.
    val latch = CountDownLatch(1)
    O8.b_2.j(latch, observable.c(U_2(value, latch, error)))
    val failure = error.get()
    if (failure == null) {
        val location = value.get() as Location?
        return UserLocation(location!!)
    }
    // Unchecked exceptions and Errors are rethrown unchanged; checked ones are wrapped in
    // RuntimeException.
    if (failure is RuntimeException) {
        throw failure
    }
    if (failure is Error) {
        throw failure
    }
    throw RuntimeException(failure)
}
