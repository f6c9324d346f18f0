package T7

/**
 * Stands for the library file store whose files share the name prefix [b]; its directory listing
 * keeps those files that are not temporary.
 */
class c_2(@JvmField val b: String)
