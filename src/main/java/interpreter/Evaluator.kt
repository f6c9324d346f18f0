package interpreter

import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.s_2
import scopes.ScopeFrame

/**
 * Runs the statements of tag rules: each command goes to the group that registered it, or to
 * [fallback]; blocks run their statements in order. [kind] is the version of the rules it runs.
 */
class Evaluator(val kind: Int) {

    /** The command groups, by the name of each command they run. */
    var handlers: HashMap<String, s_2> = HashMap()

    /** The group of the commands that no group registered; it refuses them. */
    var fallback: s_2? = null

    /** Makes [group] run each of its commands. */
    fun register(group: s_2) {
        for (command in group.a) {
            handlers[command.toString()] = group
        }
    }

    /**
     * The value of [value] in [scope]: a command call with its arguments evaluated first, a block
     * as its last statement's value, anything else as it is.
     */
    fun evaluate(scope: ScopeFrame, value: n_2): n_2 = when (value) {
        is q_2 -> {
            val args = value.b.map { evaluate(scope, it) }
            val group = handlers[value.a] ?: fallback
                ?: throw IllegalArgumentException("Command not supported: ${value.a}")
            group.b(value.a, scope, args)
        }
        is o_2 -> value.a.fold(n_2.f0) { _, statement -> evaluate(scope, statement) }
        else -> value
    }
}
