package util.checks

/** Argument checks that throw when a required value is missing (Play services' Preconditions). */
typealias Preconditions = com.google.android.gms.common.internal.Preconditions
