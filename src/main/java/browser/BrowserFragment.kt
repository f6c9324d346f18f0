package browser

/** A screen that shows a page it can show and load again: the page it shows now is [currentUrl]. */
interface BrowserFragment {

    fun currentUrl(): String?

    fun showUrl(url: String?)

    fun loadUrl(url: String?, headers: Map<String, String>?, postData: ByteArray?)
}
