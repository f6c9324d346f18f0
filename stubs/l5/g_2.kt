package l5

/** Stands for a Play services location request as the location service's calls send it: a Parcelable. */
typealias g_2 = android.os.Parcelable
