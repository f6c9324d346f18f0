/*
 * Reacts to content-change notifications from ImmoContentProvider by comparing the changed Uri
 * against the provider's known Uris and updating MainActivity's home screen. With type 0 it shows
 * or hides the sync progress, handles a sync auth error, and keeps two badges in step with the
 * logged user's push count and the unread message count. Any other type reruns the presenter's
 * user task on every change. When the user Uri changed and the user is anonymous, it also trims
 * the fragment stack and clears both badges.
 */
package app.main.events

import android.net.Uri
import android.view.View
import app.presentation.MainPresenterCallbacks
import databinding.HomePageBinding
import databinding.syncProgress
import it.mivenia.android.MainActivity
import it.mivenia.android.database.ImmoContentProvider

class ContentChangeObserver(val activity: MainActivity, val type: Int) : Function2<Any?, Any?, Any?> {

   override fun invoke(parameterValue: Any?, parameterValue2: Any?): Any? {

      val activity = this.activity
      val type = type

      // Only the second argument is read; it must be a Uri or null, or the cast throws
      // ClassCastException.
      val uri = parameterValue2 as Uri?

      MainActivity.INITIAL_TAB_INDEX

      // The checks under 0 are separate ifs rather than else-ifs, so one Uri can trigger more than
      // one of them.
      when (type) {
         0 -> {
            if (ImmoContentProvider.syncStartForceUri == uri) {
               (activity.presenter.activity.binding as HomePageBinding).syncProgress
                  .setVisibility(View.VISIBLE)
            }
            if (ImmoContentProvider.syncEndUri == uri) {
               val presenterActivity = activity.presenter.activity
               if ((presenterActivity.binding as HomePageBinding)
                     .syncProgress.getVisibility() == View.VISIBLE
               ) {
                  (presenterActivity.binding as HomePageBinding).syncProgress.setVisibility(
                     View.GONE
                  )
               }
            }
            // An auth error during sync shows a feedback bar, clears both badges and then runs
            // profileStore with a null argument.
            if (ImmoContentProvider.syncAuthErrorUri == uri) {
               val mainPresenter = activity.presenter
               val presenterActivity = mainPresenter.activity
               presenterActivity.showFeedbackBar(2131952205)
               presenterActivity.removeBadge(2131363259)
               presenterActivity.removeBadge(2131363262)
               mainPresenter.profileStore.execute(null)
            }
            if (ImmoContentProvider.notificationsUri == uri) {
               val presenter = activity.presenter
               val currentUser = presenter.userRepository.getCurrentUser()
               // When there is no user, or the user is not logged in, the badge is left as it was.
               if (currentUser != null && currentUser.isLogged) {
                  val pushCount = currentUser.getPushCount()
                  val presenterActivity = presenter.activity
                  if (pushCount > 0) {
                     presenterActivity.setBadge(2131363259)
                  } else {
                     presenterActivity.removeBadge(2131363259)
                  }
               }
            }
            if (uri != null) {
               val messagesUri = ImmoContentProvider.messagesUri.toString()
               val changedUri = uri.toString()
               // Matching is by substring, so any Uri whose text contains the messages Uri counts,
               // such as a longer path or one with a fragment.
               if (changedUri.contains(messagesUri, false)) {
                  // The URI fragment carries the unread messages count.
                  var count = -1
                  // Example: a fragment of "3" gives 3 and sets the badge, and "0" removes it. A
                  // missing or non-numeric fragment keeps -1 and leaves the badge unchanged.
                  try {
                     val fragment = uri.fragment
                     if (fragment != null) {
                        count = fragment.toInt()
                     }
                  } catch (e: NumberFormatException) {
                  }

                  if (count > 0) {
                     activity.setBadge(2131363262)
                  } else if (count == 0) {
                     activity.removeBadge(2131363262)
                  }
               }
            }
         }
         else -> {
            val presenter = activity.presenter
            val callbacks = MainPresenterCallbacks(presenter, 0)
            // This runs for every change seen with a non-zero type, before the user Uri check and
            // whatever its result.
            presenter.userTask.execute(callbacks)
            if (ImmoContentProvider.userUri == uri) {
               val mainPresenter = activity.presenter
               val user = mainPresenter.userRepository.getCurrentUser()
               if (user != null && user.is_anonymous == true) {
                  // The stack is popped only while it has more than one entry, so its bottom entry
                  // always stays.
                  if (mainPresenter.fragmentStack.size > 1) {
                     mainPresenter.fragmentStack.pop()
                  }
                  val presenterActivity = mainPresenter.activity
                  presenterActivity.removeBadge(2131363259)
                  presenterActivity.removeBadge(2131363262)
               }
            }
         }
      }

      return Unit
   }

}
