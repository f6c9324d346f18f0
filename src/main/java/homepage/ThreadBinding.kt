package homepage

/** The views of a message thread. */
typealias ThreadBinding = it.mivenia.android.core.databinding.FragmentMessagingThreadDetailBinding
