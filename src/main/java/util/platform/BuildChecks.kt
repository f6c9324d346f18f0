package util.platform

/** The platform versions that the code checks for: the same as [platform.SdkVersions]. */
typealias BuildChecks = platform.SdkVersions
