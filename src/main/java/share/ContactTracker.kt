package share

/** What sharing an ad hands on, as the share's builder ([app.account.ActionRunner] kind 1) names it. */
typealias ContactTracker = AdShare
