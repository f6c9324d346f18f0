package metadata;

import reflectaccess.PrivateCalls;

/**
 * Collects the strings of the "strings" array that VersionAndNameVisitor reads and stores them in
 * its header's strings.
 */
public final class StringsArrayCollector extends StringArrayCollector {
    public final VersionAndNameVisitor visitor;

    public StringsArrayCollector(VersionAndNameVisitor visitor) {
        this.visitor = visitor;
    }

    @Override
    public final void onStrings(String[] strArr) {
        PrivateCalls.setField(this.visitor.header, "strings", strArr);
    }
}
