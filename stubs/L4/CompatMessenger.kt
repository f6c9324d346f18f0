package L4

import android.os.IBinder

/**
 * Stands for Play services' IMessengerCompat proxy, which the library keeps internal: the binder of
 * a remote messenger that speaks the com.google.android.gms.iid.IMessengerCompat interface.
 */
class CompatMessenger(@JvmField val binder: IBinder)
