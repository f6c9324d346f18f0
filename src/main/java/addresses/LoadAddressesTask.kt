package addresses

import app.delegating.MultiAdapter
import it.mivenia.android.mapdraw.domain.model.Address
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import places.search.AddressListLambda

/** Reads the recent addresses that [repository] keeps (see [AddressListLambda]); the compiled callers hand a null [completion]. */
class LoadAddressesTask(
    private val repository: MultiAdapter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> List<Address> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): List<Address> = AddressListLambda(repository)() as List<Address>
}
