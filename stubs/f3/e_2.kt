// Stands for Coil's network observer (NetworkObserver, internal to Coil) under the minified name
// that the code uses: e() tells whether a network with internet is there, shutdown() stops
// watching.
package f3

interface e_2 {

    fun e(): Boolean

    fun shutdown()
}
