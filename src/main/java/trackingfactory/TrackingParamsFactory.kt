package trackingfactory

import it.mivenia.android.ad.domain.model.Ad

/** Builds the parameters that the analytics events of an ad's detail carry. */
object TrackingParamsFactory {

    /**
     * The ad's own parameters (its webservices query), with where the user came from ([source]),
     * the ad's [position] in the list it was opened from and the [screen] it is shown on.
     */
    @JvmStatic
    fun create(ad: Ad, source: Any?, position: Int?, screen: Any?): Map<String, Any?> =
        buildMap {
            ad.parameters?.forEach { (key, value) -> put(key.toString(), value) }
            put("source", source)
            put("position", position)
            put("screen", screen)
        }

    /** The parameters of an event of the ad's detail ([screen] tells which part of it). */
    @JvmStatic
    fun createDefault(ad: Ad, source: Any?, position: Int?, screen: Int): Map<String, Any?> =
        create(ad, source, position, screen)
}
