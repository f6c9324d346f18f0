/*
 * A suspend block that turns a saved Search into a PolygonsSearchArea. On the first run (label 0)
 * it builds the search params and calls MapSearchRuntime.buildSearchResult. If that call suspends,
 * the block returns COROUTINE_SUSPENDED and resumes later with label 1, taking the map from the
 * resumed result. It then reads circle, framing, draw_polygons and polygons from that map.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.search.coroutines2

import app.search.data.SearchRepository
import app.searcharea.SelectionArea
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.search.map.domain.model.Framing
import search.map.PolygonsSearchArea
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class MapStateLoader(
  val repository: SearchRepository,
  val search: Search,
  completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    return MapStateLoader(repository, search, completion as Continuation<Any?>) as Continuation<Unit>
  }

  /**
   * create builds a fresh copy for every invoke, so each call starts at label 0 instead of sharing
   * state.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val continuation = create(p1, p2 as Continuation<*>)
    return (continuation as MapStateLoader).invokeSuspend(Result.success(Unit))
  }

  private var label = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val raw: Any?
    if (label == 0) {
      val params = repository.getSearchParams(search)
      val parser = repository.searchRuntime

      label = 1
      // The runtime is passed as the receiver through a cast function reference, with this as the
      // continuation so that a suspension resumes here.
      raw = (app.map.search2.MapSearchRuntime::buildSearchResult as Function3<Any?, Map<String, Any?>, Continuation<Any?>, Any?>)(parser, params, this)
      if (raw === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    } else {
      // getOrThrow rethrows any failure that buildSearchResult resumed with.
      raw = result.getOrThrow()
    }
    val map = raw as Map<*, *>

    val circle = map["circle"] as? Circle
    // framing is a hard cast and throws if the value is absent; circle may be missing and stays
    // null.
    val framing = map["framing"] as Framing

    // A missing value stringifies to "null", so anything other than "true" (in any letter case)
    // gives false.
    val withPolygons = map["draw_polygons"].toString().toBoolean()

    val pointsWrapper = map["polygons"] as? Map<*, *>
    // Each inner map becomes the list of its values, and the keys at both levels are dropped. For
    // example, {a: {x: p1, y: p2}} gives [[p1, p2]].
    val pointsWrappers = pointsWrapper?.map { entry ->
      val value = entry.value as Map<*, *>
      value.values.toList()
    }

    return PolygonsSearchArea(
      framingType = framing,
      polygons = pointsWrappers ?: emptyList<Any>(),
      circle = circle,
      isAtomic = withPolygons && app.map.MapUtils.locationFromSearch(search, null)?.isPointOrArea != true,
    )
  }
}
