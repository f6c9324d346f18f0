package addresses

import app.delegating.MultiAdapter
import it.mivenia.android.mapdraw.domain.model.Address
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import places.search.SaveRecentAddressLambda

/** Puts [address] first among the recent addresses that [repository] keeps (see [SaveRecentAddressLambda]); the compiled callers hand a null [completion]. */
class SaveAddressTask(
    private val repository: MultiAdapter,
    private val address: Address,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = SaveRecentAddressLambda(repository, address)()
}
