package app.geo.db

/** What holds the geo database that the metro-station queries run against. */
typealias GeoDbHolder = stations.MetroStationDao
