package app.callback

import download.FileCallback
import rules.MatrixCache
import rules.RuleEntry
import java.io.File

/**
 * A callback bound to its [target] and [argument]; [kind] selects the behaviour. Kind 6 finishes
 * loading the rules of a model entry: the entry gets its model and its rules file.
 */
class BoundActionHandler(val kind: Int, val target: Any?, val argument: Any?) : FileCallback {

    override fun loadRulesFile(file: File) {
        val entry = target as RuleEntry
        entry.model = argument as MatrixCache
        entry.ruleFile = file
    }
}
