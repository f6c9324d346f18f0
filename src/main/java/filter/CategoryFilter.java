package filter;

import app.adapters.MultiTypeHolder;

import ad.ResponseMapper;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import app.filters.PickerType;

public final class CategoryFilter extends FilterBase {
    public final String categoryKey;
    public final ResponseMapper responseMapper;

    public CategoryFilter(MultiTypeHolder multiTypeHolder, MultiTypeHolder multiTypeHolder2, MultiTypeHolder multiTypeHolder3, FilterQueryFunction filterQueryFunction, ResponseMapper responseMapper) {
        // The trailing mask is passed straight to FilterBase. The filter key is
        // categoria_tipologia, while categoryKey holds the shorter categoria.
        super("categoria_tipologia", PickerType.ACCORDION_SINGLE_SINGLE, FilterSource.IDS, null, multiTypeHolder, multiTypeHolder2, null, multiTypeHolder3, null, null, null, filterQueryFunction, null, null, null, null, null, null, null, 522056);
        this.categoryKey = "categoria";
        this.responseMapper = responseMapper;
    }

    /** The filter of the parent group whose value picks the child filter: {@link #categoryKey}. */
    public final String getGroupKey() {
        return this.categoryKey;
    }

    /** The child filter's key for each value of the parent group: {@link #responseMapper}. */
    @SuppressWarnings("unchecked")
    public final Function1<FilterStateHolder, Map<String, String>> getChildKeys() {
        return (Function1) this.responseMapper;
    }
}
