// Stands in for the model entries of the Facebook SDK's on-device rules (com.facebook.appevents.ml):
// one use case, the version of its rules and where they are downloaded from.
package rules

import java.io.File

class RuleEntry(
    @JvmField val useCase: String,
    @JvmField val versionId: Int,
    @JvmField val ruleUrl: String?,
) {
    /** The weights the rules run on, once loaded. */
    @JvmField var model: MatrixCache? = null

    /** The rules file, once downloaded. */
    @JvmField var ruleFile: File? = null
}
