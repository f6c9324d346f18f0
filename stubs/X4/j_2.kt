package X4

/** Stands for an action that Play services' deferred lifecycle helper queues until its delegate exists: [b] runs it. */
fun interface j_2 {

    fun b()
}
