package checks

/** Argument checks that throw when a required value is missing. */
typealias Preconditions = com.google.android.gms.common.internal.Preconditions
