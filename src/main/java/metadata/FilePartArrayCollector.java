package metadata;

import reflectaccess.PrivateCalls;

/**
 * Collects the strings of the "data" or "filePartClassNames" array that VersionAndNameVisitor
 * reads and stores them in its header's data.
 */
public final class FilePartArrayCollector extends StringArrayCollector {
    public final VersionAndNameVisitor visitor;

    public FilePartArrayCollector(VersionAndNameVisitor visitor) {
        this.visitor = visitor;
    }

    @Override
    public final void onStrings(String[] strArr) {
        PrivateCalls.setField(this.visitor.header, "data", strArr);
    }
}
