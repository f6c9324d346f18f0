package filter;

import app.adapters.MultiTypeHolder;

import ad.ResponseMapper;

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
}
