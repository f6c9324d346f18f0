package app.extensions

/** Typed reads of Parcelable values from a Bundle on every API level. */
typealias BundleUtils = compat.BundleCompatUtils
