package connectivity

/** Hears the networks that come and go, for the holder that registered it (see its kinds). */
typealias NetworkCallback = N2.NetworkAvailabilityCallback
