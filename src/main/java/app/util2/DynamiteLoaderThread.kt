package app.util2

/** The thread whose context class loader loads the Play services modules, in [group]. */
class DynamiteLoaderThread(group: ThreadGroup, name: String) : Thread(group, name)
