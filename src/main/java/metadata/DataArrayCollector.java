package metadata;

import reflectaccess.PrivateCalls;

/**
 * Collects the strings of the "b" array that DataArrayVisitor reads and stores them in its
 * header's serializedIrFields.
 */
public final class DataArrayCollector extends StringArrayCollector {
    public final DataArrayVisitor visitor;

    public DataArrayCollector(DataArrayVisitor visitor) {
        this.visitor = visitor;
    }

    @Override
    public final void onStrings(String[] strArr) {
        PrivateCalls.setField(this.visitor.header, "serializedIrFields", strArr);
    }
}
