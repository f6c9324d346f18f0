package it.mivenia.android.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The view helpers that the search tests share: finding views, the fragments held, the texts shown. */
object SearchScreens {

    fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The Compose nodes under [root] as a tap or an accessibility service sees them (merged). */
    fun composeNodes(root: View): List<SemanticsNode> = hosts(root).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun hosts(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { hosts(view.getChildAt(it)) } else emptyList())

    /** The texts that a Compose node shows. */
    fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Taps the [nth] Compose node that shows [text], as a user's tap runs its click action. */
    fun composeTap(root: View, text: String, nth: Int = 0) {
        val node = composeNodes(root).filter { SemanticsActions.OnClick in it.config && texts(it).any { t -> t == text || t.startsWith("$text ") } }.getOrNull(nth)
            ?: throw AssertionError("Nothing takes a tap on '$text' in " + composeNodes(root).map(::texts))
        node.config[SemanticsActions.OnClick].action!!.invoke()
        frames(60)
    }

    /** Types [text] into the [index]th Compose text field under [root] and presses the keyboard's action. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun composeType(root: View, index: Int, text: String) {
        val field = composeNodes(root).filter { SemanticsActions.SetText in it.config }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        frames(5)
        hosts(root).forEach { it.measureAndLayoutForTest() }
        composeNodes(root).filter { SemanticsActions.OnImeAction in it.config }[index].config[SemanticsActions.OnImeAction].action!!.invoke()
        frames(30)
    }

    /** Lets [count] frames of 16 ms pass on the main looper, so that Compose's animations run. */
    fun frames(count: Int) = repeat(count) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /**
     * The errors logged so far (the app's log tree writes the app's own ones there too), less the
     * analytics client's ("Segment"), whose settings server the host can't reach.
     */
    fun loggedErrors(): List<String> = org.robolectric.shadows.ShadowLog.getLogs()
        .filter { it.type >= android.util.Log.ERROR && it.tag != "Segment" }.map { "${it.tag}: ${it.msg} ${it.throwable}" }
}
