package app.search

import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import it.mivenia.android.core.databinding.BottomSheetHeaderBinding
import it.mivenia.android.core.databinding.FragmentCheckboxGroupBinding
import kotlinx.coroutines.launch
import java.io.Serializable

class CheckboxGroupBottomSheet : BottomSheetDialogFragment() {
    var shapeDrawable: MaterialShapeDrawable? = null

    /**
     * Binds from the fragment view through code 3; code 0 runs as the no-op destroy callback.
     */
    val binding: FragmentCheckboxGroupBinding by a_2.L(
        this,
        BindingFactory(3),
        BindingFactory.emptyListener
    )

    val bottomSheetHeaderBinding: BottomSheetHeaderBinding by a_2.L(
        this,
        BindingFactory(4),
        BindingFactory.clickListener
    )

    /**
     * The factory reads the arguments when the view model is first created, so they must be set
     * before first access.
     */
    val viewModel: CheckboxGroupViewModel by viewModels {
        FilterSelectionViewModel.Factory(selectedCheckboxes())
    }

    /** The view model as a lazy value, for the sheet's handlers. */
    @JvmField
    val viewModelDelegate: Lazy<CheckboxGroupViewModel> = lazy { viewModel }

    val bottomSheetCallback = E5.ExpandedSheetShapeCallback(this, 1)

    /**
     * Null when there is no parent fragment or it is not a CheckboxGroupListener; calls through it
     * are then skipped.
     */
    val dialogLoader by lazy { parentFragment as? CheckboxGroupListener }

    /** The parent fragment, told each time the selection changes; null when it does not listen. */
    val callbackLazy: Lazy<selection.SelectionCallback?> = lazy { parentFragment as? selection.SelectionCallback }

    /**
     * Checkbox selection passed in the fragment arguments.
     */
    @Suppress("DEPRECATION")
    fun selectedCheckboxes(): Map<*, *> {
        val bundle = requireArguments()
        // The typed getSerializable overload is only used from API 34 on.
        val serializable: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            bundle.getSerializable("selected_checkboxes", Serializable::class.java)
        } else {
            bundle.getSerializable("selected_checkboxes")
        }
        // Throws NullPointerException when the key is missing and ClassCastException when the
        // value is not a Map.
        return serializable!! as Map<*, *>
    }

    /** The checkbox selection passed in the fragment arguments. */
    val selectedCheckboxes: Map<*, *>
        get() = selectedCheckboxes()

    /** The filter data of the sheet's options ("count", "key<i>", "value<i>"), as its arguments give it. */
    @Suppress("UNCHECKED_CAST")
    val filters: Map<String, String>
        get() = selectedCheckboxes() as Map<String, String>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(2131558685, container, false)

    /**
     * The callback is removed before super so it does not stay registered on the dialog behavior
     * once the view is gone; a dialog that is not a BottomSheetDialog throws here.
     */
    override fun onDestroyView() {
        (dialog as BottomSheetDialog)
            .behavior
            .removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val shapeAppearanceModel = ShapeAppearanceModel.builder(requireContext(), 0, 2132017667).build()
        shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)

        (dialog as BottomSheetDialog)
            .behavior
            .addBottomSheetCallback(bottomSheetCallback)

        with(bottomSheetHeaderBinding) {
            labelTextView.text = requireArguments().getString("title")
            iconImageView.setOnClickListener { dismiss() }
        }

        binding.applyButton.setOnClickListener { viewModel.onApplyClicked() }

        dialogLoader?.onShown()

        // Forces the sheet fully expanded each time the dialog is shown.
        dialog?.setOnShowListener { dialogInterface ->
            (dialogInterface as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Collects the view model state only while the fragment is at least started.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on return, so the button is
            // reapplied from the latest state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { binding.applyButton.isEnabled = it.isApplyEnabled }
                }
            }
        }
    }

    companion object {

        /** Gives the expanded sheet [bottomSheet] of [sheet] the sheet's own shape. */
        @JvmStatic
        fun customizeDialog(sheet: CheckboxGroupBottomSheet, bottomSheet: View) {
            sheet.bottomSheetCallback.onStateChanged(bottomSheet, BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
