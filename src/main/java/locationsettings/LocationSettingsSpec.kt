package locationsettings

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest

/**
 * The check that the device's location settings satisfy [requests]; with [alwaysShow] the dialog
 * that asks to change them is always offered, and [needBle] asks for Bluetooth scanning too.
 */
@Suppress("FunctionName")
fun LocationSettingsSpec(requests: List<LocationRequest>, alwaysShow: Boolean, needBle: Boolean): LocationSettingsRequest =
    LocationSettingsRequest.Builder()
        .addAllLocationRequests(requests)
        .setAlwaysShow(alwaysShow)
        .setNeedBle(needBle)
        .build()
