// Stand-in for the measurement SDK's queued upload batch, under the minified name that the code
// uses: b is the batch's row id in the upload queue.
package app.data.adapter

class Q_2(@JvmField val b: Long)
