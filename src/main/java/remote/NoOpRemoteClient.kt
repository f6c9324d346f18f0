package remote

/** The client used while the remote features are disabled: it talks to no server. */
object NoOpRemoteClient : RemoteClient
