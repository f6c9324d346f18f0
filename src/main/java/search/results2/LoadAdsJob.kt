package search.results2

import app.main.events.ContactOpened
import contact.ContactArguments
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Opens the contact form of the advertiser that [arguments] describe, through the screens that
 * [viewModel] routes. The job is started bare, without a [continuation] of its own.
 */
class LoadAdsJob(
    private val viewModel: SearchResultsViewModel,
    private val arguments: ContactArguments,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendEvent(ContactOpened(arguments))
    }
}
