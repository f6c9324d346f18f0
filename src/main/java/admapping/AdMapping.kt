package admapping

/** The parser of ad details, whose mapping schema turns each ad of a response into the app's map. */
typealias AdMapping = app.ad.parser.DetailParser
