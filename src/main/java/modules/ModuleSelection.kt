package modules

/** Which copy of a module to load: [choice] -1 the local one, 1 the remote one, 0 none. */
class ModuleSelection {
    @JvmField var localVersion = 0
    @JvmField var remoteVersion = 0
    @JvmField var choice = 0
}
