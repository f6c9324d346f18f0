package app.address

import app.async.Observable

/** The steps that end a reverse-geocoding chain. */
object AddressMappers {

    /** Only the first address found is handed on; the lookup then ends. */
    @JvmField
    val DEFAULT: Observable.Step = Observable.Step { upstream -> upstream.take(1) }
}
