package holders

/** Holds one value that is set later, or cleared, by whoever shares the holder. */
class Holder(@JvmField var value: Any? = null)
