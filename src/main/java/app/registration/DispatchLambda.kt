/*
 * Packs many small zero-argument callbacks into one class. invoke switches on kind, casts target
 * to the type that branch expects, and runs the branch. Many kinds call the target's own invoke
 * and cast the result to ViewModelStoreOwner?, and kinds 9, 16, 20 and 24 forward to another
 * DispatchLambda, so instances can be chained. Other kinds return the target itself, toggle a
 * flag, group entries into a map or resume a waiting continuation. A target of the wrong type
 * fails with ClassCastException, and any kind outside 0 to 28 falls to the
 * ViewModelDependencyLambda branch.
 */
package app.registration

import android.content.Context
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelStoreOwner
import app.ad.continuation.StateHolder
import androidx.fragment.app.Fragment
import app.booking.ui.BookVisitFragment
import app.callbacks.MapLifecycleObserver
import app.callbacks.NodeFactory
import app.collections.ChannelUtils
import app.collections.MutableLists
import app.dispatch3.ViewModelDependencyLambda
import app.drawing.ViewModelSource
import app.geometry.SizeKt
import app.input.InputHolder
import app.layout.LazyLayoutItem
import app.layout.LazyLayoutState
import app.locale.LocaleProvider
import app.locality.mapping.ProviderFunction
import app.map3.MapSource
import app.maps.IndexMap
import androidx.compose.ui.node.DrawModifierNode
import R.MapOverlayState
import app.savesearch.SaveSearchFragment
import app.search.coroutines.ChannelEntry
import app.search.coroutines.ChannelHolder
import app.search.coroutines.ChannelMode
import app.search.coroutines.ChannelRequest
import app.search.edit.CreateOrUpdateSearchFragment
import app.serialization.util.SerializationHelper
import app.sizing.SizeHolder
import kotlinx.coroutines.CancellationException
import kotlin.time.AbstractLongTimeSource
import sync.EntryList
import sync.ErrorTypeState
import sync.LoadingState
import sync.ResultState
import sync.SnapshotMap
import sync.Task

/**
 * Zero-argument function whose body is selected by [kind]; [target] is the captured value.
 */
class DispatchLambda(val target: Any?, val kind: Int) : () -> Any? {
    /**
     * Builds an instance from a LazyLayoutState with kind fixed at 21.
     */
    constructor(target: LazyLayoutState, value: Long) : this(target as Any?, 21)

