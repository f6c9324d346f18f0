// Stands for the minified holder of the app's background coroutine scope: [a] is the scope.
package pj

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object g_2 {

    @JvmField
    val a: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
