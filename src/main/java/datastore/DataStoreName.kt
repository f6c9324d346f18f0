package datastore

/** The name of a preferences store; its file is datastore/<name>.preferences_pb. */
class DataStoreName(@JvmField val name: String)
