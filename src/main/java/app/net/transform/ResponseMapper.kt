/*
 * Combines two mappings in one Function1, and the constructor used picks between them. The
 * UrlResolver constructor selects the web service reply parser, and the UrlResolverFragment
 * constructor selects the error dialog setup. The parser reads the JSON reply's code and then
 * resolves a redirect again, fails through j_2.error, or converts and validates the map before
 * passing it to j_2.just. The dialog branch shows the url field as the message when it has text.
 */
package app.net.transform

import Ij.j_2
import common.DialogBuilder
import it.mivenia.android.R
import it.mivenia.android.data.network.ApiResponse
import app.search.convert.WebServiceConverter
import network.ClientFactory
import urlresolver.ErrorDialogClickListener
import urlresolver.UrlResolverFragment
import validation.ResolverResponses

class ResponseMapper : Function1<Any?, Any?> {
    val kind: Int
    /**
     * Holds a UrlResolver for kind 0 or a UrlResolverFragment for kind 1, and invoke casts it
     * according to kind.
     */
    val owner: Any?
    val url: String?
    val flag: Boolean

    constructor(owner: UrlResolver, url: String?, flag: Boolean) {
        kind = 0
        this.owner = owner
        this.url = url
        this.flag = flag
    }

    /**
     * The parameter order differs from the first constructor, so the call site picks the overload
     * by argument type.
     */
    constructor(flag: Boolean, url: String?, owner: UrlResolverFragment) {
        kind = 1
        this.flag = flag
        this.url = url
        this.owner = owner
    }

    override fun invoke(it: Any?): Any? {
        return when (kind) {
            // Reads the resolver response: codes in the redirect range may be resolved again,
            // codes 0, 401 and 502 are read into the resolved map
            0 -> {
                val resultString = (it as ApiResponse<*>).body as String
                val resolver = owner as UrlResolver
                // Gson reads untyped JSON numbers as Double, so a code of 401 arrives as 401.0 and
                // toInt turns it back into 401. A string code is parsed instead, and a missing
                // code gives "null", which throws NumberFormatException.
                val statusMap = (resolver.gson.fromJson(resultString, Map::class.java) as Map<String, Any?>)
                    .toMutableMap()
                val codeValue = statusMap["code"]
                val code = if (codeValue is Number) codeValue.toInt() else codeValue.toString().toInt()
                if (code != 0 && code != 401 && code != 502) {
                    val redirectCodes = UrlResolver.REDIRECT_STATUS_CODES
                    // The range test includes both ends. A redirect is followed only when flag is
                    // true and desc is a non-empty string.
                    if (code <= redirectCodes.last && redirectCodes.first <= code) {
                        val redirectUrl = statusMap["desc"] as String?
                        if (flag && redirectUrl != null && redirectUrl.length > 0) {
                            resolver.resolve(redirectUrl, false)
                        } else {
                            j_2.error<Any?>(Throwable("WebService error: $code - ${statusMap["desc"]}"))
                        }
                    } else {
                        j_2.error<Any?>(Throwable("WebService error: $code - ${statusMap["desc"]}"))
                    }
                } else {
                    if (code == 401 || code == 502) {
                        // The raw field is copied over data, so data becomes null when raw is
                        // absent.
                        statusMap["data"] = statusMap["raw"]
                    }
                    // The use block closes the converter after the copied map is converted, even
                    // if conversion throws.
                    val checkMap = WebServiceConverter((resolver.objectHolder.target as ClientFactory).createClient(), 0)
                        .use { reader -> reader.convertWebServiceResponse(LinkedHashMap(statusMap)) }
                    if (ResolverResponses.isValid(checkMap)) {
                        // A null url is stored as an empty string.
                        checkMap["url"] = url.orEmpty()
                        j_2.just(checkMap)
                    } else {
                        val errDesc = checkMap["errorDesc"]
                        // When errorDesc is missing the text ends in a space, which trimEnd
                        // removes.
                        val errDesc2 =
                            "Error parsing URLResolver response ${if (errDesc != null) "- " + checkMap["errorDesc"] else ""}"
                        j_2.error<Any?>(Throwable(errDesc2.trimEnd()))
                    }
                }
            }
            else -> {
                val it = it as DialogBuilder
                if (flag) {
                    // The title is set only when flag is true, and the button listener below
                    // receives the same flag together with the fragment.
                    it.setTitle(R.string.title_dialog_network_error)
                }
                val fragment = owner as UrlResolverFragment
                val message = if (url != null && !url.isBlank()) {
                    url
                } else {
                    fragment.getString(R.string.dialog_network_error_msg_generic)
                }
                it.setMessage(message)
                it.setPositiveButton(
                    android.R.string.ok,
                    ErrorDialogClickListener(flag, fragment),
                )
                Unit
            }
        }
    }
}
