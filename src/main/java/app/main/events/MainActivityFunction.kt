/*
 * Dispatches one of several MainActivity actions through a single Function1, chosen by the type
 * given at construction. Type 6 handles a back press on the home screen: it switches to a fixed
 * tab, returns to TabsActivity, pops the presenter's fragment stack, or hands the press on. Types
 * 0 to 5 launch a coroutine on the activity's lifecycleScope and return false. Type 7 launches an
 * IntentSender through the image picker launcher, and any other type fills in an
 * AlertDialogBuilder.
 */
package app.main.events

import android.content.Intent
import android.content.IntentSender
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.lifecycleScope
import app.common.util.AlertDialogBuilder
import app.events.FilterSource
import app.events.SearchNavigationEvent
import app.logging.AppLogger
import app.presentation.MainPresenter
import databinding.HomePageBinding
import databinding.bottomNavigation
import it.mivenia.android.MainActivity
import it.mivenia.android.presentation.TabsActivity
import kotlinx.coroutines.launch
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint

class MainActivityFunction(val activity: MainActivity, val type: Int) : Function1<Any?, Any?> {

   override fun invoke(parameterValue: Any?): Any? {
      val analytics = AnalyticsManager
      val activity = this.activity

      // The result is false for the coroutine-launching types and Unit for the rest. The class the
      // argument must have also depends on the type.
      return when (type) {
         6 -> {
            val callback = parameterValue as OnBackPressedCallback
            MainActivity.INITIAL_TAB_INDEX

            // When another tab is selected, back does not leave the screen; it only selects tab
            // 2131363266 (see the else branch).
            if ((activity.binding as HomePageBinding).bottomNavigation.selectedItemId == 2131363266) {
               if (activity.presenter.fragmentStack.size > 1) {
                  // If more than one fragment is stacked but no SearchResultsFragment is found,
                  // this press does nothing.
                  if (activity.supportFragmentManager.findFragmentByTag("SearchResultsFragment") != null) {
                     val presenter = activity.presenter
                     val presenterActivity = presenter.activity
                     // A pending action of 1 or 2 returns to TabsActivity and passes that value as
                     // the search origin. It is then set to NONE, so the next back press pops the
                     // fragment stack instead.
                     if (presenter.pendingMenuAction == 1 || presenter.pendingMenuAction == 2) {
                        AppLogger.info("MainPresenter", "Navigate back to TabsActivity")
                        val action = presenter.pendingMenuAction
                        val callerTitle = presenterActivity.getString(2131952656)
                        val entryPoint = EntryPoint.SearchResultsList
                        // FLAG_ACTIVITY_SINGLE_TOP makes Android reuse a TabsActivity already at
                        // the top of the task, delivering the intent to it instead of creating
                        // another instance.
                        val intent = Intent(presenterActivity, TabsActivity::class.java)
                           .putExtra("extra_collection_type", 0)
                           .putExtra("extra_search_status", 2)
                           .putExtra("extra_search_origin", action)
                           .putExtra("extra_toolbar_title", callerTitle)
                           .putExtra("extra_start_tab_position", 1)
                           .putExtra("entry_point", entryPoint as Parcelable)
                           .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        presenterActivity.startActivity(intent)
                        presenter.pendingMenuAction = MainPresenter.PENDING_MENU_ACTION_NONE
                     } else if ((presenterActivity.binding as HomePageBinding).bottomNavigation.selectedItemId == 2131363266) {
                        analytics.track(SearchNavigationEvent.BACK)
                        // The pop happens before resumePendingNavigation, so that call sees the
                        // stack one entry shorter.
                        presenter.fragmentStack.pop()
                        presenter.resumePendingNavigation()
                     }
                  }
               } else {
                  // The callback is disabled before re-dispatching: while it stays enabled, the
                  // dispatcher would call it again and loop. Once it is disabled, the press
                  // reaches the next enabled callback or the default behaviour.
                  callback.isEnabled = false
                  activity.onBackPressedDispatcher.onBackPressed()
               }
            } else {
               activity.selectMenuItem(2131363266)
            }
            Unit
         }
         2 -> {
            MainActivity.INITIAL_TAB_INDEX
            // lifecycleScope cancels the coroutine when the activity is destroyed.
            activity.lifecycleScope.launch(block = MortgageDataCoroutine(activity))
            false
         }
         4 -> {
            MainActivity.INITIAL_TAB_INDEX
            activity.lifecycleScope.launch(block = PropertyValuationWebViewCoroutine(activity))
            false
         }
         5 -> {
            MainActivity.INITIAL_TAB_INDEX
            activity.lifecycleScope.launch(block = LoginLayoutCoroutine(activity))
            false
         }
         1 -> {
            MainActivity.INITIAL_TAB_INDEX
            activity.lifecycleScope.launch(block = ProfileOnboardingCoroutine(activity))
            false
         }
         7 -> {
            val sender = parameterValue as IntentSender
            MainActivity.INITIAL_TAB_INDEX

            val request = IntentSenderRequest.Builder(sender).build()
            activity.imagePickerLauncher.launch(request, null)
            Unit
         }
         0 -> {
            val booleanValue = parameterValue as Boolean
            MainActivity.INITIAL_TAB_INDEX
            // A false value tracks a dismissal first; the login coroutine starts whether the value
            // is true or false.
            if (!booleanValue) {
               analytics.track(FilterSource.DISMISSED)
            }
            activity.lifecycleScope.launch(block = MyHomeLoginCoroutine(activity))
            false
         }
         3 -> {
            MainActivity.INITIAL_TAB_INDEX
            activity.lifecycleScope.launch(block = OpenMyHomeWebViewCoroutine(activity))
            false
         }
         else -> {
            // This is the fallback for any type not listed above. The argument must be an
            // AlertDialogBuilder, which gets a message and a positive button with no click
            // listener.
            val builder = parameterValue as AlertDialogBuilder
            MainActivity.INITIAL_TAB_INDEX

            builder.setMessage(activity.getString(2131952864))
            builder.setPositiveButton(17039370, null)
            Unit
         }
      }
   }
}
