// Stands in for the Facebook SDK's on-device event processing (com.facebook.appevents.ondeviceprocessing):
// the SDK processes events on the device only with the Facebook app's remote service, which is
// not here, so processing is never enabled.
package ondevice

object OnDeviceModel {

    @JvmField
    val instance = OnDeviceModel

    /** The implicit events that may be processed on the device. */
    @JvmField
    val allowedEvents: Set<String> = setOf("fb_mobile_purchase", "StartTrial", "Subscribe")

    /** Whether the device can process the events: the Facebook app's service is needed, and absent. */
    @JvmStatic
    fun isProcessingEnabled(): Boolean = false
}
