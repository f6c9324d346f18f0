package adref

/** An ad suggested to the user, with its status: the same thing as [ad.data.model.AdResponse]. */
typealias AdReference = ad.data.model.AdResponse
