package filter;

import java.io.Closeable;

public interface StringResolver extends Closeable {
    SearchDefaults defaults = SearchDefaults.instance;

    // Delegates to the default implementation, which every resolver is expected to be.
    static String getStringArgs(StringResolver resolver, int stringRes, Object[] args) {
        // Any other implementation throws ClassCastException here, and the null argument is passed
        // on unchanged.
        return ((FiltersRuntimeEnvironment) resolver).getFormattedString(stringRes, null, args);
    }
}
