package scopes

import com.google.android.gms.internal.measurement.n_2
import interpreter.Evaluator

/**
 * A scope of the tag rules runtime: the names declared in it, over those of its [parent]; its
 * statements run through [evaluator].
 */
class ScopeFrame(val parent: ScopeFrame?, val evaluator: Evaluator) {

    private val values = HashMap<String, n_2>()

    /** The names that are bound for good in this scope, each set to true. */
    val flags = HashMap<String, Boolean>()

    /** A scope nested in this one: it sees this scope's names and can hide them. */
    fun createChild(): ScopeFrame = ScopeFrame(this, evaluator)

    /** Declares [name] in this scope with [value]. */
    fun declare(name: String, value: n_2) {
        values[name] = value
    }
}
