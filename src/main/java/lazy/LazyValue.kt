package lazy

/** A value computed by [initializer] on first use, then kept. */
class LazyValue(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)
