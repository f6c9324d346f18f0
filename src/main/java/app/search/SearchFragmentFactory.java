/*
 * Creates a CheckboxGroupBottomSheet and sets its arguments as a bundle built from four pairs:
 * title, search_args, is_single_selection and selected_checkboxes.
 */
package app.search;

import it.mivenia.android.search.data.entity.Search;

import java.util.LinkedHashMap;

import kotlin.Pair;

import bundles.AdMapper;

public final class SearchFragmentFactory {
    public static CheckboxGroupBottomSheet newInstance(String str, Search search, boolean z, LinkedHashMap linkedHashMap) {
        CheckboxGroupBottomSheet checkboxGroupBottomSheet = new CheckboxGroupBottomSheet();
        // The arguments are attached before the sheet is returned, so they are already present
        // when a caller shows it.
        checkboxGroupBottomSheet.setArguments(AdMapper.toBundle(new Pair("title", str), new Pair("search_args", search), new Pair("is_single_selection", Boolean.valueOf(z)), new Pair("selected_checkboxes", linkedHashMap)));
        return checkboxGroupBottomSheet;
    }
}
