package common

/** Receives a JavaScript snippet to run, such as the consent status for a web view. */
fun interface ScriptCallback {
    fun invoke(script: String)
}
