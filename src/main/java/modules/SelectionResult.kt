package modules

/** Which copy of a module to load: [selection] -1 the local one, 1 the remote one, 0 none. */
class SelectionResult {
    @JvmField var localVersion = 0
    @JvmField var remoteVersion = 0
    @JvmField var selection = 0
}
