package app.counter

/** The counter is hidden. */
object CounterHidden
