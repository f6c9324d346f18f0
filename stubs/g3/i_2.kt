// Stands for Coil's ImageRequest.Listener under the minified name that the code uses: b() is told
// when the request fails, c() when it succeeds; Coil calls the listener through its own methods.
package g3

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

interface i_2 : ImageRequest.Listener {

    fun b()

    fun c()

    override fun onError(request: ImageRequest, result: ErrorResult) = b()

    override fun onSuccess(request: ImageRequest, result: SuccessResult) = c()
}
