package support

import com.android.volley.Request
import com.android.volley.toolbox.HttpResponse
import crash.StackTraceTrimmer

/**
 * The fallback of a request pipeline: it performs a network request with the extra headers given,
 * and trims a stack trace that is still too long for the report.
 */
interface StackStrategy : StackTraceTrimmer {
    fun perform(request: Request<*>, additionalHeaders: Map<String, String>): HttpResponse
}
