package contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import picker.AppActivityContract

/**
 * The app's activity result contract of [kind] for launches that start an activity with an
 * intent and get back its [ActivityResult].
 */
class ResultContract(kind: Int) : ActivityResultContract<Intent, ActivityResult>() {

    private val contract = AppActivityContract(kind)

    override fun createIntent(context: Context, input: Intent): Intent = contract.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        contract.parseResult(resultCode, intent) as ActivityResult
}
