package entity

/** A contact of an ad by a user, as the database stores it. */
typealias ContactEntity = app.contacts.entity.ContactEntity
