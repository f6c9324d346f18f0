package apierror

/** Turns the failed status of a Play services call into the exception that reports it. */
typealias ApiExceptionFactory = com.google.android.gms.common.internal.ApiExceptionUtil
