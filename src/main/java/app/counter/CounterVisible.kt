package app.counter

/** The counter shows [count]. */
data class CounterVisible(val count: Int)
