package app.ad.parser

/**
 * The parser of ad details: the parsing of one response, whose mapping schema turns each ad of the
 * response into the app's map ([parsing.ParsingSession]).
 */
typealias DetailParser = parsing.ParsingSession
