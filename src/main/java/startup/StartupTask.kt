package startup

/** Work that runs once when the SDK starts. */
interface StartupTask {
    fun execute()
}
