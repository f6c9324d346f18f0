package producer

import kotlinx.coroutines.flow.Flow
import storage.RoomLiveData

/** Produces the results of an observed query ([source]) as a [Flow]. */
class FlowProducer<T>(private val source: RoomLiveData<T>) {

    fun produce(): Flow<T> = source.asFlow()
}
