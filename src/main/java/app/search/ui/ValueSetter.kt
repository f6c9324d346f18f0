package app.search.ui

/**
 * Kind 0 rewraps the packed value. Every other kind stores the argument as a String.
 */
class ValueSetter(private val state: S.X_2, private val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val packed = (p1 as Y0.j_2).a
                state.setValue(Y0.j_2(packed))
            }
            1 -> state.setValue(p1 as String)
            else -> state.setValue(p1 as String)
        }
    }
}
