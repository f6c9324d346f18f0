package listing

/** An ad of a list, with the status and the note that the list shows for it. */
typealias Source = ad.data.model.AdResponse
