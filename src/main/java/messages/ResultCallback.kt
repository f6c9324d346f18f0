/*
 * Handles activity results for the threads fragment, and only a RESULT_OK result triggers any
 * action. Branch 1 reports a successful login to the fragment's companion, while every other
 * branch code reloads the thread list. Cancelled or failed results do nothing.
 */
package messages

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ResultCallback(
  val fragment: MessagingThreadsFragment,
  val branch: Int
) : ActivityResultCallback<ActivityResult> {
  override fun onActivityResult(result: ActivityResult) {
    when (branch) {
      1 -> {
        val result: ActivityResult = result

        if (result.resultCode == Activity.RESULT_OK) {
          fragment.companion.onLoginSucceeded()
        }
      }
      else -> {
        val result: ActivityResult = result

        if (result.resultCode == Activity.RESULT_OK) {
          fragment.reloadThreads()
        }
      }
    }
  }
}
