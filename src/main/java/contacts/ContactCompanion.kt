package contacts

/** A configuration of the contact features, told apart by [kind]; kind 8 is the default one. */
class ContactCompanion(@JvmField val kind: Int)
