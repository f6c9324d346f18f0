/*
 * Builds a ProfileFragmentBinding from a fragment's inflated view, or, in mode 0, only checks that
 * its argument is a ViewBinding and returns Unit. The mode fixed at construction picks the branch
 * on every invoke call. Mode 0 is shared through the companion's noOp instance, and every other
 * mode runs the lookup chain. The chain looks up seventeen child views by resource id in a fixed
 * order and records each id before its lookup. It then either passes every view plus the root to
 * the binding constructor or throws, naming the first id that came back null.
 */
package app.menu

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import homepage.ProfileFragmentBinding
import it.mivenia.android.profile.widget.CountrySelectorView
import it.mivenia.android.profile.widget.DarkModeSelectorView
import it.mivenia.android.profile.widget.LanguageSelectorView
import it.mivenia.android.profile.widget.LoginView
import it.mivenia.android.profile.widget.ProfileSelectorView
import it.mivenia.android.profile.widget.UserInfoView

/**
 * Only the value of mode matters. 0 selects the cast-only branch, and any other value, such as the
 * 1 passed by ProfileFragment, selects the binding branch.
 */
class ProfileBindingFunction(val mode: Int) : Function1<Any, Any> {

    /**
     * Takes and returns Any to fit Function1<Any, Any>, so callers must cast the result, which is
     * Unit in mode 0 and a ProfileFragmentBinding in every other mode.
     */
    override fun invoke(p1: Any): Any {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException when the argument is not a ViewBinding; otherwise
                // nothing else happens.
                p1 as androidx.viewbinding.ViewBinding
                return Unit
            }
            else -> {
                // Throws ClassCastException if the argument is not a Fragment. requireView on the
                // next line throws IllegalStateException when the fragment has no view, so this
                // branch must only run while the fragment's view exists.
                val fragment = p1 as Fragment
                val view: View = fragment.requireView()
                // Holds the id of the first view that could not be found
                var id = 2131362248
                // Each lookup result is cast to a nullable view type. A missing view yields null
                // and stops the chain, while a view of another class throws ClassCastException
                // instead of reaching the error message below.
                val darkModeSelector = W4.a_2.n(view, 2131362248) as DarkModeSelectorView?
                if (darkModeSelector != null) {
                    // Because id is set before each lookup, a null result drops control out of
                    // every enclosing if with id still naming that view. For example, if
                    // darkModeSelector and recyclerTop resolve but titleView is null, id is
                    // 2131362955 when the throw is reached.
                    id = 2131362954
                    val recyclerTop = W4.a_2.n(view, 2131362954) as RecyclerView?
                    if (recyclerTop != null) {
                        id = 2131362955
                        val titleView = W4.a_2.n(view, 2131362955) as TextView?
                        if (titleView != null) {
                            id = 2131362956
                            val subtitleView = W4.a_2.n(view, 2131362956) as TextView?
                            if (subtitleView != null) {
                                id = 2131362957
                                val loginView = W4.a_2.n(view, 2131362957) as LoginView?
                                if (loginView != null) {
                                    id = 2131362958
                                    val loginButtonText = W4.a_2.n(view, 2131362958) as TextView?
                                    if (loginButtonText != null) {
                                        id = 2131362960
                                        val countrySelector = W4.a_2.n(view, 2131362960) as CountrySelectorView?
                                        if (countrySelector != null) {
                                            id = 2131362961
                                            val profileSelector = W4.a_2.n(view, 2131362961) as ProfileSelectorView?
                                            if (profileSelector != null) {
                                                id = 2131362963
                                                val languageSelector = W4.a_2.n(view, 2131362963) as LanguageSelectorView?
                                                if (languageSelector != null) {
                                                    id = 2131362964
                                                    val menuList = W4.a_2.n(view, 2131362964) as FrameLayout?
                                                    if (menuList != null) {
                                                        id = 2131362965
                                                        val loginButton = W4.a_2.n(view, 2131362965) as MaterialButton?
                                                        if (loginButton != null) {
                                                            id = 2131362966
                                                            // measureSelector is cast to the same
                                                            // ProfileSelectorView class as profileSelector, so
                                                            // only their ids tell the two apart.
                                                            val measureSelector = W4.a_2.n(view, 2131362966) as ProfileSelectorView?
                                                            if (measureSelector != null) {
                                                                id = 2131362968
                                                                val menuTitle = W4.a_2.n(view, 2131362968) as TextView?
                                                                if (menuTitle != null) {
                                                                    id = 2131362969
                                                                    val menuSubtitle = W4.a_2.n(view, 2131362969) as TextView?
                                                                    if (menuSubtitle != null) {
                                                                        id = 2131362971
                                                                        val userInfoView = W4.a_2.n(view, 2131362971) as UserInfoView?
                                                                        if (userInfoView != null) {
                                                                            id = 2131362973
                                                                            val termsText = W4.a_2.n(view, 2131362973) as TextView?
                                                                            if (termsText != null) {
                                                                                id = 2131363526
                                                                                // This is the last of the seventeen lookups. The
                                                                                // return below is reached only when every earlier
                                                                                // lookup was non-null.
                                                                                val recyclerBottom = W4.a_2.n(view, 2131363526) as RecyclerView?
                                                                                if (recyclerBottom != null) {
                                                                                    // The root itself must be a NestedScrollView, or
                                                                                    // this cast throws ClassCastException even after all
                                                                                    // lookups succeed. The arguments are passed by
                                                                                    // position in lookup order, so any change to the
                                                                                    // constructor's parameters has to be mirrored here.
                                                                                    return ProfileFragmentBinding(
                                                                                        view as NestedScrollView,
                                                                                        darkModeSelector,
                                                                                        recyclerTop,
                                                                                        titleView,
                                                                                        subtitleView,
                                                                                        loginView,
                                                                                        loginButtonText,
                                                                                        countrySelector,
                                                                                        profileSelector,
                                                                                        languageSelector,
                                                                                        menuList,
                                                                                        loginButton,
                                                                                        measureSelector,
                                                                                        menuTitle,
                                                                                        menuSubtitle,
                                                                                        userInfoView,
                                                                                        termsText,
                                                                                        recyclerBottom
                                                                                    )
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null. getResourceName turns the recorded
                // id into its resource name for the message, and it throws
                // Resources.NotFoundException itself if the id is unknown to these resources.
                val resName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resName")
            }
        }
    }

    companion object {
        /**
         * Holds no state beyond mode 0, so this single instance can be reused wherever a cast-only
         * function is needed.
         */
        val noOp = ProfileBindingFunction(0)
    }
}
