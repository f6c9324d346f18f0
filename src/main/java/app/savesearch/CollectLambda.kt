package app.savesearch

import app.events.OpenLogin

/**
 * Saving needs a signed-in user: asks the screen to open the login, from the entry point that
 * opened the dialog.
 */
class CollectLambda(private val owner: SaveSearchViewModel) {

    suspend operator fun invoke() {
        owner.postEvent(OpenLogin(owner.args.entryPoint))
    }
}
