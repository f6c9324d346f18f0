package app.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.callback.ActionHandler
import app.login.UserManager
import app.urls.webPagesBaseUrl
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.model.entity.User
import it.mivenia.android.profile.login.domain.model.SessionCookie
import picker.AppActivityContract

/**
 * A screen that shows the web page [urlArgument] in a web view, signed in with the user's session
 * cookies. Subclasses give the layout, add their JavaScript bridge in [hideLoading] and track the
 * screen in [showError].
 */
abstract class WebViewBaseFragment : Fragment() {

    /** The views of the page: its [webView]. */
    class Views(@JvmField val webView: WebView)

    lateinit var binding: Views

    /** The same views, as some screens name them. */
    val binding3: Views
        get() = binding

    /** The signed-in user whose session cookies the page is loaded with, if any. */
    @JvmField
    var user: User? = null

    /** The web page's file chooser waiting for the picked files. */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /** The file offered to the chooser when the picker returns no data. */
    var pendingUri: Uri? = null

    private val fileChooserLauncher =
        registerForActivityResult(AppActivityContract(24)) { ActionHandler(this, 11).onResult(it) }

    val urlArgument: String
        get() = requireArguments().getString(ARG_URL).orEmpty()

    /** The layout of the screen; it holds the web view. */
    abstract fun getLayoutRes(): Int

    /** Whether the page shows its own toolbar. */
    abstract fun isLoading(): Boolean

    /** Reads the screen's options from its arguments. */
    abstract fun refreshContent()

    /** Adds the screen's JavaScript bridge to the web view, before the page loads. */
    abstract fun hideLoading()

    /** Tracks that the screen is shown. */
    abstract fun showError()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refreshContent()
        user = UserManager(requireContext()).getCurrentUser()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(getLayoutRes(), container, false)
        binding = Views(findWebView(root) ?: throw IllegalStateException("The layout has no web view"))
        return root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                callback: ValueCallback<Array<Uri>>,
                params: FileChooserParams,
            ): Boolean {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = callback
                fileChooserLauncher.launch(params.createIntent() as Intent)
                return true
            }
        }
        hideLoading()
        loadUrlWithCookies(urlArgument, LinkedHashMap<String, String>(), user?.sessionCookies.orEmpty())
    }

    override fun onResume() {
        super.onResume()
        showError()
    }

    /** Sets the session [cookies] for [url] when it is a page of the site, then loads it with the [extras] as request headers. */
    fun loadUrlWithCookies(url: String, extras: Map<*, *>, cookies: List<*>) {
        val cookieManager = CookieManager.getInstance()
        for (cookie in cookies.takeIf { isOwnSite(url) }.orEmpty()) {
            val sessionCookie = cookie as SessionCookie
            cookieManager.setCookie(url, sessionCookie.name + "=" + sessionCookie.value)
        }
        cookieManager.flush()
        val headers = extras.entries.associate { it.key.toString() to it.value.toString() }
        binding.webView.loadUrl(url, headers)
    }

    /** Whether [url] is a page of the site: on the web pages' host, or on the site's domain or one of its subdomains. */
    fun isOwnSite(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        val domain = ServiceLocator.config.domain
        return host == Uri.parse(webPagesBaseUrl()).host || host == domain || host.endsWith(".$domain")
    }

    /** Finishes the activity that hosts this screen, on the UI thread. */
    fun finishHostActivity() {
        val activity = requireActivity()
        activity.runOnUiThread(FinishActivityTask(activity, 0))
    }

    private fun findWebView(view: View): WebView? {
        if (view is WebView) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findWebView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    companion object : WebViewFragmentCompanion() {
        const val ARG_URL = "webview_url"
    }
}
