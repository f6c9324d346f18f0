package events

/** Where a tracked contact started: from an ad or from an agency's page. */
typealias ActionButtonsUiState = app.search.tabs.ContactOrigin
