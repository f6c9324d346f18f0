package X4

/** Stands for Play services' LifecycleDelegate, the created delegate of a deferred lifecycle. */
typealias c_2 = com.google.android.gms.dynamic.LifecycleDelegate
