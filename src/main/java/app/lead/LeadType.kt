package app.lead

/** What a lead is sent about: an ad, an agency or a visit request. */
typealias LeadType = contact.ContactType
