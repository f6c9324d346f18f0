package remote

/** The client of the remote features of the user's country (ListingHelper.createRemoteClient). */
interface RemoteClient
