package upload

/**
 * Reads the ads of a multiple-ads answer with the parser's mapping schema:
 * [app.ad.parser.DetailParser].
 */
typealias AdUploader = app.ad.parser.DetailParser
