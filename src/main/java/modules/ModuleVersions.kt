package modules

import android.content.Context

/** The versions of a loadable module: the one bundled with the app and the one installed remotely. */
interface ModuleVersions {

    /** The version of module [moduleId] in the app, 0 when there is none. */
    fun getLocalVersion(context: Context?, moduleId: String?): Int

    /** The version of module [moduleId] that can be loaded remotely, 0 when there is none. */
    fun getRemoteVersion(context: Context?, moduleId: String?, forceStaging: Boolean): Int
}
