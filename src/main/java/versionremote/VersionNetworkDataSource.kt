package versionremote

import geoversion.LastVersionApi

/** The remote side of the geo version: the server's last version, asked through [api]. */
class VersionNetworkDataSource(val api: LastVersionApi)
