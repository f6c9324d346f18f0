package Bd

/** A zone of a location read from its text, with the micro zones it names: [app.geo.zone.MatchedZone]. */
typealias MatchedZone = app.geo.zone.MatchedZone
