/*
 * Lets a ResolvableApiException travel through the Google wrapper base while also marking it as
 * ServiceResolvableApiException.
 */
package it.mivenia.android.mobileservices.common.google

import com.google.android.gms.common.api.ResolvableApiException
import exception.ServiceResolvableApiException

class GoogleResolvableApiExceptionWrapper(
    val resolvableApiException: ResolvableApiException
) : GoogleApiExceptionWrapper(resolvableApiException), ServiceResolvableApiException
