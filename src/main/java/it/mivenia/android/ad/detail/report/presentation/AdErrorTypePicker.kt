package it.mivenia.android.ad.detail.report.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import binding.MultiViewBinding
import com.google.android.material.radiobutton.MaterialRadioButton
import it.mivenia.android.R
import errors.ErrorType
import strings.isNotNullOrEmpty

/**
 * Custom widget to let users to select ad error type from a dynamic given set.
 */
class AdErrorTypePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Bindings.
     */
    private val binding = MultiViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Left and right padding to apply to each error type button.
     */
    private val horizontalPadding = resources
        .getDimensionPixelSize(R.dimen.keyline_2)

    /**
     * Registered listener to track when checked error type changes.
     */
    var onCheckedChangeListener: RadioGroup.OnCheckedChangeListener? = null

    init {
        //
        // Orientation.
        //
        orientation = VERTICAL

        val radioGroup = binding.radioGroup
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onCheckedChangeListener?.onCheckedChanged(group, checkedId)
        }
    }

    /**
     * Set [errorTypeList] available for users to select.
     * Ensures error is cleared automatically if a new error type list is set.
     */
    fun setErrorTypes(errorTypeList: List<ErrorType>) {
        // A new list always starts without a visible error.
        setError(null)
        // Old buttons are removed, so any previous check is lost; an empty list leaves the group
        // empty.
        binding.radioGroup.removeAllViews()

        errorTypeList.forEachIndexed { index, item ->
            val errorTypeId = item.id

            val radioButton = MaterialRadioButton(context, null, R.attr.searchPillOptionStyle).apply {
                // A fresh view id lets RadioGroup track the checked button; the error type id
                // lives in the tag, which selectErrorType and getCheckedErrorTypeId match against.
                id = View.generateViewId()
                tag = errorTypeId

                text = item.title
                compoundDrawablePadding = 0

                isClickable = true
                isFocusable = true

                setPadding(horizontalPadding, 0, horizontalPadding, 0)
            }

            val lp = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                // The bottom margin spaces the buttons apart; the last gets 0 so there is no
                // trailing gap, e.g. three items get keyline_2, keyline_2, 0.
                val lastV = if (index == errorTypeList.size - 1) 0 else horizontalPadding
                setMargins(0, 0, 0, lastV)
            }

            binding.radioGroup.addView(radioButton, -1, lp)
        }
    }

    /**
     * Select checked button by given [errorTypeId].
     */
    fun selectErrorType(errorTypeId: String?) {
        val radioGroup = binding.radioGroup
        // An id with no matching button leaves the current check untouched.
        val toCheck = radioGroup
            .children
            .filterIsInstance<RadioButton>()
            .firstOrNull { it.tag == errorTypeId }
            ?.id
        if (toCheck != null) {
            radioGroup.check(toCheck)
        }
    }

    /**
     * Query for currently checked error type ID.
     */
    fun getCheckedErrorTypeId(): String? {
        val radioGroup = binding.radioGroup
        val checkedId = radioGroup.getCheckedRadioButtonId()
        // NO_ID means nothing is checked; a tag that is not a String also yields null.
        return if (checkedId != View.NO_ID) {
            (radioGroup.findViewById<View>(checkedId) as? RadioButton)?.tag as? String
        } else {
            null
        }
    }

    fun getError(): CharSequence? = binding.errorMessage.error

    /**
     * Sets the error text. The text is shown only while error types are
     * available and the error message is not null or empty.
     */
    fun setError(error: CharSequence?) {
        val errorTextView = binding.errorMessage
        errorTextView.text = error

        val radioGroup = binding.radioGroup
        // Hidden while the group has no buttons or the text is null or empty.
        errorTextView.isVisible = radioGroup.childCount != 0 && error.isNotNullOrEmpty()
    }
}
