// Stands for androidx's ActivityResultCallback under the minified name that the code implements:
// [b] takes the result, and the library's onActivityResult hands it on.
package h

import androidx.activity.result.ActivityResultCallback

interface b_2<O> : ActivityResultCallback<O> {

    fun b(result: O)

    override fun onActivityResult(result: O) = b(result)
}
