// Stand-in for the Didomi consent SDK's not-ready error (io.didomi.sdk), which no registry here
// serves: thrown by a call that needs the SDK initialized before it is.
package io.didomi.sdk.exceptions

class DidomiNotReadyException(message: String) : Exception(message)
