package app.parcel4

import android.os.IBinder

/**
 * Stands for the Play services proxy of the location manager service (kept to itself by the
 * library); its calls go through the base [b5.a_2].
 */
class B_2(remote: IBinder) : b5.a_2(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService")
