// Stand-in for the measurement SDK's flag definitions, under the minified name that the code uses.
package app.data.adapter

object w_2 {
    /** Whether an uploaded batch is deleted from the upload queue (sGTM upload queue). */
    @JvmField val y0: G_2<Boolean> = G_2("measurement.sgtm.upload_queue", false)
}
