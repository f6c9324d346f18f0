package hiddenads

/** The ads that the user hid from the results: [metadata.MetadataHolder]. */
typealias HiddenAdsRepository = metadata.MetadataHolder
