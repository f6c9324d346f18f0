package events

/** Where a tracked contact started: from an ad or from an agency's page. */
typealias ContactOrigin = app.search.tabs.ContactOrigin
