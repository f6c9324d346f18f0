package repositories

/** Holds the data [source] that a repository reads: a DAO or a remote service. */
class RepositoryHolder(@JvmField val source: Any?)
