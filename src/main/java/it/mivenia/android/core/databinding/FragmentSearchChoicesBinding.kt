package it.mivenia.android.core.databinding

/** The views of the list of searches, under the name its binding factory gives them. */
typealias FragmentSearchChoicesBinding = FragmentSearchesListBinding
