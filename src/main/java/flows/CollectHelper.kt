package flows

import kotlinx.coroutines.flow.Flow
import producer.FlowProducer

/** Builds the flows and states that the view models and data sources collect. */
object CollectHelper {

    /** A state that starts at [initial]. */
    @JvmStatic
    fun <T> newState(initial: T): MutableFlowState<T> = MutableFlowState(initial)

    /** The flow that [producer] produces. */
    @JvmStatic
    fun <T> toFlow(producer: FlowProducer<T>): Flow<T> = producer.produce()

    /** The latest values of four flows, put together by [transform] each time one of them emits. */
    @JvmStatic
    fun <A, B, C, D, R> combine(
        first: Flow<A>,
        second: Flow<B>,
        third: Flow<C>,
        fourth: Flow<D>,
        transform: suspend (A, B, C, D) -> R,
    ): Flow<R> = kotlinx.coroutines.flow.combine(first, second, third, fourth, transform)
}
