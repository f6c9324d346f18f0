package locationmapping

import app.location.LocationRequestConfig
import com.google.android.gms.location.LocationRequest

/** The Play services request of this configuration. */
fun LocationRequestConfig.toLocationRequest(): LocationRequest =
    LocationRequest.Builder(priority, intervalMillis).build()
