/*
 * Packs many unrelated two-argument callbacks into one Function2, where kind picks the branch and
 * target is the object that branch acts on. Each branch casts target, first and second to the
 * types it needs, so a mismatched call throws ClassCastException. Side-effect branches return
 * Unit; the others return a payload, a list of strings or form options, a Gson-deserialized object
 * or a SavedSearchUpdate.
 */
package ad.detail.presenter2

import admapping.AdReferenceMapper
import adref.AdReference
import alerts.PushFrequency
import alerts.SavedSearchUpdate
import analytics.EventSource
import android.content.Context
import android.os.Bundle
import browser.BrowserFragment
import com.google.gson.Gson
import filepicker.CaptureSource
import filepicker.DocumentMimeTypes
import filepicker.DocumentPicker
import filepicker.ImagesSource
import filepicker.PdfMimeTypes
import filepicker.PdfPicker
import formvalue.ValueResolver
import geometry.PackedOffset
import it.mivenia.android.search.data.entity.Search
import java.lang.reflect.Type
import kotlin.ranges.LongProgression
import navigation.BackStackEntry
import navigation.NavigationDispatcher
import payload.MapPayload
import payloadhandler.PayloadHandler
import platform.PlatformUtils
import searchform.FormState
import searchform.FormValues
import searchform.ValueOption
import session.SessionStore
import statehold.FloatHolder
import statehold.ValueHolder
import storage.StorageFactory
import tracking.SuggestedAdClickEvent
import upload.UploadFragment
import webcontent.WebContentFragment

class AdDetailHandler(
    val target: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        val target = target

        return when (kind) {
            // Suggested ad click: position indexes presenter.suggestedAds and must be in range,
            // and the current ad, turned into a reference with the presenter's flags, is pushed
            // onto the shared NavigationDispatcher.pending before the navigator closes this screen
            // and opens the target ad.
            0 -> {
                val position = second as Int

                val presenter = (target as AdDetailFragment).presenter() as AdDetailPresenter

                presenter.tracker.track(SuggestedAdClickEvent)

                val currentAd = presenter.ad
                val flags = presenter.flags
                val targetAd = presenter.suggestedAds[position] as AdReference

                val source = EventSource.SuggestedAds

                val dispatcher = presenter.navigation as NavigationDispatcher

                NavigationDispatcher.pending.push(
                    BackStackEntry(AdReferenceMapper.toReference(currentAd, flags))
                )

                val navigator = dispatcher.navigator
                navigator.close()
                navigator.openAd(targetAd.ad, targetAd.adStatus, source)
                Unit
            }
            1 -> {
                // A null second argument skips the handler and returns null; otherwise the map is
                // wrapped, passed with the request code to the PayloadHandler target, and that
                // same payload is returned.
                val requestCode = first as Int
                var payload: MapPayload? = null
                if (second != null) {
                    payload = MapPayload(second as Map<*, *>)
                    (target as PayloadHandler).invoke(requestCode, payload)
                }
                payload
            }
            2 -> {
                (target as BrowserFragment).run {
                    showUrl(currentUrl())
                    loadUrl(currentUrl(), null, null)
                }

                Unit
            }
            3 -> {
                val pair = target as Pair<*, *>
                // Returns a two-element list built from the pair, keeping any nulls.
                listOf(pair.first as String?, pair.second as String?)
            }
            4 -> target as Int
            5 -> target as List<*>
            // Builds picker options: a leading entry labelled from a string resource and carrying
            // values.value, then one option per number of each range the target returns, in order.
            // Example: ranges 1..3 and 10..10 give the leading entry plus "1", "2", "3" and "10".
            6 -> {
                val state = first as FormState
                val values = second as FormValues

                @Suppress("UNCHECKED_CAST")
                val progressions = (target as (FormState) -> Array<LongProgression>).invoke(state)
                val ranges = progressions.copyOf()

                val options = ArrayList<ValueOption>()
                options.add(ValueOption(state.getText(2131952224, null), values.value))
                for (range in ranges) {
                    val rangeOptions = range.map { value ->
                        ValueOption(value.toString(), value)
                    }
                    options.addAll(rangeOptions)
                }
                options
            }
            7 -> {
                val state = first as FormState
                // A null resolved text gives an empty list, anything else a one-element list.
                val text = (target as ValueResolver).resolve(state, second as Map<*, *>?) as String?
                if (text == null) emptyList<Any?>() else listOf(text)
            }
            8 -> {
                (target as FloatHolder).update(first as Float)
                Unit
            }
            9 -> {
                // Stores a fresh PackedOffset built from the incoming packed value rather than the
                // incoming object.
                val offset = PackedOffset((first as PackedOffset).packed)

                (target as ValueHolder).value = offset

                Unit
            }
            10 -> (target as Gson).fromJson<Any?>(
                first as String,
                second as Type
            )
            // Builds a SavedSearchUpdate: the store is opened with use, so it is closed afterwards
            // even if loading filters throws, and a blank title falls back to the search name or
            // an empty string.
            11 -> {
                val search = first as Search
                var title: String = second as String
                val context = target as Context

                val deviceInfo = StorageFactory.deviceInfo(context)

                StorageFactory.database(context, null).searchStore().use { store ->
                    store.loadFilters(search)
                    if (title.isBlank()) {
                        title = search.name ?: ""
                    }
                    // A missing user id or search version becomes an empty string.
                    val userId = SessionStore.userId(deviceInfo.context as Context) ?: ""
                    val versionCode = deviceInfo.versionCode.toString()
                    // Immediate push wins over daily; with neither enabled, push is OFF.
                    val pushFrequency = when {
                        search.isImmediatePushEnabled -> PushFrequency.REAL_TIME
                        search.isDailyPushEnabled -> PushFrequency.DAILY
                        else -> PushFrequency.OFF
                    }
                    val isActiveSearchEnabled = search.isActiveSearchEnabled
                    val fieldValues = store.fieldValues()
                    val version = search.version ?: ""
                    SavedSearchUpdate(
                        userId,
                        versionCode,
                        title,
                        pushFrequency,
                        isActiveSearchEnabled,
                        version,
                        fieldValues,
                    )
                }
            }
            12 -> {
                (target as WebContentFragment).reload()
                Unit
            }
            else -> {
                // Remaining kinds expect an UploadFragment and a Bundle: file_type 0 captures, 1
                // picks images, 2 launches the document picker, 3 the PDF picker, and any other
                // value, including the missing-key default -1, does nothing.
                val data = second as Bundle

                val upload = target as UploadFragment

                when (data.getInt("file_type", -1)) {
                    0 -> upload.pickFrom(CaptureSource)
                    1 -> upload.pickFrom(ImagesSource)
                    2 -> upload.documentLauncher.launch(
                        PlatformUtils.pickerInput(DocumentPicker, DocumentMimeTypes),
                        null
                    )
                    3 -> {
                        upload.documentLauncher.launch(
                            PlatformUtils.pickerInput(PdfPicker, PdfMimeTypes),
                            null
                        )
                    }
                }
                Unit
            }
        }
    }
}
