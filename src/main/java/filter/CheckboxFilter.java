package filter;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function3;

import app.filters.PickerType;

import app.rx.SearchUiUtils;
import app.map.search2.ComponentWrapper;
import app.map.search2.RemoteConfigProvider;

import util.CollectionUtils;

public final class CheckboxFilter extends FilterBase {
    public CheckboxFilter(String key, String value, ComponentWrapper state) {
        // The config label is state.target when it is set, otherwise the filter key itself. The
        // given value is the list's only entry.
        super(key, PickerType.CHECKBOX, null, null, null, null, null, null, SearchUiUtils.createListSource(EmptyList.INSTANCE), null, null, null, null, null, null, CollectionUtils.listOf(value), null, new RemoteConfigProvider(state.target != null ? CollectionUtils.listOf((String) state.target) : CollectionUtils.listOf(key), (Function3) state.delegate), null, 360188);
    }
}
