package Bj

import com.google.android.gms.location.LocationCallback

/**
 * Stands for the listener holder that Play services location keeps inside its client: it carries
 * the [callback] that location updates are delivered to.
 */
class e_2(@JvmField val callback: LocationCallback)
