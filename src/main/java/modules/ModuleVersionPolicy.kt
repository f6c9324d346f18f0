package modules

import android.content.Context

/** Decides which copy of a module to load from its [ModuleVersions]. */
fun interface ModuleVersionPolicy {
    fun selectModule(context: Context, moduleId: String, versions: ModuleVersions): ModuleSelection
}
