package account

/** The signed-in user, followed as it changes: [app.advertiser.call.DataWrapper]. */
typealias AccountRepository = app.advertiser.call.DataWrapper
