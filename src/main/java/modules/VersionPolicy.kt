package modules

import android.content.Context

/** Decides which copy of a module to load from its [ModuleVersions] (for a context and id that may be missing). */
fun interface VersionPolicy {
    fun selectModule(context: Context?, moduleId: String?, versions: ModuleVersions): SelectionResult
}
