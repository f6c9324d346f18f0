// Stand-in for the measurement SDK's Gservices contract, under the minified name that the code
// uses: a is the content URI of the Gservices settings, b the one for reads by key prefix.
package com.google.android.gms.internal.measurement

import android.net.Uri

object z1_2 {
    @JvmField val a: Uri = Uri.parse("content://com.google.android.gsf.gservices")
    @JvmField val b: Uri = Uri.parse("content://com.google.android.gsf.gservices/prefix")
}
