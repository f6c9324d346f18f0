/*
 * Builds an AdMapperSource on each get() call by taking the application context, a Json instance
 * and an AppConfig from the component held by the given FilterSource, then wrapping the context's
 * assets with them in an AdMapperContext.
 */
package app.di

import android.content.Context
import app.map.search2.AdMapperContext
import common.LatLngConverter
import config.AppConfig
import gr.spitogatos.android.Hilt_SpitogatosApplication
import inject.InstanceProvider
import kotlinx.serialization.json.Json
import mapper.AdMapperSource

class AssetsProvider(
    val contract: FilterSource
) : InstanceProvider<AdMapperSource> {
    override fun get(): AdMapperSource {
        val component = contract.component
        val context: Context = component.applicationContextModule.application as Hilt_SpitogatosApplication
        LatLngConverter.checkNotNull(context)
        val assets = context.assets
        // Both casts throw ClassCastException if the component's providers hand back any other
        // type.
        val json = component.observer.get() as Json
        val innovate = component.cryptoManager.get() as AppConfig
        return AdMapperSource(AdMapperContext(assets, json, innovate))
    }
}
