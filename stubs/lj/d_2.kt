// Stands for OkHttp's TaskRunner (okhttp3.internal.concurrent), minified in the code: runs queued
// background tasks on [executor].
package lj

import java.util.concurrent.Executor

class d_2(@JvmField val executor: Executor)
