// Stands in for the Facebook SDK's on-device model (com.facebook.appevents.ml): the weights of the
// model, each a tensor under its name.
package rules

import app.helpers2.Matrix2

class MatrixCache(@JvmField val weights: Map<String, Matrix2>) {

    companion object {
        /**
         * Names of the weights file to rename to the names the model reads; the files served here
         * already use the model's names, so none is renamed.
         */
        @JvmStatic
        val keyMapping: Map<String, String> = emptyMap()
    }
}
