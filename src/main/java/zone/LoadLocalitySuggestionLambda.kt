/*
 * A two-step state machine reads the view model's location, asks the suggestion repository to
 * resolve it, and on a SuccessResult writes the suggestion into the zone state; any other outcome
 * is ignored. Label 0 starts the repository call, and label 1 resumes with its outcome.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package zone

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import locality.SuggestionRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Resolves the current location into a suggestion and puts it into the view model state.
 */
internal class LoadLocalitySuggestionLambda(
    val viewModel: ZoneViewModel,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the first run and 1 while waiting for the repository; any other value throws.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        LoadLocalitySuggestionLambda(viewModel, completion as Continuation<Any?>)

    /**
     * A fresh instance is built through create and started with Unit, so this instance's own label
     * is not advanced by invoke.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as LoadLocalitySuggestionLambda)
            .invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(value: Result<Any?>): Any? {
        val viewModel = this@LoadLocalitySuggestionLambda.viewModel
        val output: Any?
        when (this.label) {
            0 -> {
                value.getOrThrow()
                // The location is read once, before any suspension; later changes to
                // viewModel.location do not affect this run.
                val location: Location = viewModel.location
                this.label = 1
                output =
                    suspend { (viewModel.localityDependencies.suggestionRepository as SuggestionRepository).resolveSuggestion(
                        location
                    ) }.startCoroutineUninterceptedOrReturn(
                    this)
                // Label was set to 1 first, so a suspended repository call resumes into branch 1.
                if (output == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            // A failed resumption is rethrown here by getOrThrow instead of reaching the success
            // check.
            1 -> output = value.getOrThrow()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val outcome = output as DomainResult
        // Non-success outcomes leave the zone state unchanged.
        if (outcome is SuccessResult) {
            viewModel.setZoneState(suggestion = outcome.data as LocalitySearchSuggestion)
        }
        return Unit
    }
}
