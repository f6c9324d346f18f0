package homepage

/** The views of the image and attachment rows of a message thread. */
typealias MediaMessageItemBinding = AdCardInfoBinding
