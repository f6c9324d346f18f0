package inject

/** What gives a dependency's instance on each call: the injection library's provider. */
typealias InstanceProvider<T> = javax.inject.Provider<T>
