/*
 * Chooses by mode how collecting this flow wires left, the upstream, to the downstream collector,
 * with right as the extra argument. Most modes collect left through a SwitchingFlowCollector built
 * with a fixed selector and right. Modes 3, 6 and 12 combine an array of flows through
 * combineInternal and a HomepageTransform, mode 9 drops leading values, and mode 10 allows an
 * early stop. The casts run only when collect is called, so a left or right that does not fit its
 * mode fails at collection, not at construction. The file-level suppression is what allows use of
 * the library's internal combineInternal and AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.locality.search

import app.address.search.FlowCollectorMapper
import app.common.ComponentHolder
import app.coroutines.NoteViewModel
import app.filters.ui.FiltersViewModel
import app.homepage.FlowAdapter
import app.homepage.HomepageTransform
import app.counter.CounterViewModel
import app.listing.ListingViewModel
import app.map.search2.DelegatingHelper
import app.menu.ArrayFactoryLambda
import app.menu.ProfileViewModel
import app.registration.RegistrationViewModel
import app.savesearch.SaveSearchViewModel
import app.search.SearchesViewModel
import app.editsearch.EditSearchViewModel
import app.context.ContextProvider
import messaging.thread.ThreadItemsMapper
import country.CountryHelper
import messaging.thread.ThreadDetailPresenter
import messaging.thread.ThreadStateCollector
import zone.ZoneViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.combineInternal
import kotlin.jvm.internal.Ref

/**
 * Flow whose collection behaviour is selected by [mode].
 */
class SwitchedFlow(
        val mode: Int,
        val left: Any?,
        val right: Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Modes outside 0 to 20 all fall to the else arm, which needs a StateFlow and a
        // ZoneViewModel.
        when (mode) {
            0 -> return (left as StateFlow<Any?>).collect(LocalitySearchCollector(collector, (right as LocalitySearchViewModel), 0))

            // The first SwitchingFlowCollector argument is its own selector, not this mode: mode 1
            // passes 0 and mode 2 passes 3, so the two numbering schemes must be kept apart when
            // adding modes.
            1 -> return (left as FlowAdapter).collect(SwitchingFlowCollector(0, collector, (right as DelegatingHelper)))

            2 -> return (left as FlowAdapter).collect(SwitchingFlowCollector(3, collector, (right as io.sentry.internal.debugmeta.c_2)))

            3 -> run {
                // After every flow in the array has emitted once, each new value from any of them
                // re-runs the transform with the latest value of each; ArrayFactoryLambda supplies
                // the array the transform receives.
                val typedArgs = (left as Array<Flow<Any?>>)
                return collector.combineInternal(
                        typedArgs,
                        ArrayFactoryLambda(typedArgs, 0) as () -> Array<Any?>?,
                        HomepageTransform((right as ProfileViewModel), 2)
                )
            }

            4 -> return (left as MutableStateFlow<Any?>).collect(SwitchingFlowCollector(5, collector, (right as SearchesViewModel)))

            5 -> return (left as Flow<Any?>).collect(SwitchingFlowCollector(6, collector, (right as NoteViewModel)))

            6 -> run {
                val typedArgs3 = (left as Array<Flow<Any?>>)
                return collector.combineInternal(
                        typedArgs3,
                        ArrayFactoryLambda(typedArgs3, 2) as () -> Array<Any?>?,
                        HomepageTransform((right as RegistrationViewModel), 4)
                )
            }

            7 -> return (left as StateFlow<Any?>).collect(SwitchingFlowCollector(8, collector, (right as SaveSearchViewModel)))

            8 -> return (left as StateFlow<Any?>).collect(SwitchingFlowCollector(11, collector, (right as EditSearchViewModel)))

            // The drop flag lives in each collection, so it is never shared between collections.
            9 -> return (left as Flow<Any?>).dropWhile(right as suspend (Any?) -> Boolean).collect(collector)

            10 -> {
                // The target is held in a local so its identity can be compared with the owner of
                // a caught abort.
                val target = SwitchingFlowCollector(13, collector, right)
                try {
                    (left as Flow<Any?>).collect(target)
                } catch (e: AbortFlowException) {
                    // Only an abort raised by this collector ends the collection normally
                    if (e.owner !== target) {
                        // An abort owned by another collector, such as an enclosing operator's, is
                        // rethrown so that operator can end its own collection.
                        throw e
                    }
                }
            }

            11 -> return (left as Flow<Any?>).collect(SwitchingFlowCollector(14, collector, right))

            12 -> run {
                val typedArgs13 = (left as Array<Flow<Any?>>)
                // Unlike modes 3 and 6, the transform wraps right directly as a suspend lambda,
                // and the array factory returns null rather than an array.
                return collector.combineInternal(
                        typedArgs13,
                        { null },
                        HomepageTransform(right as suspend (FlowCollector<Any?>, Any?, Any?) -> Unit)
                )
            }

            13 -> return (left as StateFlow<Any?>).collect(SwitchingFlowCollector(15, collector, (right as ContextProvider)))

            14 -> return (left as Flow<Any?>).collect(SwitchingFlowCollector(18, collector, (right as CountryHelper)))

            15 -> return (left as Flow<Any?>).collect(SwitchingFlowCollector(19, collector, (right as ThreadItemsMapper)))

            16 -> return (left as MutableStateFlow<Any?>).collect(SwitchingFlowCollector(20, collector, (right as ListingViewModel)))

            17 -> return (left as Flow<Any?>).collect(SwitchingFlowCollector(21, collector, (right as FiltersViewModel)))

            18 -> return (left as Flow<Any?>).collect(SwitchingFlowCollector(22, collector, (right as ComponentHolder)))

            19 -> return (left as MutableStateFlow<Any?>).collect(SwitchingFlowCollector(24, collector, (right as CounterViewModel)))

            20 -> return (left as Flow<Any?>).collect(ThreadStateCollector(collector, (right as ThreadDetailPresenter), 0))

            else -> return (left as StateFlow<Any?>).collect(SwitchingFlowCollector(26, collector, (right as ZoneViewModel)))
        }
    }
}
