package app.region

import android.net.Uri

/** [url] for the region [regionCode]: the region goes in as its query parameter. */
fun withRegion(url: String, regionCode: String): String =
    Uri.parse(url).buildUpon().appendQueryParameter("region", regionCode).build().toString()
