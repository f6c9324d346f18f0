// Stands for Firebase Remote Config's config-update listener (minified c7.k_2) that the
// realtime-update copy in app.files.RemoteConfigHandler tells of a failed update.
package c7

fun interface k_2 {

    /** The update could not be had. */
    fun a()
}
