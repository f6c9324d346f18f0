/*
 * Groups many one-argument callbacks in one class: kind picks a branch, target is the captured
 * object that branch acts on, and p1 is the argument. The branches fill analytics log maps, update
 * Compose snapshot and graphics-layer state, deliver paging load states, keep Sentry replay
 * bookkeeping, install Ktor plugins and shut down engines, and wrap timeout errors. Most branches
 * return Unit; a few return a value, such as the match group, the variance string, the views list
 * or the wrapped throwable. Any kind above 28 cancels target as a Job.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package analytics.client

import android.os.Handler
import android.view.View
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import io.sentry.android.replay.ReplayIntegration
import java.io.Closeable
import java.net.SocketTimeoutException
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KTypeProjection
import plugins.EnrichmentPlugin2
import reflectaccess.PrivateCalls

class SwitchCallback (val target: Any?, val kind: Int) : (Any?) -> Any? {
	override fun invoke (p1: Any?): Any? =
		when (kind) {
			0 -> {
				p1 as MutableMap<String, Any?>
				p1["message"] = "configured"
				target as Analytics
				p1["apihost"] = target.configuration.apiHost
				p1["cdnhost"] = target.configuration.cdnHost
				// Built from three settings, e.g. flushAt 20, flushInterval 30 and two policies
				// give "at:20 int:30 pol:2".
				p1["flush"] = "at:" + target.configuration.flushAt + " int:" + target.configuration.flushInterval + " pol:" + target.configuration.flushPolicies.size
				Unit
			}
			1 -> {
				(target as (Any?) -> Any?).invoke(p1)
				// Returns p1 unchanged rather than the result of target.
				p1
			}
			2 -> {
				p1 as MutableMap<String, Any?>
				p1["message"] = "added"
				val plugin = target as EnrichmentPlugin2
				// Joins the plugin type with its Java class, giving text such as "Enrichment-class
				// x.Y".
				p1["plugin"] = plugin.type.toString() + "-" + plugin::class.java
				Unit
			}
			// Returns the group at index p1, or null when that group took no part in the match; a
			// fractional p1 is truncated by toInt.
			3 -> (target as MatchGroupCollection).get((p1 as Number).toInt())
			4 -> (target as Q0.q_2).a((p1 as Q0.L_2).let { Q0.L_2(null, it.b, it.c, it.d, it.e) }).value
			// Choreographer.getInstance is per thread, so this only removes a callback that was
			// posted from this same thread.
			5 -> android.view.Choreographer.getInstance().removeFrameCallback(target as android.view.Choreographer.FrameCallback)
			6 -> {
				(target as androidx.compose.runtime.ControlledComposition).recordReadOf(p1 as Any)
				Unit
			}
			7 -> {
				// State objects are first marked as read by a snapshot flow; every value, state or
				// not, is then added to the set, and duplicates leave it unchanged.
				if (p1 is androidx.compose.runtime.snapshots.StateObjectImpl)
					p1.recordReadIn(androidx.compose.runtime.snapshots.ReaderKind.SnapshotFlow)
				(target as androidx.collection.MutableScatterSet<Any?>).add(p1)
				Unit
			}
			8 -> {
				val a = Unit
				(target as kotlinx.coroutines.CancellableContinuation<Unit>).resumeWith(Result.success(a))
				a
			}
			9 -> {
				(target as aj.i_2).c()
				Unit
			}
			// Returns true when the parent registry is null.
			10 -> PrivateCalls.field<androidx.compose.runtime.saveable.SaveableStateRegistry?>(target as Any, "parentSaveableStateRegistry")?.canBeSaved(p1 as Any) ?: true
			11 -> {
				val listeners = target as List<(Any?) -> Any?>
				// Calls the listeners in list order with the same p1; a listener that throws stops
				// the rest.
				for (k in listeners.indices) {
					val listener = listeners[k]
					listener.invoke(p1)
				}
				Unit
			}
			12 -> {
				target as androidx.compose.runtime.snapshots.SnapshotStateObserver
				// Holding the scope maps makes sure reads is created and registered under key only
				// once before recordRead runs.
				synchronized(PrivateCalls.field<Any>(target, "observedScopeMaps")) {
					// An observation must be in progress: !! throws NullPointerException when
					// there is no current map or no current scope.
					val holder = PrivateCalls.field<Any?>(target, "currentMap")!!
					val key = PrivateCalls.field<Any?>(holder, "currentScope")!!
					val token = PrivateCalls.field<Int>(holder, "currentToken")
					var reads = PrivateCalls.field<androidx.collection.MutableObjectIntMap<Any>?>(holder, "currentScopeReads")
					if (reads == null) {
						reads = androidx.collection.MutableObjectIntMap<Any>()
						PrivateCalls.setField(holder, "currentScopeReads", reads)
						PrivateCalls.field<androidx.collection.MutableScatterMap<Any, Any>>(holder, "scopeToValues").set(key, reads)
					}
					// recordRead receives the value, the current token, the scope key and the
					// scope's reads map.
					PrivateCalls.invoke(holder, "recordRead", p1, token, key, reads)
				}
				Unit
			}
			13 -> {
				p1 as androidx.paging.CombinedLoadStates
				val holder = target as androidx.paging.AsyncPagingDataDiffer<*>
				// When inGetItem is false, listeners get the value right away on the calling thread.
				// Otherwise any pending post is removed first, so several quick values collapse
				// into one delivery of the latest.
				if (!(PrivateCalls.field<kotlinx.coroutines.flow.StateFlow<Boolean>>(holder, "inGetItem").value as Boolean)) {
					// Iteration over a CopyOnWriteArrayList walks a snapshot, so listeners added
					// or removed during delivery do not change this loop.
					for (k in PrivateCalls.field<CopyOnWriteArrayList<(androidx.paging.CombinedLoadStates) -> Unit>>(holder, "childLoadStateListeners")) {
						k.invoke(p1)
					}
				} else {
					val r = PrivateCalls.field<Lazy<Any?>>(holder, "LoadStateListenerHandler\$delegate").value as Handler
					val loadListener = PrivateCalls.field<Runnable>(holder, "LoadStateListenerRunnable")
					r.removeCallbacks(loadListener)
					(PrivateCalls.field<Any>(loadListener, "loadState") as AtomicReference<Any?>).set(p1)
					r.post(loadListener)
				}
				Unit
			}
			14 -> {
				((target as Af.SharedFlowWithRecorder).c as kotlinx.coroutines.flow.MutableSharedFlow<Any?>).tryEmit(null)
				Unit
			}
			15 -> {
				((target as g2.l1_2) as g2.m1_2).a.m(false, null)
				Unit
			}
			16 -> {
				(p1 as androidx.compose.ui.graphics.GraphicsLayerScope).shadowElevation = p1.density * (target as ShadowGraphicsLayerElement).elevation.value
				p1.shape = (target as ShadowGraphicsLayerElement).shape
				p1.clip = (target as ShadowGraphicsLayerElement).clip
				p1.ambientShadowColor = (target as ShadowGraphicsLayerElement).ambientColor
				p1.spotShadowColor = (target as ShadowGraphicsLayerElement).spotColor
				Unit
			}
			17 -> {
				val pair1 = p1 as Throwable?
				if (pair1 != null)
					// A null p1 does nothing; otherwise the continuation held in end resumes with
					// the error, which is thrown where that coroutine is suspended.
					PrivateCalls.field<kotlin.coroutines.Continuation<Unit>>(target as Any, "end").resumeWith(Result.failure(pair1))
				Unit
			}
			18 -> {
				p1 as Date
				val integration = target as ReplayIntegration
				val capture = PrivateCalls.field<Any?>(integration, "captureStrategy")
				// When a capture strategy exists, its segment number goes up by one (3 becomes 4)
				// and its timestamp becomes p1; with none, both steps are skipped.
				if (capture != null)
					(capture as io.sentry.android.replay.capture.CaptureStrategy).currentSegment = capture.currentSegment + 1
				val current = PrivateCalls.field<Any?>(integration, "captureStrategy")
				if (current != null)
					(current as io.sentry.android.replay.capture.CaptureStrategy).segmentTimestamp = p1
				Unit
			}
			19 -> {
				p1 as ArrayList<View>
				val views = PrivateCalls.field<ArrayList<View>>(target as io.sentry.android.replay.RootViewsSpy, "delegatingViewList")
				// Appends every view in p1 to the spy's delegatingViewList and returns that list.
				views.addAll(p1)
				views
			}
			20 -> {
				(target as io.sentry.protocol.Request).bodySize = (p1 as Number).toLong()
				Unit
			}
			21 -> {
				(target as io.sentry.protocol.Response).bodySize = (p1 as Number).toLong()
				Unit
			}
			22 -> {
				p1 as KTypeProjection
				val k = p1.variance
				// A null variance is the star projection; ordinals 0, 1 and 2 give no prefix, "in
				// " or "out ", so an out projection of String yields "out kotlin.String".
				if (k == null) "*"
				else {
					val kVariance = when (k.ordinal) {
						0 -> ""
						1 -> "in "
						2 -> "out "
						else -> throw NoWhenBranchMatchedException()
					} + p1.type
					kVariance
				}
			}
			23 -> {
				p1 as androidx.compose.ui.graphics.ReusableGraphicsLayerScope
				// target is the layer modifier node, which the library keeps private: its values
				// are read by their names.
				val node = target as Any
				fun <T> v(name: String): T = PrivateCalls.field(node, name)
				val layer: androidx.compose.ui.graphics.GraphicsLayerScope = p1
				layer.scaleX = v("scaleX")
				layer.scaleY = v("scaleY")
				layer.alpha = v("alpha")
				// Each setter that changes its field ORs that field's bit into p1.mutatedFields
				// (translationX 8, translationY 0x10, rotationX 0x100, ...). Unchanged fields leave
				// it alone.
				layer.translationX = v("translationX")
				layer.translationY = v("translationY")
				layer.shadowElevation = v("shadowElevation")
				layer.rotationX = v("rotationX")
				layer.rotationY = v("rotationY")
				layer.rotationZ = v("rotationZ")
				layer.cameraDistance = v("cameraDistance")
				// transformOrigin and both colors are held as packed Long bits and rewrapped into
				// their value classes; the colors pass through toULong because Color wraps a
				// ULong.
				layer.transformOrigin = androidx.compose.ui.graphics.TransformOrigin(v<Long>("transformOrigin"))
				layer.shape = v("shape")
				layer.clip = v("clip")
				if (null as Any? != null)
					p1.mutatedFields = p1.mutatedFields or 0x20000
				layer.ambientShadowColor = androidx.compose.ui.graphics.Color(v<Long>("ambientShadowColor").toULong())
				layer.spotShadowColor = androidx.compose.ui.graphics.Color(v<Long>("spotShadowColor").toULong())
				layer.compositingStrategy = androidx.compose.ui.graphics.CompositingStrategy(v<Int>("compositingStrategy"))
				Unit
			}
			24 -> {
				val scope = p1 as io.ktor.client.HttpClient
				val key = io.ktor.client.plugins.PLUGIN_INSTALLED_LIST
				// The installed-plugin registry is created on first use as concurrent Attributes
				// and is then shared by later installs on the same client.
				val feat = scope.attributes.computeIfAbsent(key) { io.ktor.util.Attributes(concurrent = true) } as io.ktor.util.Attributes
				val v = PrivateCalls.field<Map<io.ktor.util.AttributeKey<*>, Any?>>(scope.config, "pluginConfigurations")
				val t = target as io.ktor.client.plugins.HttpClientPlugin<Any, Any>
				// !! throws when no configuration block was registered under this plugin's key.
				val r = v.get(t.key)!!
				val ob = t.prepare(r as (Any?) -> Unit)
				// The prepared instance is installed first and only then stored under its key, so
				// it appears in the registry only after install returns.
				t.install(ob, scope)
				feat.put(t.key, ob)
				Unit
			}
			25 -> {
				(target as io.ktor.client.engine.HttpClientEngine).close()
				Unit
			}
			26 -> {
				// The dispatcher is closed only when it is an executor dispatcher or Closeable;
				// any error from close is swallowed, so the branch still returns Unit.
				val a: kotlinx.coroutines.CoroutineDispatcher? = (target as io.ktor.client.engine.HttpClientEngine).dispatcher
				try {
					if (a is kotlinx.coroutines.ExecutorCoroutineDispatcher)
						a.close()
					else if (a is Closeable)
						a.close()
				} catch (e: Throwable) {
				}
				Unit
			}
			27 -> {
				var root = p1 as Throwable?
				// walk down to the innermost cause
				if (root != null) {
					while (root!!.cause != null)
						root = root.cause
				}
				var ty = p1 as Throwable?
				if (root is SocketTimeoutException) {
					val t = target as io.ktor.client.request.HttpRequestData
					val myS = "Socket timeout has expired [url="+
							t.url.toString()+", socket_timeout="+
							(t.getCapabilityOrNull(io.ktor.client.plugins.HttpTimeout)?.socketTimeoutMillis ?: "unknown")+
							"] ms"
					ty = io.ktor.client.network.sockets.SocketTimeoutException(myS, p1 as Throwable)
				}
				ty
			}
			28 -> {
				p1 as androidx.compose.ui.graphics.vector.VNode
				val r2 = target as androidx.compose.ui.graphics.vector.GroupComponent
				// Tint tracking for the node is updated first; the invalidate listener, when set,
				// is then told about the same node.
				PrivateCalls.invoke(r2, "markTintForVNode", p1)
				val callback = r2.invalidateListener
				if (callback != null)
					(callback as (androidx.compose.ui.graphics.vector.VNode) -> Any?).invoke(p1)
				Unit
			}
			else -> {
				(target as kotlinx.coroutines.Job).cancel(null)
				Unit
			}
		}
}
