package bundles

/** Typed reads of Parcelable values from a Bundle on every API level. */
typealias BundleExt = compat.BundleCompatUtils
