/*
 * Works through a shared queue of navigation targets one at a time. Each popAndNavigate call
 * removes the head entry, closes the current screen and then opens the target that matches the
 * entry's kind.
 */
package navigation

import java.util.ArrayDeque
import user.tracking.EntryPoint

/**
 * Executes navigation when possible.
 */
class NavigationDispatcher(
    val navigator: ActionButtonsUiState
) : AdNavCoordinator {

    /**
     * The queue sits in the companion, so all dispatchers share it. ArrayDeque is unsynchronized
     * and rejects null entries.
     */
    companion object {
        @JvmField
        val pending = ArrayDeque<FilterSource>()
    }

    /** Pop the first element and navigate to it. */
    fun popAndNavigate() {
        // pollFirst returns null on an empty queue instead of throwing, and that case only closes
        // the screen. An entry that matches no branch is removed without any navigation.
        when (val next = pending.pollFirst()) {
            null -> navigator.close()
            is AdParameters -> {
                navigator.close()
                navigator.k(
                    next.adResponse.ad,
                    next.adResponse.adStatus,
                    EntryPoint.AdDetail
                )
            }
            is SubAdParameters -> {
                navigator.close()
                navigator.p(next.ad)
            }
            is AdDetailContract -> {
                navigator.close()
                navigator.u(null)
            }
        }
    }
}
