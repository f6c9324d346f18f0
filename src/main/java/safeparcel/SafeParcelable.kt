package safeparcel

/** A Parcelable of Play services, written field by field with its own header. */
typealias SafeParcelable = com.google.android.gms.common.internal.safeparcel.SafeParcelable
