package n5

import android.os.IBinder

/**
 * Stands for the Play services proxy of the map's UI settings delegate (IUiSettingsDelegate, kept
 * to itself by the maps SDK); its calls go through the base [b5.a_2].
 */
class d_2(remote: IBinder) : b5.a_2(remote, "com.google.android.gms.maps.internal.IUiSettingsDelegate")
