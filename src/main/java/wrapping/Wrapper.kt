package wrapping

/** Holds the [target] that a holder of the app's services wraps, such as its JSON parser. */
class Wrapper(val target: Any?)
