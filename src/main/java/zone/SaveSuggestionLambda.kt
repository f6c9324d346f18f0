/*
 * Runs one storeSuggestion call on the view model's suggestion store for the captured suggestion
 * and returns Unit, discarding the store's return value. Label 0 starts the call, and label 1
 * handles a resumption after it suspends. create copies both the view model and the suggestion
 * into a fresh instance, which invoke then starts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package zone

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import recents.SuggestionStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Stores the given suggestion.
 */
internal class SaveSuggestionLambda(
    val viewModel: ZoneViewModel,
    val suggestion: LocalitySearchSuggestion,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * 0 until the store call starts, 1 afterwards; other values throw.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SaveSuggestionLambda(
            this@SaveSuggestionLambda.viewModel,
            this@SaveSuggestionLambda.suggestion, completion as Continuation<Any?>
        )

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (this.create(
            p1,
            p2 as Continuation<*>
        ) as SaveSuggestionLambda)
            .invokeSuspend(Result.success(Unit))


    override fun invokeSuspend(value: Result<Any?>): Any? {
        val label = this.label
        when (label) {
            0 -> {
                value.getOrThrow()
                // Label is advanced before the call, so a suspended store resumes into branch 1.
                this.label = 1
                val result = suspend { (this@SaveSuggestionLambda.viewModel.localityDependencies.suggestionStore as SuggestionStore).storeSuggestion(
                    this@SaveSuggestionLambda.suggestion) }.startCoroutineUninterceptedOrReturn(this
                )
                if (result == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            // Only rethrows a failure from the store; a successful value is discarded.
            1 -> {
                value.getOrThrow()
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
