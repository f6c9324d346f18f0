/*
 * Shows one ad's note in an editable field with save and delete menu actions. The note params come
 * from the fragment arguments, the view model is created lazily from this fragment, and the
 * binding is built through the delegate with NoteBindingFunction. On view creation the toolbar
 * becomes the activity's action bar and this fragment registers as its menu provider; a coroutine
 * copies the view model's current note into the field, and the view model's route flow is
 * collected for the view's lifetime. Save and delete run in the view model's scope rather than the
 * view's.
 */
package app.coroutines

import activity.HostActivity
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.text.InputFilter
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LazyViewModelProvider
import app.account.SwitchLambda
import obnevan.ClickHandler
import obnevan.ViewModelFactoryProducer
import app.rx.SearchUiUtils
import app.search.ui.MultiTextWatcher
import app.support.AppUtils
import app.ui.anim.AnimatedFragmentCallback
import coroutines.CoroutineLauncher
import homepage.Task
import it.mivenia.android.core.R
import providers.LocaleProvider
import theme.ThemeUtils

class NoteFragment :
    Fragment(R.layout.fragment_note),
    AnimatedFragmentCallback {

    companion object

    /**
     * The delegate receives the type 1 function to build the binding and the shared type 0
     * function as its release callback.
     */
    val binding: Task by a_2.L(this, NoteBindingFunction(1), NoteBindingFunction.INSTANCE)

    // view model owned by this fragment, created through its own factory producer
    val viewModel: NoteViewModel by run {
        val factoryProducer = ViewModelFactoryProducer(19, this, SwitchLambda(this, 24))
        val owner = lazy(LazyThreadSafetyMode.NONE, LocaleProvider(LocaleProvider(this, 24), 25))
        // The store and the extras both come from the same owner lazy through ViewModelLazyLambda
        // types 0 and 1, so both read one owner, resolved on first access.
        LazyViewModelProvider(
            NoteViewModel::class,
            ViewModelLazyLambda(owner, 0),
            factoryProducer,
            ViewModelLazyLambda(owner, 1)
        )
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.fragment_note_menu, menu)
        // The delete item is hidden unless SearchUiUtils.isNotNullOrEmpty accepts the note the
        // screen was opened with; startedLifecycleLambda may show it again from the view model's
        // note.
        menu.findItem(R.id.menu_delete).apply {
            if (!SearchUiUtils.isNotNullOrEmpty(getNoteParams().note)) {
                isVisible = false
            }
        }
    }

    /** The params of the note, as the screen was opened with them. */
    @get:JvmName("noteParamsValue")
    val noteParams: NoteResultInputParams get() = getNoteParams()

    /**
     * Throws IllegalArgumentException when the arguments are missing or hold no
     * NoteResultInputParams under arg_note_params, so the screen must always be opened with them.
     */
    fun getNoteParams(): NoteResultInputParams = requireNotNull(
        arguments?.let {
            AppUtils.getParcelableCompat(
                it,
                "arg_note_params",
                NoteResultInputParams::class.java
            ) as NoteResultInputParams?
        }
    )

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
        when (menuItem.itemId) {
            R.id.menu_save -> {
                val noteViewModel = viewModel
                // The coroutine is launched in viewModelScope, not the view's scope, so the save
                // keeps running if the view is destroyed; returning true marks the item as
                // handled.
                CoroutineLauncher.launchCoroutine(
                    noteViewModel.viewModelScope, null, null,
                    { noteViewModel.saveNoteAndFinish() }, 3
                )
                true
            }
            R.id.menu_delete -> {
                val noteViewModel = viewModel
                CoroutineLauncher.launchCoroutine(
                    noteViewModel.viewModelScope, null, null,
                    { noteViewModel.deleteNoteAndFinish() }, 3
                )
                true
            }
            else -> {
                // Returning false leaves the item to other menu handlers.
                false
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val act = requireActivity() as HostActivity
        act.setSupportActionBar(binding.toolbar)
        // Passing viewLifecycleOwner removes the menu provider when the view is destroyed.
        act.addMenuProvider(this, viewLifecycleOwner)

        // This block runs only when the activity reports a support action bar, which the line
        // above has just set.
        act.supportActionBar?.run {
            binding.toolbar.setNavigationIcon(R.drawable.ic_close_24px)
            binding.toolbar.setNavigationIconTint(ThemeUtils.getThemeAttrOnPrimary(requireContext()))
            binding.toolbar.setNavigationOnClickListener(ClickHandler(this@NoteFragment, 14))
            setDisplayShowTitleEnabled(false)
        }

        // Caps the note at 500 characters; the filter truncates typed or pasted text beyond that.
        binding.inputNote.filters = arrayOf(InputFilter.LengthFilter(500))
        binding.inputNote.addTextChangedListener(MultiTextWatcher(this, 3))

        // Runs in the view lifecycle scope, so the fill is cancelled together with the view.
        CoroutineLauncher.launchCoroutine(
            viewLifecycleOwner.lifecycleScope, null, null,
            { startedLifecycleLambda() }, 3
        )
        // The view model's routes (back to the ad with the saved note) lead the screen.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.routeFlow.collect(ObserveEventsLambda(this@NoteFragment)) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the text currently typed in the field, not the view model's note, under
        // state_note.
        outState.putString("state_note", binding.inputNote.text.toString())
    }

    private fun startedLifecycleLambda() {
        // bind data to UI
        if (SearchUiUtils.isNotNullOrEmpty(viewModel.currentNote.value.note)) {
            // setTextKeepState replaces the text while keeping the field's cursor position.
            binding.inputNote.setTextKeepState(viewModel.currentNote.value.note)
            // This line can only show the delete item, never hide it, because the branch runs only
            // when the note is accepted as non-empty.
            binding.toolbar.menu.findItem(R.id.menu_delete)
                .setVisible(SearchUiUtils.isNotNullOrEmpty(viewModel.currentNote.value.note))
        }
    }
}
