/*
 * Turns a single integer `kind` into one of many launch-and-return protocols for the AndroidX
 * Activity Result API. Each kind is a matching branch in the three overridden methods. The
 * activity result registry calls getSynchronousResult first; only when that returns null does it
 * call createIntent and start the activity, and then parseResult turns the returned code and
 * intent into a typed output. Input and output are both typed `Any`, so the caller must pass the
 * input class that the chosen kind casts to. A mismatch throws ClassCastException when the
 * contract is launched, not when it is built.
 */
package picker

import ad.detail.presenter2.AdDeleteResult
import ad.detail.presenter2.AdDetailInputById
import ad.detail.presenter2.AdDetailInputSaved
import ad.detail.presenter2.AdDetailNavigation
import ad.detail.presenter2.AdDetailNoteResultInput
import ad.detail.presenter2.AdDetailNoteResultOutput
import ad.detail.presenter2.AdStatusResult
import ad.detail.presenter2.DetailSubAdResultInput
import ad.detail.presenter2.SavedAdDetailResult
import admodel.ItemPosition
import adreport.AdReportErrorInput
import adreport.ReportErrorResult
import user.tracking.EntryPoint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcelable
import android.support.v4.media.session.ContactAdvertiserIntents
import android.util.Log
import android.util.Pair
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import app.booking.ui.AdLoadResult
import app.booking.ui.MediaInput
import choice.ChoiceItem
import app.contact.ContactAgencyInput
import app.contact.ContactAgencyListInput
import app.contact.ContactAgencyListOutput
import app.contact.ContactMessagingResult
import app.contact.MessagingThreadDetailInput
import app.contact.MessagingThreadDetailOutput
import app.editsearch.EditSearchInput
import app.editsearch.EditSearchMode
import app.editsearch.EditSearchResult
import app.filters.ui.FiltersResultInput
import app.filters.ui.FiltersResultOutput
import intents.PickerIntentFactory
import it.mivenia.android.ad.detail.notes.presentation.NoteActivity
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorActivity
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.feedback.presentation.SendFeedbackActivity
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.media.presentation.MediaActivity
import it.mivenia.android.search.data.entity.Search
import java.io.Serializable
import locations.SearchLocationMapper
import login.LoginIntentFactory
import login.LoginResultOutcome
import login.LoginScreenInput
import maps.CameraPosition
import app.media.ui.MediaResultInput
import app.media.ui.MediaResultOutput
import messaging.MessagingIntents
import navigation.ActivityIntents
import app.coroutines.NoteResultInput
import app.coroutines.NoteResultOutput
import ui.picker.ExpandablePickerResultInput
import ui.picker.ExpandablePickerResultOutput
import ui.picker.LocalityResultInput
import ui.picker.LocalityResultOutput
import ui.picker.MultiSelectPickerDialogResultInput
import ui.picker.MultiSelectPickerDialogResultOutput
import ui.picker.PickerDialogResultInput
import ui.picker.PickerDialogResultOutput
import app.rater.FeedbackInput
import app.rater.FeedbackResult
import searchnav.EditSearchIntentFactory
import login.LoginRequest
import signin.LoginResultOutput
import ui.valuation.PropertyValuationResultInput
import ui.valuation.PropertyValuationResultOutput

/**
 * The constructor argument fixes the behaviour for the life of the instance. For example, an
 * instance built with 21 always takes a MIME type string and returns a content Uri or null. Any
 * value outside 0..28, negative ones included, falls into the login branches of createIntent and
 * parseResult.
 */
