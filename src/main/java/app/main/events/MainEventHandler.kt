/*
 * Handles results delivered back to MainActivity and forwards them to its presenter. One class
 * implements the activity-result, fragment-result, tooltip-dismiss, result and bottom-navigation
 * callbacks, and the type passed at construction picks which activity result it handles. Fragment
 * results show a styled snackbar anchored to the bottom navigation, while tab picks and tooltip
 * dismissals go straight to the presenter. onActivityResult unpacks the result object by type:
 * web-view command outputs open pages, reload preferences or open My Home, login results hide
 * presenter views, and returned data is relayed to HomePageFragment.
 */
package app.main.events

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.ui.tooltip.TooltipDismissListener
import callbacks.ResultListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import android.view.MenuItem
import databinding.HomePageBinding
import databinding.bottomNavigation
import feedback.SnackbarStyler
import it.mivenia.android.MainActivity
import loginresult.LoginOutcome
import login.LoginWebViewResultOutput
import snackbar.SnackbarBuilder
import ui.valuation.PropertyValuationResultOutput

/**
 * Every callback works on the same activity. Only onActivityResult reads type, so the other
 * methods act the same for every instance.
 */
class MainEventHandler(val activity: MainActivity, val type: Int) : ActivityResultCallback<Any?>, FragmentResultListener, TooltipDismissListener, ResultListener,
   NavigationBarView.OnItemSelectedListener {

   /**
    * The key and bundle are not read, so every fragment result delivered here shows the same
    * snackbar: 2131952086 in the container, anchored to the bottom navigation and given style 1.
    */
   override fun onFragmentResult(key: String, bundle: Bundle) {
      MainActivity.INITIAL_TAB_INDEX
      val view = activity.presenter.activity
      val container: FrameLayout = (view.binding as HomePageBinding).container
      val bottomNavigation: BottomNavigationView = (view.binding as HomePageBinding).bottomNavigation
      val snackbar: SnackbarBuilder = SnackbarBuilder.make(container, 2131952086, 0)
      snackbar.anchorTo(bottomNavigation)
      val styler = SnackbarStyler(snackbar, snackbar.view)
      styler.setStyle(1)
      styler.show()
   }

   /**
    * Type 6: a tab of the bottom navigation was picked; the presenter shows its screen and tells
    * whether the tab becomes the selected one.
    */
   override fun onNavigationItemSelected(item: MenuItem): Boolean =
      activity.presenter.onNavigationItemSelected(item.itemId)

   /**
    * Type 4: the tooltip that tells where the push notifications moved was closed; [notifyListener]
    * is false when it was closed by a touch outside it.
    */
   override fun onTooltipDismissed(notifyListener: Boolean) {
      activity.presenter.onPushMovedTooltipDismissed(notifyListener)
   }

   /**
    * Branches 0, 1, 8, 10, 11 and the fallback accept a null output and do nothing with it.
    * Branches 5, 7 and 9 cast to non-null types, so a null or wrongly typed result throws.
    */
   override fun onActivityResult(res: Any?) {
      val activity = this.activity
      // The handled result depends on which MainActivity callback this instance stands for.
      when (type) {
         0 -> {
            MainActivity.INITIAL_TAB_INDEX
            // A null output is ignored. "refresh" reloads preferences with update(true, true),
            // "toBoardMyHome" opens its url when one is present, and any other command does
            // nothing.
            val output = res as PropertyValuationResultOutput?
            if (output != null) {
               val keyCommand: String? = output.keyCommand
               if (keyCommand == "refresh") {
                  activity.presenter.preferences.update(true, true)
               } else if (keyCommand == "toBoardMyHome") {
                  val url: String? = output.url
                  if (url != null) {
                     activity.presenter.activity.openMyHome(url)
                  }
               }
               if ("refresh" == keyCommand) {
                  activity.presenter.preferences.update(true, true)
               }
            }
         }
         1 -> {
            MainActivity.INITIAL_TAB_INDEX
            val output = res as LoginWebViewResultOutput?
            if (output != null) {
               val presenter = activity.presenter
               // loginFrom picks which presenter view to hide: 5 loading, 1 error, 4 toolbar, 6
               // empty, 7 tab bar and 8 overlay. Any other value hides nothing.
               when (output.loginFrom) {
                  5 -> presenter.loadingView.hide()
                  1 -> presenter.errorView.hide()
                  4 -> presenter.toolbar.hide()
                  6 -> presenter.emptyView.hide()
                  7 -> presenter.tabBar.hide()
                  8 -> presenter.overlayView.hide()
               }
            }
         }
         5 -> {
            MainActivity.INITIAL_TAB_INDEX
            // Type 5 hands the ActivityResult to oneTapSignInWrapper as it is.
            activity.oneTapSignInWrapper.onActivityResult(res as ActivityResult)
         }
         7 -> {
            // A failed outcome leaves the loading view as it is; only success hides it.
            val outcome: LoginOutcome = res as LoginOutcome
            MainActivity.INITIAL_TAB_INDEX

            if (outcome.success) {
               activity.presenter.loadingView.hide()
            }
         }
         8 -> {
            val output = res as PropertyValuationResultOutput?
            MainActivity.INITIAL_TAB_INDEX
            if (output != null) {
               val keyCommand: String? = output.keyCommand
               // A null keyCommand, or one not listed below, is ignored. fromQueryParams is read
               // before the match and passed to the page-opening calls.
               if (keyCommand != null) {
                  val fromQueryParams = output.fromQueryParams
                  when (keyCommand) {
                     "updatePhone" -> {
                        // "updatePhone" leads to a login request rather than to a page.
                        activity.presenter.requestLoginIfNeeded()
                     }
                     "toFunnelSellProperty" -> {
                        activity.presenter.appendFromQuery(fromQueryParams)
                     }
                     "refresh" -> {
                        activity.presenter.preferences.update(true, true)
                     }
                     "toLandingSellProperty" -> {
                        activity.presenter.openWebHelpPage(fromQueryParams)
                     }
                     "toLandingPublish" -> {
                        activity.presenter.openWebProfilePage(fromQueryParams)
                     }
                     "toBoardMyHome" -> {
                        val url: String? = output.url
                        if (url != null) {
                           activity.presenter.activity.openMyHome(url)
                        }
                     }
                  }
               }
            }
         }
         9 -> {
            MainActivity.INITIAL_TAB_INDEX
            val result = res as ActivityResult
            // Cancelled results, and results that arrive while no
            // HomePageFragment is attached, are dropped.
            if (result.resultCode == Activity.RESULT_OK && activity.supportFragmentManager.findFragmentByTag("HomePageFragment") != null) {
               // Example: RESULT_OK with an Intent but no extras delivers nothing.
               val data = result.data
               if (data != null) {
                  val extras = data.extras
                  if (extras != null) {
                     // The fragment is looked up again here. The extras are set as result "5001"
                     // on its parent FragmentManager, so only listeners registered there for that
                     // key receive them.
                     val homePageFragment = activity.supportFragmentManager.findFragmentByTag("HomePageFragment")
                     if (homePageFragment != null) {
                        homePageFragment.parentFragmentManager.setFragmentResult("5001", extras)
                     }
                  }
               }
            }
         }
         10 -> {
            MainActivity.INITIAL_TAB_INDEX
            val output = res as PropertyValuationResultOutput?
            if (output != null) {
               val keyCommand: String? = output.keyCommand
               // Type 10 handles two commands. "toFunnelPublish" opens the web search page with
               // fromQueryParams, and "toOpenUrl" hands a non-null url to any app that handles
               // ACTION_VIEW.
               if (keyCommand == "toFunnelPublish") {
                  val fromQueryParams = output.fromQueryParams
                  activity.presenter.openWebSearchPage(fromQueryParams)
               } else if (keyCommand == "toOpenUrl") {
                  val url = output.url
                  if (url != null) {
                     val intent = Intent(Intent.ACTION_VIEW)
                     intent.setData(Uri.parse(url))
                     activity.startActivity(intent)
                  }
               }
            }
         }
         11 -> {
            MainActivity.INITIAL_TAB_INDEX
            val output = res as PropertyValuationResultOutput?
            if (output != null) {
               val keyCommand: String? = output.keyCommand
               if (keyCommand != null) {
                  val fromQueryParams = output.fromQueryParams
                  // Type 11 acts on four commands; any other command, including "refresh", does
                  // nothing.
                  when (keyCommand) {
                     "toFunnelPublish" -> {
                        activity.presenter.openWebSearchPage(fromQueryParams)
                     }
                     "toLandingAppraisal" -> {
                        activity.presenter.openWebContactPage(fromQueryParams)
                     }
                     "toLandingPublish" -> {
                        activity.presenter.openWebProfilePage(fromQueryParams)
                     }
                     "toBoardMyHome" -> {
                        val url: String? = output.url
                        if (url != null) {
                           activity.presenter.activity.openMyHome(url)
                        }
                     }
                  }
               }
            }
         }
         else -> {
            MainActivity.INITIAL_TAB_INDEX
            val output = res as PropertyValuationResultOutput?
            if (output != null) {
               val keyCommand: String? = output.keyCommand
               if (keyCommand != null) {
                  val fromQueryParams = output.fromQueryParams
                  // Each matched command returns, so the preferences update below runs only for a
                  // null or unmatched keyCommand. Example: "refresh" reaches update(true, true),
                  // while "toLandingAppraisal" does not.
                  when (keyCommand) {
                     "changeEmail" -> {
                        val presenter = activity.presenter
                        // searchOpened is set before requestLoginIfNeeded, so it already holds
                        // true during that call.
                        presenter.searchOpened = true
                        presenter.requestLoginIfNeeded()
                        return
                     }
                     "toFunnelSellProperty" -> {
                        activity.presenter.appendFromQuery(fromQueryParams)
                        return
                     }
                     "toLandingAppraisal" -> {
                        activity.presenter.openWebContactPage(fromQueryParams)
                        return
                     }
                     "toLandingSellProperty" -> {
                        activity.presenter.openWebHelpPage(fromQueryParams)
                        return
                     }
                  }
               }
               activity.presenter.preferences.update(true, true)
               activity.presenter
            }
         }
      }
   }

}
