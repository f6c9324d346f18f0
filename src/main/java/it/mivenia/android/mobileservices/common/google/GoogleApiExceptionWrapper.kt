/*
 * Wraps a Play services ApiException as a ServiceApiException, computing lazyDescription once, on
 * first access, from getDescription().
 */
package it.mivenia.android.mobileservices.common.google

import com.google.android.gms.common.api.ApiException
import exception.ServiceApiException

open class GoogleApiExceptionWrapper(val apiException: ApiException) : Exception(), ServiceApiException {

    override val lazyDescription by lazy { getDescription() }

}
