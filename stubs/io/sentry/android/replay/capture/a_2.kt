// Stands for a task of Sentry session replay's capture strategy (minified as a_2): kind 1 writes
// the strategy's current segment number into the values kept for the segment, as the replay does
// when its segment counter starts.
package io.sentry.android.replay.capture

class a_2(private val strategy: f_2, private val kind: Int) : () -> Unit {

    override fun invoke() {
        check(kind == 1) { "Unknown replay task $kind" }
        strategy.n(strategy.j())
    }
}
