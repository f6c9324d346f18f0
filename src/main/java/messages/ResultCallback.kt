package messages

import activityresult.ActivityOutcome
import activityresult.OutcomeCallback
import android.app.Activity
import callbacks.ResultCallbackInterface

class ResultCallback(
  val fragment: MessagingThreadsFragment,
  val branch: Int
) : ResultCallbackInterface, OutcomeCallback<ActivityOutcome> {
  /**
   * Non-OK results are ignored in both branches.
   */
  override fun onOutcome(result: ActivityOutcome) {
    when (branch) {
      1 -> {
        val result: ActivityOutcome = result

        if (result.resultCode == Activity.RESULT_OK) {
          // Branch 1 handles the login result.
          fragment.companion.onLoginSucceeded()
        }
      }
      else -> {
        val result: ActivityOutcome = result

        if (result.resultCode == Activity.RESULT_OK) {
          // Every other branch reloads the thread list.
          fragment.reloadThreads()
        }
      }
    }
  }
}
