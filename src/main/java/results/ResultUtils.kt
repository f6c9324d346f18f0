package results

import filters.FetchParams
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult

/** Reads [DomainResult]s and turns fetch parameters into search parameters. */
object ResultUtils {

    /** The exception of an error, or null for a success. */
    @JvmStatic
    fun exceptionOrNull(result: DomainResult): Throwable? = (result as? ErrorResult)?.exception

    /** The data of a success; an error throws its exception. */
    @JvmStatic
    fun getOrThrow(result: DomainResult): Any? = when (result) {
        is SuccessResult -> result.data
        is ErrorResult -> throw result.exception
    }

    /** The list that a success holds (a page of items); an error throws its exception. */
    @JvmStatic
    fun getList(result: DomainResult): List<*> = getOrThrow(result) as List<*>

    /**
     * The same fetch asked by its area: the area's identifier joins the query as "area_id", so the
     * server searches the whole area.
     */
    @JvmStatic
    fun toSearchParams(params: FetchParams): FetchParams {
        val area = params.area ?: return params
        return FetchParams(params.query + ("area_id" to area.identifier()), area)
    }
}
