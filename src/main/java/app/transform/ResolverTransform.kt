package app.transform

import kotlinx.coroutines.flow.FlowCollector
import user.resolver.Resolver

/**
 * The step of a transformLatest that turns each user id into what [resolver] knows of the user's
 * ads ([kind] 1). A new id cancels the resolution still running for the previous one.
 */
class ResolverTransform(
    private val resolver: Resolver,
    val kind: Int,
) : suspend (FlowCollector<Map<String, Any?>>, Any?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Map<String, Any?>>, userId: Any?) {
        collector.emit(resolver.resolve(userId as Long?))
    }
}