    override fun invoke(): Any? = when (kind) {
        // The nullable cast lets a null result through, while a non-null result that is not a
        // ViewModelStoreOwner throws ClassCastException.
        0 -> (target as LocaleProvider).invoke() as ViewModelStoreOwner?
        1 -> (target as ProviderFunction).invoke() as ViewModelStoreOwner?
        2 -> (target as ProviderFunction).invoke() as ViewModelStoreOwner?
        3 -> (target as ProviderFunction).invoke() as ViewModelStoreOwner?
        4 -> (target as ProviderFunction).invoke() as ViewModelStoreOwner?
        5 -> { (target as Function0<*>).invoke(); true }
        6 -> ChannelHolder.stateOf(target as ChannelHolder).select(ChannelMode.PRIMARY)
        7 -> { val d = target as ChannelEntry
            // Kind 7 does nothing unless current is set. When it is, it filters entries in place
            // with ChannelRequest(1, 4) and, if a scope and its owner exist, asks the owner to
            // invalidate that scope. It returns Unit either way.
            if (null != d.current) {
                ChannelUtils.filterInPlace(d.entries, ChannelRequest(1, 4))
                val scope = d.scope
                if (scope != null) {
                    scope.owner?.invalidate(scope, null)
                }
            }
            Unit
        }
        // Returns the target unchanged. Because the cast is to a nullable type, a null target
        // yields null instead of failing.
        8 -> target as SaveSearchFragment?
        9 -> (target as DispatchLambda).invoke() as ViewModelStoreOwner?
        10 -> {
            target as AbstractLongTimeSource
            0L
        }
        11 -> { val d = target as MapOverlayState
            // Toggles the boolean in redrawFlag, so a stored false becomes true and true becomes
            // false. A null or non-Boolean value throws on the cast.
            val b = !(d.redrawFlag.value as Boolean)
            d.redrawFlag.value = b
            Unit
        }
        12 -> { MapLifecycleObserver.invalidate(target as DrawModifierNode); Unit }
        13 -> ((target as StateHolder).primary as View).context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The connection targets the holder's view and does not act as a full editor, as the false
        // argument requests.
        14 -> BaseInputConnection((target as InputHolder).view, false)
        15 -> target as CreateOrUpdateSearchFragment?
        16 -> (target as DispatchLambda).invoke() as ViewModelStoreOwner?
        17 -> { val d = target as EntryList
            // Kind 17 groups the LoadingState entries by key. The key is the entry key alone, or
            // an ErrorTypeState pairing it with objectKey when that is set. The first hit maps to
            // the entry itself, a second turns it into a list of both, and later hits append. For
            // keys A, A, B, A, A ends mapped to a three-entry list and B to its single entry.
            val map = IndexMap(d.entries.size)
            val entries = d.entries
            val count = entries.size
            for (i in 0 until count) {
                val entry = entries[i] as LoadingState
                var value: Any = entry
                val key: Any = if (entry.objectKey != null) ErrorTypeState(entry.key, entry.objectKey) else entry.key
                // A negative index means the key is absent, and its bitwise inverse is the slot to
                // fill. Zero or more is the slot of the existing key.
                val index = map.findInsertIndex(key)
                val absent = index < 0
                val existing: Any? = if (absent) null else map.values[index]
                if (existing != null) {
                    if (existing is MutableList<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val list = existing as MutableList<Any?>
                        list.add(value)
                        value = list
                    } else {
                        value = MutableLists.of(existing, value)
                    }
                }
                if (absent) {
                    val slot = index.inv()
                    map.keys[slot] = key
                    map.values[slot] = value
                } else {
                    map.values[index] = value
                }
            }
            SnapshotMap(map)
        }
        18 -> { val d = target as Task
            // The awaiter is derived while holding stateLock before the state is checked. At or
            // before ShuttingDown, the thrown CancellationException carries closeCause and the
            // lock is released as it propagates.
            val continuation = synchronized(d.stateLock) {
                val awaiter = d.deriveStateLocked()
                if ((d.state.value as ResultState).compareTo(ResultState.ShuttingDown) <= 0) {
                    throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume", d.closeCause)
                }
                awaiter
            }
            // Resumes after the synchronized block ends, so the continuation does not run while
            // stateLock is held. A null awaiter means nothing is resumed.
            continuation?.resumeWith(Result.success(Unit))
            Unit
        }
        19 -> target as Fragment?
        20 -> (target as DispatchLambda).invoke() as ViewModelStoreOwner?
        21 -> {
            target as LazyLayoutState as LazyLayoutItem
            throw NullPointerException()
        }
        22 -> { SerializationHelper.refresh(target as SerializationHelper); Unit }
        23 -> target as BookVisitFragment?
        24 -> (target as DispatchLambda).invoke() as ViewModelStoreOwner?
        25 -> (target as ViewModelSource).invoke() as ViewModelStoreOwner?
        26 -> { val d = target as SizeHolder
            if ((d.size.value as SizeKt).packed != 9205357640488583168L) {
                val b = d.size
                if (!SizeKt.isEmpty((b.value as SizeKt).packed)) {
                    (b.value as SizeKt).packed
                    throw NullPointerException()
                }
            }
            null
        }
        27 -> (target as MapSource).invoke() as ViewModelStoreOwner?
        28 -> (target as NodeFactory).invoke()
        else -> (target as ViewModelDependencyLambda).invoke() as ViewModelStoreOwner?
    }
}
