package app.lazy

/** A value made by its initializer on first use, then kept: the same class as [lazy.LazyValue]. */
typealias LazyValue = lazy.LazyValue
