package P1

/**
 * Stands for emoji2's callback of an emoji scan: [e] gets each emoji sequence found and says
 * whether to go on, [c] gives the result of the scan.
 */
interface n_2 {

    fun e(text: CharSequence, start: Int, end: Int, emoji: v_2): Boolean

    fun c(): Any?
}
