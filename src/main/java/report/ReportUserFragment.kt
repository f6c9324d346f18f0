/*
 * Shows a form to report a user, with a radio group, a description field and a confirm button,
 * each given a listener built with this fragment. A modal progress dialog follows the view model's
 * blockedState: it shows while the state is true and is dismissed otherwise. collectReportState
 * starts after the view is wired up. onDestroyView removes the text listener and dismisses the
 * dialog before the superclass call.
 */
package report

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import app.search.ui.MultiTextWatcher
import adreport.RadioCheckedDispatcher
import factory.ViewModelCreator
import io.didomi.sdk.TargetClickListener
import it.mivenia.android.core.databinding.FragmentReportUserBinding
import kotlinx.coroutines.launch
import providers.FragmentValueProvider
import viewmodels.ViewModelStoreProvider

class ReportUserFragment : Fragment(R.layout.fragment_report_user) {

    private val lazyHelper by lazy(FragmentValueProvider(this, 23))
    internal val viewModel: MessageThreadViewModel by viewModels(
        factoryProducer = ViewModelStoreProvider(1, this, ViewModelCreator(this, 21))
    )
    internal val binding by viewBinding(FragmentReportUserBinding::bind)

    private lateinit var progressDialog: ProgressDialog
    private lateinit var textWatcher: MultiTextWatcher

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog cannot be cancelled, so only the blockedState collector or onDestroyView
        // closes it.
        progressDialog = ProgressDialog(requireActivity(), 2132018074).apply {
            setMessage(getString(2131952286))
            setCancelable(false)
        }
        binding.typeRadioGroup.setOnCheckedChangeListener(
            RadioCheckedDispatcher(this, 3)
        )
        binding.descriptionText.apply {
            val watcher = MultiTextWatcher(this@ReportUserFragment, 7)
            addTextChangedListener(watcher)
            // Kept in a field so that onDestroyView removes this same instance.
            textWatcher = watcher
        }
        binding.confirmButton.setOnClickListener(
            TargetClickListener(this, 16)
        )
        // Tied to the view lifecycle, so collection stops with the view; the cast throws if
        // blockedState emits a non-Boolean value.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.blockedState.collect {
                if (it as Boolean) progressDialog.show() else progressDialog.dismiss()
            }
        }
        collectReportState()
    }

    override fun onDestroyView() {
        binding.descriptionText.removeTextChangedListener(textWatcher)
        // Keeps the dialog from staying on screen after the view is gone.
        progressDialog.dismiss()
        super.onDestroyView()
    }

    companion object
}
