/*
 * Hosts the picker as a Compose screen backed by a lazily created PickerViewModel2. onCreateView
 * returns a ComposeView that renders PickerScreenContent2 in mode 2. onViewCreated starts
 * PickerEventsCollector in the view lifecycle's scope. onResume records an analytics event chosen
 * by the host activity's intent action. writeArguments copies the fragment arguments into a
 * SavedStateHandle under fixed keys. viewModel is open, and the subclass overrides it with its own
 * provider.
 */
package picker

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LazyViewModelProvider
import app.account.ViewModelFactoryLambda
import app.bundle.BundleUtils
import androidx.compose.runtime.currentComposer
import app.common.OwnerLambda
import app.compat.SerializableApi34
import app.events.ChangeCountryEvent
import app.events.ChangeCurrencyEvent
import app.events.ChangeDarkModeEvent
import app.events.ChangeLanguageEvent
import app.events.ChangeMeasureUnitEvent
import user.tracking.AnalyticsManager
import app.parcel.ParcelableApi34
import obnevan.ViewModelFactoryProducer
import obnevan.ViewModelLazyLambda
import app.search.coroutines.CoroutineLauncher
import androidx.compose.ui.platform.ComposeView
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.widget.picker.model.PickerElement

open class PickerFragment : Fragment() {

    /**
     * Assigned once in init. The view model itself is created on the first read of value.
     */
    val viewModelLazy: LazyViewModelProvider<PickerViewModel2>

    init {
        // Builds the lazily created view model scoped to this fragment.
        val factory = ViewModelFactoryLambda(this, 16)
        val factoryProducer = ViewModelFactoryProducer(10, this, factory)
        val ownerProducer = OwnerLambda(this, 28)
        // LazyThreadSafetyMode.NONE uses no locking, so the first access must not race across
        // threads.
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerLambda(ownerProducer, 29))
        val viewModelClass = PickerViewModel2::class
        val storeProducer = ViewModelLazyLambda(owner, 18)
        val extrasProducer = ViewModelLazyLambda(owner, 19)
        viewModelLazy = LazyViewModelProvider(viewModelClass, storeProducer, factoryProducer, extrasProducer)
    }

    /**
     * Every read goes through the lazy provider, so the first read creates the view model.
     */
    open val viewModel: PickerViewModel2
        get() = viewModelLazy.value

    // Copies the fragment arguments into the given handle.
    fun SavedStateHandle.writeArguments() {
        val arguments = this@PickerFragment.arguments
        // Stored as null when the fragment has no arguments or the key is absent.
        this["search_args"] =
            arguments?.let { BundleUtils.getParcelableCompat(it, "search_args", Search::class.java) }
        this["title"] = this@PickerFragment.arguments?.getString("title")
        // Bundle.getBoolean returns false for a missing key, so null is stored only when arguments
        // themselves are null.
        this["is_double_picker"] = this@PickerFragment.arguments?.getBoolean("is_double_picker")
        // API 34 and newer use the typed lookup helper. Older versions fall back to the untyped
        // getSerializable with a safe cast, which yields null when the value is missing or is not
        // a HashMap.
        val infoPicker = this@PickerFragment.arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                SerializableApi34.getInfoPicker(args)
            } else {
                args.getSerializable("info_picker") as? HashMap<*, *>
            } as HashMap<*, *>?
        }
        this["info_picker"] = infoPicker
        val firstElements = this@PickerFragment.arguments?.let { args ->
            val parcelables = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ParcelableApi34.getParcelableArray(args, "elements_1", PickerElement::class.java)
            } else {
                args.getParcelableArray("elements_1")
            }
            // Every array entry must be a PickerElement, or the cast throws. A missing key leaves
            // the list null.
            parcelables?.map { it as PickerElement }
        }
        this["elements_1"] = firstElements
        this["key_selection_1"] = this@PickerFragment.arguments?.getString("key_selection_1")
        val secondElements = this@PickerFragment.arguments?.let { args ->
            val parcelables = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ParcelableApi34.getParcelableArray(args, "elements_2", PickerElement::class.java)
            } else {
                args.getParcelableArray("elements_2")
            }
            parcelables?.map { it as PickerElement }
        }
        this["elements_2"] = secondElements
        this["key_selection_2"] = this@PickerFragment.arguments?.getString("key_selection_2")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        val context = requireContext()
        val content = ComposeView(context)
        val screen = PickerScreenContent2(this, 2)
        // Mode 2 of PickerScreenContent2 casts its owner to PickerFragment and collects the view
        // model's uiState. The changed flags are passed as 0, so the first composition is never
        // skipped.
        content.setContent { screen.invoke(currentComposer, 0) }
        return content
    }

    final override fun onResume() {
        super.onResume()
        // When the activity, its intent or the action is null, or the action matches none of the
        // five names, nothing is tracked.
        val action = activity?.intent?.action
        if (action != null) {
            when (action) {
                "change_measure_unit" -> AnalyticsManager.track(ChangeMeasureUnitEvent)
                "change_currency" -> AnalyticsManager.track(ChangeCurrencyEvent)
                "change_country" -> AnalyticsManager.track(ChangeCountryEvent)
                "change_dark_mode" -> AnalyticsManager.track(ChangeDarkModeEvent)
                "change_language" -> AnalyticsManager.track(ChangeLanguageEvent)
            }
        }
    }

    final override fun onViewCreated(view: View, bundle: Bundle?) {
        // The collector runs in the view lifecycle's scope, which is cancelled when the view is
        // destroyed. Each new view therefore gets its own collection.
        CoroutineLauncher.launch(
            viewLifecycleOwner.lifecycleScope,
            null,
            null,
            PickerEventsCollector(this, null),
            3
        )
    }
}
