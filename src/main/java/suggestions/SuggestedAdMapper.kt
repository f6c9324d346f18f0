package suggestions

/** Maps the ads suggested after a contact to their cards: the same as [app.ads.mapper.AdMapper]. */
typealias SuggestedAdMapper = app.ads.mapper.AdMapper
