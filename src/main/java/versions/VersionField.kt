package versions

/**
 * Which version value a reported entry carries: 16 the target SDK, 17 the minimum SDK, 18 the
 * device's form factor, any other the installer of the app.
 */
class VersionField(@JvmField val type: Int)
