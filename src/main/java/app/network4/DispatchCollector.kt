/*
 * Flow collector whose constructor's type code picks one of three handlers for each emitted value,
 * with the four untyped fields cast to different roles in each. Code 0 decodes a body from the
 * emitted JsonContentDecoder and forwards it to the delegate collector. Code 1 reads the value as
 * a readiness flag and starts or ends a session on the delegate load state. Any other code builds
 * four per-user sources from an emitted User, combines them with a UserDataCombiner and emits the
 * result.
 */
package app.network4

import io.ktor.utils.io.ByteReadChannel
import flows.CollectHelper
import flows.FlowCollector
import listing.FilteredListSource
import session.LoadState
import session.SessionUtils
import sources.SourceContext
import input.Callback
import input.Environment
import app.common.ComponentHolder
import app.homepage.FlowAdapter
import app.locality.search.SwitchedFlow
import io.ktor.util.reflect.TypeInfo
import app.search.serialization.JsonContentDecoder
import ad.AdRepository
import it.mivenia.android.model.entity.User
import java.nio.charset.Charset
import resolvers.Resolver
import search.results2.UserDataCombiner

class DispatchCollector(
    val delegate: Any?,
    val context: Any?,
    val actionContext: Any?,
    val reason: Any?,
    val type: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            // Context, actionContext and reason must be the charset, type info and body channel
            // here; any other field setup throws ClassCastException.
            0 -> (delegate as FlowCollector<Any?>).emit(
                (value as JsonContentDecoder).decodeBody(
                    context as Charset,
                    actionContext as TypeInfo,
                    reason as ByteReadChannel,
                )
            )

            1 -> {
                val ready = value as Boolean
                val loadState = delegate as LoadState
                if (ready && loadState.isActive()) {
                    // This local shadows the context field, which is why the environment on the
                    // next line is read as this.context.
                    val context = actionContext as SourceContext
                    SessionUtils.start(this.context as Environment, loadState, context.currentValue(), reason as Callback, context.mapping)
                } else {
                    SessionUtils.end(loadState)
                }
            }

            else -> {
                val user = value as User

                val nameAndPhoneResult = FlowAdapter(user, 4)

                val favoritesFlow = (context as FilteredListSource).forUser(user)

                val holder = actionContext as ComponentHolder
                // The `!!` throws if the user has no id.
                val adobe = (holder.primary as AdRepository)
                    .dataSource.adDetailDao.observeByStatus(8, -1, user.getId()!!)

                val agentLeadFlow = SwitchedFlow(17, adobe, holder)

                val forceDevelopment = (reason as Resolver).resolve(user)

                (delegate as FlowCollector<Any?>).emit(
                    CollectHelper.combine(
                        nameAndPhoneResult,
                        favoritesFlow,
                        agentLeadFlow,
                        forceDevelopment,
                        UserDataCombiner(),
                    )
                )
            }
        }
    }
}
