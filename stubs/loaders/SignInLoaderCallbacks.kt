// Stands in for the loader callbacks of Play services' sign-in hub (internal to
// play-services-auth): they make the sign-in loader, and end the hub once it has finished.
package loaders

import signin.SignInLoader

interface SignInLoaderCallbacks {

    fun onCreateLoader(): SignInLoader

    fun onLoadFinished(result: Any?)

    fun onLoaderReset()
}
