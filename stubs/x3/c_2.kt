// Stands for two minified helpers that the code names x3.c_2: built with a text, emoji2's
// exclusion callback of an emoji scan (MarkExclusionCallback): the emoji sequences equal to the
// text are marked excluded (bit 4 of the rasterizer's cache) and the scan goes on past them;
// i(observable) waits for the one value of an RxJava stream.
package x3

import P1.n_2
import P1.v_2

class c_2(private val exclusion: String) : n_2 {

    override fun e(text: CharSequence, start: Int, end: Int, emoji: v_2): Boolean {
        if (text.subSequence(start, end).toString() == exclusion) {
            emoji.c = emoji.c or 4
            return false
        }
        return true
    }

    override fun c(): Any? = this

    companion object {
        @JvmStatic
        fun i(observable: rx.Observable<*>): Any? = observable.toBlocking().single()
    }
}
