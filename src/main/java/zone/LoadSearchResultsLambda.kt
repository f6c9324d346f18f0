/*
 * Fetches zones for the view model's location id. On success it pushes the list to the view model
 * and awaits onResultsLoaded; on a FailureResult it sets the zone state's error instead. Label
 * runs 0 (start), 1 (waiting for fetchZones) and 2 (waiting for onResultsLoaded), and result
 * carries the success outcome across the second suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package zone

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.FailureResult
import it.mivenia.android.domain.SuccessResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Loads the results for the current location and publishes them, or the error, to the view model.
 */
internal class LoadSearchResultsLambda(
    val viewModel: ZoneViewModel,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Kept only so branch 2 can restore outcome after onResultsLoaded resumes.
     */
    var result: SuccessResult? = null
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return LoadSearchResultsLambda(
            this@LoadSearchResultsLambda.viewModel,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(
            p1,
            p2 as Continuation<*>
        ) as LoadSearchResultsLambda)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(value: Result<Any?>): Any? {
        val singletons = COROUTINE_SUSPENDED
        val state = this.label
        val viewModel = this@LoadSearchResultsLambda.viewModel
        val outcome: DomainResult?
        when (state) {
            // Branches 0 and 1 share the handling of the fetch outcome; state 1 skips the call and
            // takes the resumed value as that outcome.
            0, 1 -> {
                var output = value.getOrThrow()
                if (state == 0) {
                    // The id is captured before suspending, so the fetch uses the location as it
                    // was at start.
                    val id = viewModel.location.id
                    this.label = 1
                    output = suspend { viewModel.polygonsRepository.fetchZones(id) }.startCoroutineUninterceptedOrReturn(this)
                    if (output == singletons) {
                        return singletons
                    }
                }
                outcome = output as DomainResult
                if (outcome is SuccessResult) {
                    viewModel.updateSearchResults(outcome.data as List<*>)
                    this.result = outcome
                    // Label is set to 2 before onResultsLoaded, so a suspension resumes in branch
                    // 2 and not in the fetch handling.
                    this.label = 2
                    if (viewModel.onResultsLoaded(this) == singletons) {
                        return singletons
                    }
                }
            }

            2 -> {
                outcome = this.result
                value.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached from branch 1 directly, or from branch 2 once onResultsLoaded finishes. Only a
        // FailureResult sets the error; other non-success outcomes are dropped.
        if (outcome is FailureResult) {
            viewModel.setZoneState(error = outcome.exception)
        }
        return Unit
    }
}
