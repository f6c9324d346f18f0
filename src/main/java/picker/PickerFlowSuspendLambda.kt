/*
 * Runs as a two-argument suspend lambda that joins two snapshot flows read from listState and
 * delivers the combined values to callbacks. On the first run it builds both readers and removes
 * consecutive duplicates from the mapped second flow. It then combines both flows through
 * PickerCombineLambda into a CallbackCollector that holds onFirstValue and onSecondValue. label
 * records the step: 0 starts the work, 1 finishes after a suspended combine, and any other value
 * throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package picker

import app.collect.CallbackCollector
import app.collect.MappedFlow
import app.combine.Combiner
import app.compose.RuntimeFunctions
import app.flow.ArrayFactories
import app.flow.CombineTransform
import app.flow.DataFlow
import app.flow.FlowOperators
import app.lists.ListState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class PickerFlowSuspendLambda(
    private val listState: ListState,
    private val onFirstValue: Function1<*, *>,
    private val onSecondValue: Function1<*, *>,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    private var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PickerFlowSuspendLambda(
            listState,
            onFirstValue,
            onSecondValue,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as PickerFlowSuspendLambda)
                .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val state = listState
                val firstFlow = RuntimeFunctions.snapshotFlow(ListStateReader(state, 2))
                val secondFlow = RuntimeFunctions.snapshotFlow(ListStateReader(state, 3))
                val distinctSecond = FlowOperators.distinctUntilChanged(MappedFlow(secondFlow, 1))
                val transform = PickerCombineLambda(3, 1, null)
                val collector = CallbackCollector(1, onFirstValue, onSecondValue)
                // label is set before combine is called, so a resume after suspension lands in
                // branch 1 and not in the setup again.
                label = 1
                val flows = arrayOf<DataFlow>(firstFlow, distinctSecond)
                val outcome = Combiner.combine(
                    collector,
                    this,
                    ArrayFactories.nullArray,
                    CombineTransform(transform, null),
                    flows
                )
                // A non-suspended outcome is treated as Unit, so this returns COROUTINE_SUSPENDED
                // only when combine actually suspended.
                if ((if (outcome !== COROUTINE_SUSPENDED) Unit else outcome) === suspended) {
                    return suspended
                }
            }
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
