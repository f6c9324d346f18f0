/*
 * Packs many unrelated one-argument mappings into one Function1, and the kind passed to the
 * constructor fixes which branch runs. Each call casts its untyped argument to the class that
 * branch expects. It then returns a mapped value, a string, a Boolean or a j_2.error result, or it
 * returns Unit after setting up a DialogBuilder or writing a log line. No state is kept between
 * calls.
 */
package app.net.transform

import Ij.j_2
import addetail.AdDetailSectionTag
import android.view.View
import catalog.CatalogGroup
import catalog.CatalogValue
import common.DialogBuilder
import filtersummary.FilterEntry
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.domain.DomainSettings
import it.mivenia.android.geo.locality.domain.model.CoordinateFormat
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.profile.login.domain.model.SessionCookie
import zones.MicroZoneModel
import logging.AppLog
import mappers.AdDetailMapper
import results.ResultPage
import resultstate.ResultSource
import resultstate.ResultState
import retrofit2.HttpException
import app.savedsearch.SavedSearchEntity as SavedSearchRow
import screenmodels.ScreenModel
import searchmapping.SearchMapper

/**
 * No branch checks its argument's class first, so a value of the wrong class throws
 * ClassCastException. Any kind without its own branch, such as 14, a negative value or anything
 * above 28, falls to the saved-search mapping at the end.
 */
class ErrorMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        return when (kind) {
            // Wraps the error, using the HTTP error body when there is one
            0 -> {
                val error = it as Throwable
                if (error is HttpException) {
                    val response = error.response()
                    val body = response?.errorBody()
                    // When the HTTP error has no body, the exception message is used, and a null
                    // message still gives the text "Network error: null".
                    val message = if (body != null) body.string() else error.message
                    j_2.error<Any?>(Throwable("Network error: $message"))
                } else {
                    j_2.error<Any?>(error)
                }
            }
            1 -> {
                it as Throwable
                // The throwable is only type-checked, and the log line is fixed text that carries
                // none of its details.
                AppLog.log("UserLogoutUseCase", "WS Logout Error in use case")
                Unit
            }
            2 -> {
                // A null page passes this cast but fails at the !! below with
                // NullPointerException.
                val page = it as ResultPage?
                ResultState(page!!, ResultSource.DEFAULT)
            }
            3 -> (it as MicroZoneModel).id.toString()
            4 -> (it as SessionCookie).toCookieString()
            5 -> (it as CatalogGroup).entries as Iterable<*>
            6 -> (it as CatalogValue).value
            7 -> {
                // This is the only dialog branch that makes the dialog non-cancelable and uses the
                // platform OK string for its button.
                val it = it as DialogBuilder
                it.setTitle(2131952937)
                it.setMessageRes(2131951978)
                it.setPositiveButton(android.R.string.ok, null)
                it.setCancelable(false)
                Unit
            }
            8 -> {
                // %2C is the percent-encoded comma, so the result is the formatted latitude and
                // longitude joined by %2C, ready to be placed in a URL.
                val lng = it as LatLng
                "${CoordinateFormat.format(lng.latitude)}%2C${CoordinateFormat.format(lng.longitude)}"
            }
            9 -> {
                // Branches 9, 10 and 28 only check the argument's class and return Unit, branch 12
                // ignores its argument, and branch 11 returns its input unchanged.
                it as Unit
                Unit
            }
            10 -> {
                it as Int
                Unit
            }
            11 -> it
            12 -> Unit
            13 -> (it as Phone).number
            // The value is padded to at least two hex digits: 10 gives "0a" and 255 gives "ff",
            // while -1 gives "ffffffff" because negative Ints print all eight digits.
            15 ->
                Integer.toHexString(
                    it as Int,
                )
                    .padStart(2, '0')
            16 -> {
                // Branches 16, 19 and 24 build the same text, so label Rooms with value 3 gives
                // "Rooms: 3".
                val entry = it as FilterEntry
                entry.label + ": " + entry.value
            }
            17 -> {
                // Branches 17, 20 and 26 set identical dialog content, as do branches 18, 21 and
                // 25, and none of these calls setCancelable.
                val it = it as DialogBuilder
                it.setTitle(2131952690)
                it.setMessageRes(2131951811)
                it.setPositiveButton(2131952507, null)
                Unit
            }
            18 -> {
                val it = it as DialogBuilder
                it.setTitle(2131952692)
                it.setMessageRes(2131951810)
                it.setPositiveButton(2131952507, null)
                Unit
            }
            19 -> {
                val entry = it as FilterEntry
                entry.label + ": " + entry.value
            }
            20 -> {
                val it = it as DialogBuilder
                it.setTitle(2131952690)
                it.setMessageRes(2131951811)
                it.setPositiveButton(2131952507, null)
                Unit
            }
            21 -> {
                val it = it as DialogBuilder
                it.setTitle(2131952692)
                it.setMessageRes(2131951810)
                it.setPositiveButton(2131952507, null)
                Unit
            }
            // The result is true only when the view's tag is an AdDetailSectionTag, so a null tag
            // gives false.
            22 -> (it as View).tag is AdDetailSectionTag
            // An empty string throws NoSuchElementException from first().
            23 -> (it as String).first().toString()
            24 -> {
                val entry = it as FilterEntry
                entry.label + ": " + entry.value
            }
            25 -> {
                val it = it as DialogBuilder
                it.setTitle(2131952692)
                it.setMessageRes(2131951810)
                it.setPositiveButton(2131952507, null)
                Unit
            }
            26 -> {
                val it = it as DialogBuilder
                it.setTitle(2131952690)
                it.setMessageRes(2131951811)
                it.setPositiveButton(2131952507, null)
                Unit
            }
            // The domain settings are read on each call, not when the mapper is built.
            27 -> AdDetailMapper.map(it as AdDetail, DomainSettings.current())
            28 -> {
                it as Exception
                Unit
            }
            else -> SearchMapper.map((it as SavedSearchRow).search, null)
        }
    }
}
