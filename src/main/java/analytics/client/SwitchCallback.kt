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

/**
 * Each instance runs the branch picked by kind, and target and p1 are cast to the types that
 * branch expects. A mismatched pair throws ClassCastException.
 */
class SwitchCallback (val target: Any?, val kind: Int) : (Any?) -> Any? {
	override fun invoke (p1: Any?): Any? =
		when (kind) {
			0 -> {
				p1 as MutableMap<String, Any?>
				p1["message"] = "configured"
				target as Analytics
				p1["apihost"] = target.configuration.apiHost
				p1["cdnhost"] = target.configuration.cdnHost
				// Renders as, for example, "at:20 int:30 pol:2" for flushAt 20, flushInterval 30
				// and two flush policies.
				p1["flush"] = "at:" + target.configuration.flushAt + " int:" + target.configuration.flushInterval + " pol:" + target.configuration.flushPolicies.size
				Unit
			}
			1 -> {
				(target as (Any?) -> Any?).invoke(p1)
				p1
			}
			2 -> {
				p1 as MutableMap<String, Any?>
				p1["message"] = "added"
				val plugin = target as EnrichmentPlugin2
				p1["plugin"] = plugin.type().toString() + "-" + plugin::class.java
				Unit
			}
			3 -> (target as MatchGroupCollection).get((p1 as Number).toInt())
			// Passes a copy of p1 with its first field set to null and the other four kept.
			4 -> (target as Q0.q_2).a((p1 as Q0.L_2).let { Q0.L_2(null, it.b, it.c, it.d, it.e) }).value
			5 -> android.view.Choreographer.getInstance().removeFrameCallback(target as android.view.Choreographer.FrameCallback)
			6 -> {
				(target as androidx.compose.runtime.ControlledComposition).recordReadOf(p1 as Any)
				Unit
			}
			7 -> {
				if (p1 is c0.u_2)
					p1.i(4)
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
			// Returns true when c is null.
			10 -> (target as b0.h_2).c?.a(p1) ?: true
			11 -> {
				val listeners = target as List<(Any?) -> Any?>
				for (k in listeners.indices) {
					val listener = listeners[k]
					listener.invoke(p1)
				}
				Unit
			}
			12 -> {
				target as c0.s_2
				// Holding target.f makes sure reads is created and registered under key only once
				// before c runs.
				synchronized(target.f) {
					val holder = target.h!!
					val key = holder.b!!
					val token = holder.d
					var reads = holder.c
					if (reads == null) {
						reads = x.B_2()
						holder.c = reads
						holder.f.j(key, reads)
					}
					holder.c(p1, token, key, reads)
				}
				Unit
			}
			13 -> {
				p1 as g2.t_2
				val holder = target as g2.i_2
				// When e is false, listeners get the value right away on the calling thread.
				// Otherwise any pending post is removed first, so several quick values collapse
				// into one delivery of the latest.
				if (!(holder.e.value as Boolean)) {
					for (k in holder.l as CopyOnWriteArrayList<(g2.t_2) -> Unit>) {
						k.invoke(p1)
					}
				} else {
					val r = holder.n.value as Handler
					val loadListener = holder.o
					r.removeCallbacks(loadListener)
					(loadListener.b as AtomicReference<Any?>).set(p1)
					r.post(loadListener)
				}
				Unit
			}
			14 -> {
				((target as Af.b_2).c as kotlinx.coroutines.flow.MutableSharedFlow<Any?>).tryEmit(null)
				Unit
			}
			15 -> {
				((target as g2.l1_2) as g2.m1_2).a.m(false, null)
				Unit
			}
			16 -> {
				(p1 as l0.K_2).i(p1.a() * (target as ShadowGraphicsLayerElement).a).also {
					p1.k((target as ShadowGraphicsLayerElement).b).also {
						p1.e((target as ShadowGraphicsLayerElement).c).also {
							p1.d((target as ShadowGraphicsLayerElement).d).also {
								p1.n((target as ShadowGraphicsLayerElement).e)
							}
						}
					}
				}
				Unit
			}
			17 -> {
				val pair1 = p1 as Throwable?
				if (pair1 != null)
					(target as io.ktor.utils.io.jvm.javaio.c_2).b.resumeWith(Result.failure(pair1))
				Unit
			}
			18 -> {
				p1 as Date
				val integration = target as ReplayIntegration
				val capture = integration.j
				if (capture != null)
					(capture as io.sentry.android.replay.capture.f_2).n(capture.j() + 1)
				val current = integration.j
				if (current != null)
					(current as io.sentry.android.replay.capture.f_2).p(p1)
				Unit
			}
			19 -> {
				p1 as ArrayList<View>
				val views = target as io.sentry.android.replay.o_2
				views.b.addAll(p1)
				views.b
			}
			20 -> {
				(target as io.sentry.protocol.n_2).h = (p1 as Number).toLong()
				Unit
			}
			21 -> {
				(target as io.sentry.protocol.p_2).d = (p1 as Number).toLong()
				Unit
			}
			22 -> {
				p1 as KTypeProjection
				val k = p1.variance
				// A null variance is a star projection. Otherwise the result looks like "out
				// kotlin.String", or just the type when variance is invariant.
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
				p1 as l0.K_2
				target as l0.N_2
				p1.f(target.n)
				p1.g(target.o)
				p1.c(target.p)
				// Each changed field ORs its own bit into p1.a (e 8, f 0x10, j 0x100, k 0x200, l
				// 0x400, m 0x800, q 0x8000). Unchanged fields leave a alone.
				if (p1.e != target.q) {
					p1.a = p1.a or 8
					p1.e = target.q
				}
				if (p1.f != target.r) {
					p1.a = p1.a or 0x10
					p1.f = target.r
				}
				p1.i(target.s)
				if (p1.j != target.t) {
					p1.a = p1.a or 0x100
					p1.j = target.t
				}
				if (p1.k != target.u) {
					p1.a = p1.a or 0x200
					p1.k = target.u
				}
				if (p1.l != target.v) {
					p1.a = p1.a or 0x400
					p1.l = target.v
				}
				if (p1.m != target.w) {
					p1.a = p1.a or 0x800
					p1.m = target.w
				}
				p1.r(target.x)
				p1.k(target.y)
				p1.e(target.z)
				if (null as Any? != null)
					p1.a = p1.a or 0x20000
				p1.d(target.A)
				p1.n(target.B)
				if (!l0.I_2.m(p1.q, target.C)) {
					p1.a = p1.a or 0x8000
					p1.q = target.C
				}
				Unit
			}
			24 -> {
				val scope = p1 as l8.c_2
				val key = r8.q_2.a
				val feat = scope.i.a(key, l8.d_2.c) as io.ktor.util.Attributes
				val v = scope.k.b
				val t = target as r8.p_2
				// Throws if v has no entry for t.key.
				val r = v.get(t.key)!!
				val ob = t.a(r as (Any?) -> Unit)
				t.b(ob, scope)
				feat.e(t.key, ob)
				Unit
			}
			25 -> {
				(target as io.ktor.client.engine.HttpClientEngine).close()
				Unit
			}
			26 -> {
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
				// Only a SocketTimeoutException at the innermost cause is wrapped, with the URL
				// and the timeout or "unknown". Any other throwable, or null, is returned
				// unchanged.
				var root = p1 as Throwable?
				// walk down to the innermost cause
				if (root != null) {
					while (root!!.cause != null)
						root = root.cause
				}
				var ty = p1 as Throwable?
				if (root is SocketTimeoutException) {
					val t = target as u8.e_2
					val myS = "Socket timeout has expired [url="+
							t.a.toString()+", socket_timeout="+
							((t.a() as torvarex.B_2?)?.c ?: "unknown")+
							"] ms"
					ty = io.ktor.client.network.sockets.SocketTimeoutException(myS, p1 as Throwable)
				}
				ty
			}
			28 -> {
				p1 as r0.r_2
				val r2 = target as r0.a_2
				r2.g(p1)
				val callback = r2.i
				if (callback != null)
					(callback as (r0.r_2) -> Any?).invoke(p1)
				Unit
			}
			else -> {
				(target as kotlinx.coroutines.Job).cancel(null)
				Unit
			}
		}
}
