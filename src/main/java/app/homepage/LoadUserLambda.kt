/*
 * Takes a value from the view model's user flow through CollectHelper.firstValue and publishes a
 * USER_LOGGED access event only when that user is not null.
 */
package app.homepage

import app.coroutines.CollectHelper
import app.tracking.AccessEvent
import it.mivenia.android.model.entity.User

class LoadUserLambda(private val viewModel: SearchResultsViewModel) {
    suspend operator fun invoke() {
        val user: User? = CollectHelper.firstValue(viewModel.userFlow)
        val isLogged = user != null
        if (isLogged) {
            viewModel.accessEventPublisher.publish(AccessEvent.USER_LOGGED)
        }
    }
}