class AppActivityContract(private val kind: Int) : ActivityResultContract<Any, Any?>() {
    /**
     * Builds the launch intent for the current kind. Kinds 0, 9–14, 17 and 24 return an intent the
     * caller already built. The other kinds either assemble one from the input's fields or
     * delegate to an intent factory.
     */
    override fun createIntent(context: Context, input: Any): Intent {
        return when (kind) {
            0 -> {
                (input as PickerResultInput).intent
            }

            1 -> {
                // Only the `args` of the sorting input reach the picker; parseResult for this kind
                // later reduces the selection to its id.
                PickerIntentFactory.newIntent(context, (input as SortingChooseResultInput).args)
            }

            2 -> {
                // Mode, opening point and source are copied from the request as they are; login
                // branch `else` below passes a literal mode of 0 instead.
                val request = input as LoginRequest
                LoginIntentFactory.createLoginIntent(context, request.mode, request.openingPoint, loginFrom = request.source)
            }

            3 -> {
                // The note parameters travel under "arg_note_params"; the result for this kind is
                // read back from the "note", "has_note_changed" and "position" extras.
                ActivityIntents.create(context, NoteActivity::class.java)
                    .putExtra("arg_note_params", (input as NoteResultInput).params)
            }

            4 -> {
                val editSearchInput = input as EditSearchInput
                // The boolean and the mode are fixed here, so every edit-search launch through
                // this contract uses false and STARRED_TO_RECENT regardless of the input.
                EditSearchIntentFactory.createIntent(
                    context,
                    editSearchInput.search,
                    editSearchInput.savedSearchId,
                    editSearchInput.searchName,
                    editSearchInput.lastUpdate,
                    false,
                    EditSearchMode.STARRED_TO_RECENT,
                    editSearchInput.openingPoint
                )
            }

            5 -> {
                val detailInput = input as AdDetailNoteResultInput
                AdDetailNavigation.newIntent(
                    context,
                    detailInput.ad,
                    detailInput.adStatus,
                    detailInput.adImagePosition,
                    entryPoint = detailInput.entryPoint
                )
            }

            6 -> {
                val detailInput = input as AdDetailInputById
                // Unlike kinds 5 and 7, the entry point is not taken from the input; every launch
                // of kind 6 reports Home, and kind 8 likewise always reports SavedAds.
                AdDetailNavigation.newIntent(
                    context,
                    detailInput.ad,
                    detailInput.position,
                    entryPoint = EntryPoint.Home
                )
            }

            7 -> {
                // Same factory as kind 5 but without an image position, so the factory's own
                // default for that parameter applies.
                val detailInput = input as DetailSubAdResultInput
                AdDetailNavigation.newIntent(
                    context,
                    detailInput.ad,
                    detailInput.adStatus,
                    entryPoint = detailInput.entryPoint
                )
            }

            8 -> {
                val detailInput = input as AdDetailInputSaved
                AdDetailNavigation.newIntent(
                    context,
                    detailInput.ad,
                    detailInput.position,
                    detailInput.subPosition,
                    entryPoint = EntryPoint.SavedAds
                )
            }

            // Kinds 9 to 14 only unwrap a ready-made intent; what differs between them is how
            // parseResult reads the reply.
            9 -> {
                (input as MediaInput).intent
            }

            10 -> {
                (input as PropertyValuationResultInput).intent
            }

            11 -> {
                (input as ExpandablePickerResultInput).intent
            }

            12 -> {
                (input as LocalityResultInput).intent
            }

            13 -> {
                (input as MultiSelectPickerDialogResultInput).intent
            }

            14 -> {
                (input as PickerDialogResultInput).intent
            }

            15 -> {
                // `var` because the request may be replaced below by a copy without its fill-in
                // intent.
                var request = input as IntentSenderRequest
                val intent = Intent(ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST)
                val fillInIntent = request.fillInIntent
                // When there is no fill-in intent, or it carries no options bundle, the request is
                // wrapped unchanged.
                if (fillInIntent != null) {
                    // Activity options travel on the request intent instead of the fill-in intent
                    val bundleExtra = fillInIntent.getBundleExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE)
                    if (bundleExtra != null) {
                        intent.putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, bundleExtra)
                        fillInIntent.removeExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE)
                        // Once the options bundle has been moved, a true value for this flag makes
                        // the request get rebuilt with a null fill-in intent while keeping the
                        // sender and both flag values. With false, the fill-in intent minus its
                        // options bundle stays in the request.
                        if (fillInIntent.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            request = IntentSenderRequest.Builder(request.intentSender)
                                .setFillInIntent(null)
                                .setFlags(request.flagsValues, request.flagsMask)
                                .build()
                        }
                    }
                }
                // The wrapped request is the possibly rebuilt one, so the options bundle is never
                // sent twice.
                intent.putExtra(ActivityResultContracts.StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST, request)
                // Logging happens only when verbose logging is enabled for the "FragmentManager"
                // tag; it has no effect on the returned intent.
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "CreateIntent created the following intent: $intent")
                }
                intent
            }

            16 -> {
                // The cast enforces the input type; the feedback screen receives no extras, and
                // parseResult reports only whether it finished with RESULT_OK.
                input as FeedbackInput
                ActivityIntents.create(context, SendFeedbackActivity::class.java)
            }

            // The caller's intent is launched as is; its result comes back as a raw
            // code-and-intent pair, unlike kind 24, which returns an ActivityResult.
            17 -> {
                (input as Intent)
            }

            18 -> {
                val ad = (input as AdReportErrorInput).ad
                // The id extra is the parent id when useParentId() is true. Otherwise it is
                // listingId, or getId() when listingId is null. For example, an ad with no listing
                // id and useParentId() false sends getId().
                ActivityIntents.create(context, AdReportErrorActivity::class.java)
                    .putExtra("extra_ad_id", if (ad.useParentId()) ad.parentId() else ad.listingId ?: ad.getId())
                    .putExtra("extra_ad_rty", ad.type)
            }

            19 -> {
                val mediaInput = input as MediaResultInput
                val items = mediaInput.items
                val intent = ActivityIntents.create(context, MediaActivity::class.java)
                intent.putExtra("adInfo", mediaInput.adInfo)
                // Picks the first item whose type equals the selected tab. With three items where
                // only the third matches, index is 2.
                val index = items.indexOfFirst { it.type == mediaInput.selectedTab }
                // indexOfFirst yields -1 when nothing matches, so the screen then opens on the
                // first tab.
                intent.putExtra("tab_position", if (index >= 0) index else 0)
                // The items are copied into a new ArrayList because putParcelableArrayListExtra
                // requires that type.
                intent.putParcelableArrayListExtra("items", ArrayList(items))
                intent
            }

            20 -> {
                val filtersInput = input as FiltersResultInput
                val search = filtersInput.search
                // The cast of entryPoint to Parcelable throws if the entry point given in the
                // input is not Parcelable. The last extra always tells the filters screen it was
                // opened from search results.
                Intent(context, FiltersActivity::class.java)
                    .putExtra("location_args", SearchLocationMapper.toLocationArgs(search, null))
                    .putExtra("search_args", search)
                    .putExtra("first_load", false)
                    .putExtra("entry_point", filtersInput.entryPoint as Parcelable)
                    .putExtra("search_results_args", true)
            }

            21 -> { // GetContent()
                val mimeType = input as String
                Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(mimeType)
            }

            22 -> { // RequestMultiplePermissions()
                // The array is passed straight through; an empty array never reaches this point,
                // because getSynchronousResult answers it first.
                @Suppress("UNCHECKED_CAST") val input1 = input as Array<String>
                Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
                    .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, input1)
            }

            23 -> { // RequestPermission()
                val input1 = input as String
                // Use RequestMultiplePermissions to generate the permissions request
                val permissions = arrayOf(input1)
                // A single permission is sent as a one-element array to the same system request
                // action as kind 22, so both kinds share one request format.
                Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
                    .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
            }

            24 -> { // StartActivityForResult()
                input as Intent
            }

            25 -> {
                // Unlike kind 15, the request is wrapped without inspecting or moving any activity
                // options bundle.
                Intent(ActivityResultContracts.StartIntentSenderForResult.ACTION_INTENT_SENDER_REQUEST)
                    .putExtra(ActivityResultContracts.StartIntentSenderForResult.EXTRA_INTENT_SENDER_REQUEST, input as IntentSenderRequest)
            }

            26 -> {
                // Kinds 26 and 27 use the same factory with different input classes; they differ
                // only in how the result is parsed.
                ContactAdvertiserIntents.createIntent(context, (input as ContactAgencyListInput).params)
            }

            27 -> {
                ContactAdvertiserIntents.createIntent(context, (input as ContactAgencyInput).params)
            }

            28 -> {
                // Thread, args, agency and agent are forwarded in that order, and the reply is
                // read back from the ad id and position extras.
                val messagingInput = input as MessagingThreadDetailInput
                MessagingIntents.createIntent(
                    context,
                    messagingInput.thread,
                    messagingInput.args,
                    messagingInput.agency,
                    messagingInput.agent
                )
            }

            else -> {
                // Reached for any kind not listed above; the mode is always 0 and only the opening
                // point is taken from the input.
                LoginIntentFactory.createLoginIntent(context, 0, (input as LoginScreenInput).openingPoint)
            }
        }
    }

    /**
     * A non-null return delivers its value to the caller straight away, and no activity is
     * started. Only the permission kinds can skip the launch.
     */
    override fun getSynchronousResult(context: Context, input: Any): SynchronousResult<Any?>? {
        when (kind) {
            // Content picking always needs the system picker, so it never has a synchronous
            // answer.
            21 -> { // GetContent()
                return null
            }

            22 -> { // RequestMultiplePermissions()
                @Suppress("UNCHECKED_CAST") val input1 = input as Array<String>
                // An empty request is answered at once with an empty map, so the system dialog
                // never opens for zero permissions.
                if (input1.isEmpty()) return SynchronousResult(emptyMap<String, Boolean>())

                // `all` stops at the first permission not yet granted. One missing grant forces
                // the full request for every permission in the array.
                val allGranted = input1.all {
                    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
                }

                // When everything is already granted, each requested name maps to true. For ["A",
                // "B"] the result is {A=true, B=true}.
                return if (allGranted) {
                    SynchronousResult(input1.associateWith { true })
                } else {
                    null
                }
            }

            23 -> { // RequestPermission()
                val input1 = input as String

                // Shortcut if the permission is already granted
                if (ContextCompat.checkSelfPermission(context, input1) == PackageManager.PERMISSION_GRANTED) {
                    // The caller receives true without any dialog; a denied permission always goes
                    // through the launched request.
                    return SynchronousResult(true)
                }

                // Otherwise fall back to normal permissions flow
                return null
            }

            else -> {
                // Every other kind uses the base contract's default result, and the base contract
                // always starts an activity.
                return super.getSynchronousResult(context, input)
            }
        }
    }

    /**
     * Maps the returned code and intent to the output type of the current kind. Most kinds give
     * null unless the code is RESULT_OK. Kinds 2, 7, 16, 18 and 27 and login branch `else` always
     * return an object holding a boolean. Kinds 15, 17, 24 and 25 return the raw code and intent.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        return when (kind) {
            0 -> {
                // With RESULT_OK the output is created even when the intent is null; only its
                // selection is then null.
                resultCode.takeIf { it == Activity.RESULT_OK }
                    ?.let { _ ->
                        PickerResultOutput(
                            intent?.let { IntentCompat.getParcelableExtra(it, "first_selection", ChoiceItem::class.java) }
                        )
                    }
            }

            1 -> {
                // Only the id of the chosen item is kept; it is null when the intent or the
                // "first_selection" extra is missing.
                resultCode.takeIf { it == Activity.RESULT_OK }
                    ?.let { _ ->
                        SortingChooseResultOutput(
                            intent?.let { IntentCompat.getParcelableExtra(it, "first_selection", ChoiceItem::class.java) }?.id
                        )
                    }
            }

            2 -> {
                LoginResultOutput(resultCode == Activity.RESULT_OK)
            }

            3 -> {
                // All four checks must pass; a missing "note" or "has_note_changed" extra yields
                // null even with RESULT_OK.
                if (resultCode == Activity.RESULT_OK && intent != null &&
                    intent.hasExtra("note") && intent.hasExtra("has_note_changed")
                ) {
                    val note = intent.getStringExtra("note")
                    val hasNoteChanged = intent.getBooleanExtra("has_note_changed", false)
                    // On API 34 and above the typed getter is used. Below that, the `as?` cast
                    // turns a value of another type into a null position instead of throwing.
                    val position = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        intent.getSerializableExtra("position", ItemPosition::class.java)
                    } else {
                        intent.getSerializableExtra("position") as? ItemPosition
                    }
                    NoteResultOutput(note, hasNoteChanged, position)
                } else {
                    null
                }
            }

            4 -> {
                resultCode.takeIf { it == Activity.RESULT_OK }
                    ?.let {
                        // Without an intent, both fields are null; with an intent that lacks the
                        // action extra, resultAction defaults to 1.
                        EditSearchResult(
                            searchEdited = intent?.let { data -> IntentCompat.getParcelableExtra(data, "result_search", Search::class.java) },
                            resultAction = intent?.getIntExtra("result_search_action", 1)
                        )
                    }
            }

            5 -> {
                resultCode.takeIf { it == Activity.RESULT_OK }
                    ?.let {
                        // updateNote is true whenever a "note" extra exists, even one holding
                        // null, so a note can be cleared. A missing status reads as -1.
                        AdDetailNoteResultOutput(
                            adStatus = intent?.getIntExtra("ad_status", -1) ?: -1,
                            note = intent?.getStringExtra("note"),
                            updateNote = intent?.hasExtra("note") ?: false
                        )
                    }
            }

            6 -> {
                // Both RESULT_OK and an "ad_status" extra are required. When the previous status
                // is missing, prevAdStatus is -1.
                intent?.takeIf { resultCode == Activity.RESULT_OK && it.hasExtra("ad_status") }
                    ?.let {
                        AdStatusResult(
                            adStatus = it.getIntExtra("ad_status", -1),
                            prevAdStatus = it.getIntExtra("previous_ad_status", -1),
                        )
                    }
            }

            7 -> {
                // The output reports a deletion only when the activity finished OK and the
                // configuration from ServiceLocator enables ad deletion; otherwise it is false.
                AdDeleteResult(
                    resultCode == Activity.RESULT_OK && ServiceLocator.getConfig().isAdDeletionEnabled()
                )
            }

            8 -> {
                resultCode.takeIf { it == Activity.RESULT_OK }
                    ?.let {
                        // A missing status extra or missing intent gives -1; a missing id gives
                        // null.
                        SavedAdDetailResult(
                            adStatus = intent?.getIntExtra("ad_status", -1) ?: -1,
                            adId = intent?.getStringExtra("ad_id"),
                        )
                    }
            }

            9 -> {
                // position is null when there is no intent at all, and -1 when the intent lacks
                // "ad_position_args".
                resultCode.takeIf { it == Activity.RESULT_OK }
                    ?.let {
                        AdLoadResult(
                            id = intent?.getStringExtra("ad_id_args"),
                            position = intent?.getIntExtra("ad_position_args", -1),
                        )
                    }
            }

            10 -> {
                resultCode.takeIf { it == Activity.RESULT_OK }
                    ?.let {
                        // The three strings are read independently; each is null if its extra is
                        // absent.
                        PropertyValuationResultOutput(
                            url = intent?.getStringExtra("url"),
                            fromQueryParams = intent?.getStringExtra("from"),
                            keyCommand = intent?.getStringExtra("command"),
                        )
                    }
            }

            11 -> {
                resultCode.takeIf { it == Activity.RESULT_OK }
                    ?.let {
                        // On RESULT_OK the reply must carry an "args" bundle holding a map under
                        // "expandable_multi_select_data". If either is absent, the null value
                        // cannot be cast to the non-null Map and the cast throws.
                        val selection = intent?.getBundleExtra("args")?.let { args ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                args.getSerializable("expandable_multi_select_data", Serializable::class.java)
                            } else {
                                args.getSerializable("expandable_multi_select_data")
                            }
                        }
                        ExpandablePickerResultOutput(
                            selectionMap = selection as Map<String, String>
                        )
                    }
            }

            12 -> {
                resultCode.takeIf { it == Activity.RESULT_OK }
                    ?.let {
                        LocalityResultOutput(
                            location = intent?.let { data -> IntentCompat.getParcelableExtra(data, "location_args", Location::class.java) },
                            cameraPosition = intent?.let { data -> IntentCompat.getParcelableExtra(data, "camera_position_args", CameraPosition::class.java) },
                        )
                    }
            }

            13 -> {
                // The map is read before the result code is checked; any value that is not a Map,
                // or is missing, becomes null through `as?`.
                val multiSelectData: Map<String, String>? = intent?.getBundleExtra("args")?.let { args ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        args.getSerializable("multi_select_data", Serializable::class.java)
                    } else {
                        args.getSerializable("multi_select_data")
                    }
                } as? Map<String, String>
                // A result needs both RESULT_OK and a map; after that check the `!!` cannot fail.
                // getValue requires a "value0" key in the map and throws NoSuchElementException
                // without one.
                resultCode.takeIf { it == Activity.RESULT_OK && multiSelectData != null }
                    ?.let { _ -> multiSelectData!! }
                    ?.let { map ->
                        MultiSelectPickerDialogResultOutput(
                            selectionMap = map,
                            firstSelection = ChoiceItem(map.getValue("value0"), "value0 desc")
                        )
                    }
            }

            14 -> {
                resultCode.takeIf { it == Activity.RESULT_OK }
                    ?.let {
                        // Same API-level split as in kind 3, but without a safe cast; the value is
                        // cast to a map when the output is built.
                        val infoPicker = intent?.let { data ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                data.getSerializableExtra("info_picker", Serializable::class.java)
                            } else {
                                data.getSerializableExtra("info_picker")
                            }
                        }
                        // With RESULT_OK the reply must carry an "info_picker" map. A missing
                        // intent or map makes the cast to a non-null Map throw. Both selections
                        // may be null.
                        PickerDialogResultOutput(
                            selectionMap = infoPicker as Map<String, String>,
                            firstSelection = IntentCompat.getParcelableExtra(intent!!, "first_selection", ChoiceItem::class.java),
                            secondSelection = IntentCompat.getParcelableExtra(intent, "second_selection", ChoiceItem::class.java),
                        )
                    }
            }

            // These kinds launch an intent sender or a plain intent, and the code and data are
            // handed back unchanged for the caller to read.
            15, 24, 25 -> {
                ActivityResult(resultCode, intent)
            }

            16 -> {
                FeedbackResult(resultCode == Activity.RESULT_OK)
            }

            17 -> {
                // This is android.util.Pair, so the caller reads `first` for the code and `second`
                // for the possibly null intent.
                Pair.create(resultCode, intent)
            }

            18 -> {
                ReportErrorResult(resultCode == Activity.RESULT_OK)
            }

            19 -> {
                resultCode.takeIf { it == Activity.RESULT_OK }
                    ?.let {
                        MediaResultOutput(
                            intent = intent
                        )
                    }
            }

            20 -> {
                resultCode.takeIf { it == Activity.RESULT_OK }
                    ?.let {
                        FiltersResultOutput(
                            search = intent?.let { data -> IntentCompat.getParcelableExtra(data, "search_args", Search::class.java) },
                            fromSavedSearch = intent?.getBooleanExtra("from_saved_search_args", false) ?: false
                        )
                    }
            }

            21 -> { // GetContent()
                // Any other result code, or RESULT_OK with a null intent, gives a null Uri.
                intent.takeIf { resultCode == Activity.RESULT_OK }?.data
            }

            22 -> { // RequestMultiplePermissions()
                // A cancelled request or a missing reply gives an empty map, just like a request
                // for zero permissions.
                if (resultCode != Activity.RESULT_OK || intent == null) {
                    emptyMap()
                } else {
                    val permissions = intent.getStringArrayExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS)
                    val grantResults = intent.getIntArrayExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS)
                    if (grantResults == null || permissions == null) {
                        emptyMap()
                    } else {
                        // Each grant code becomes true only when it equals PERMISSION_GRANTED. For
                        // [GRANTED, DENIED] the list is [true, false].
                        val permissionResults: MutableList<Boolean> = grantResults.mapTo(ArrayList(grantResults.size)) { it == PackageManager.PERMISSION_GRANTED }
                        // Names and results are paired by position, and zip stops at the shorter
                        // list. For ["A", "B"] with [true, false] the map is {A=true, B=false}.
                        permissions.filterNotNull().zip(permissionResults).toMap()
                    }
                }
            }

            23 -> { // RequestPermission()
                // A cancelled dialog or missing intent counts as not granted.
                if (intent == null || resultCode != Activity.RESULT_OK) {
                    false
                } else {
                    val grantResults = intent.getIntArrayExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS)
                    // The request holds one permission, so `any` is true exactly when its single
                    // grant code is PERMISSION_GRANTED. A missing grant array gives false.
                    grantResults?.any { it == PackageManager.PERMISSION_GRANTED } ?: false
                }
            }

            26 -> {
                // Same extras as kinds 9 and 28. A missing intent leaves adId and position null,
                // and a missing position extra gives -1.
                resultCode.takeIf { it == Activity.RESULT_OK }
                    ?.let {
                        ContactAgencyListOutput(
                            adId = intent?.getStringExtra("ad_id_args"),
                            position = intent?.getIntExtra("ad_position_args", -1)
                        )
                    }
            }

            27 -> {
                // No extras are read; a sent message is inferred from RESULT_OK alone.
                ContactMessagingResult(
                    messageSent = resultCode == Activity.RESULT_OK
                )
            }

            28 -> {
                resultCode.takeIf { it == Activity.RESULT_OK }
                    ?.let {
                        // The output is null on any other code, so the caller sees no output
                        // object at all for a cancelled thread screen.
                        MessagingThreadDetailOutput(
                            id = intent?.getStringExtra("ad_id_args"),
                            position = intent?.getIntExtra("ad_position_args", -1)
                        )
                    }
            }

            else -> {
                // Pairs with login branch `else` of createIntent. Any kind outside 0..28 reports
                // only whether login finished with RESULT_OK.
                LoginResultOutcome(resultCode == Activity.RESULT_OK)
            }
        }
    }
}
