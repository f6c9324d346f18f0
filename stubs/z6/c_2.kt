// Stands for Crashlytics' log file store (QueueFileLogStore), minified in the code: [b] gives the
// logged text, or null when nothing was logged.
package z6

class c_2 {

    private val lines = ArrayList<String>()

    @Synchronized
    fun b(): String? = if (lines.isEmpty()) null else lines.joinToString("\n")
}
