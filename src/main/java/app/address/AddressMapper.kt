package app.address

import app.async.Observable
import rx.schedulers.Schedulers

/**
 * A step of the reverse-geocoding chain; [kind] 1 runs the lookup on the io scheduler, because
 * the geocoder blocks its thread until the address is found.
 */
class AddressMapper(private val kind: Int) : Observable.Step {

    override fun apply(upstream: rx.Observable<Any?>): rx.Observable<Any?> {
        check(kind == 1) { "Unknown address step $kind" }
        return upstream.subscribeOn(Schedulers.io())
    }
}
