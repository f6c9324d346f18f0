package it.mivenia.android.deeplink

import android.content.Intent
import app.util3.createRepository
import app.search.convert.WebServiceConverter
import android.net.Uri
import android.preference.PreferenceManager
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.deeplink.presentation.DeeplinkActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DeeplinkExploreTest {
    @Before
    fun startBackend() {
        ShadowLog.stream = System.out
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    private fun open(path: String) {
        val app = RuntimeEnvironment.getApplication()
        println("=== OPEN $path")
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://realestate.example$path"))
            val controller = Robolectric.buildActivity(DeeplinkActivity::class.java, intent).setup()
            repeat(30) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
            val a = controller.get()
            println("=== finishing=${a.isFinishing}")
            var n = shadowOf(a).nextStartedActivity
            val byActivity = ArrayList<Intent>()
            while (n != null) { byActivity.add(n); println("=== act started: $n extras=${n.extras?.keySet()?.associateWith { n!!.extras!!.get(it) }}"); n = shadowOf(a).nextStartedActivity }
            n = shadowOf(app).nextStartedActivity
            val started = ArrayList<Intent>()
            while (n != null) { started.add(n); println("=== app started: $n extras=${n.extras?.keySet()?.associateWith { n!!.extras!!.get(it) }}"); n = shadowOf(app).nextStartedActivity }
            println("=== toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
            started.addAll(byActivity)
            val detail = started.firstOrNull { it.component?.className?.endsWith("AdDetailActivity") == true }
            if (detail != null) {
                val d = Robolectric.buildActivity(it.mivenia.android.ad.detail.presentation.AdDetailActivity::class.java, detail).setup().get()
                repeat(30) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
                println("=== detail texts: ${texts(d.window.decorView)}")
            }
        } catch (e: Throwable) { println("=== THROWN"); e.printStackTrace(System.out) }
    }

    private fun texts(view: android.view.View): List<String> = when {
        view.visibility != android.view.View.VISIBLE -> emptyList()
        view is android.widget.TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun probe(path: String) {
        val app = RuntimeEnvironment.getApplication()
        try {
            val r = createRepository(app)
            println("=== probe $path: " + r.resolve("https://realestate.example$path", true).toBlocking().single())
        } catch (e: Throwable) { println("=== probe $path failed"); e.printStackTrace(System.out) }
    }

    private fun probeSearch() {
        val app = RuntimeEnvironment.getApplication()
        val r = createRepository(app)
        val candidates = listOf(
            mapOf("contract" to "1", "category" to "1", "cityId" to "100"),
            mapOf("contratto" to "V", "categoria" to "G_RE", "luogo_type" to "city", "luogo_id" to "100"),
            mapOf("contratto" to "1", "categoria" to "1", "fkComune" to "100"),
            mapOf("idContratto" to "1", "idCategoria" to "1", "fkComune" to "100"),
        )
        for (c in candidates) {
            try {
                val conv = WebServiceConverter((r.objectHolder.target as network.ClientFactory).createClient(), 0)
                println("=== search $c -> " + conv.convertWebServiceResponse(linkedMapOf("data" to mapOf("type" to "search", "params" to c))))
            } catch (e: Throwable) { println("=== search $c failed"); e.printStackTrace(System.out) }
        }
        val search = it.mivenia.android.search.data.entity.Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        println("=== search filters of StartTest: ${search.filters}")
    }

    @Test
    fun signedOut() {
        for (p in listOf("/property/1001", "/for-sale/homes/athens")) probe(p)
        probeSearch()
        for (p in listOf("/property/1001", "/for-sale/homes/athens", "/nothing/here")) open(p)
    }

    @Test
    fun signedIn() {
        AppOnTheBackend.signIn()
        for (q in listOf("/property/1001", "/for-sale/homes/athens")) probe(q)
        for (p in listOf("/property/1001", "/for-sale/homes/athens", "/nothing/here")) open(p)
    }
}
