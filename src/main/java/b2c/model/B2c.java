/*
 * Holds one flag, isComplete, with value equality, hashing and a text form built from that flag
 * alone. The constructor takes a bit mask of the fields that were read and refuses to build the
 * object when isComplete is absent, reporting it against the B2cSerializer descriptor.
 */
package b2c.model;

import app.serialization2.KSerializableAnnotation;

import plugin.PluginHelpers;

@KSerializableAnnotation
public final class B2c {

    public static final B2cCompanion Companion = new B2cCompanion();
    public final boolean isComplete;

    public B2c(int seenFields, boolean isComplete) {
        // Bit 0 marks isComplete as read. For example, seenFields 2 gives 2 & 1 = 0, so the
        // missing-field exception is raised with expected mask 1.
        if (1 != (seenFields & 1)) {
            PluginHelpers.throwMissingFieldException(B2cSerializer.INSTANCE.getDescriptor(), seenFields, 1);
            // Reached only if the helper returns; it then throws a NullPointerException, so
            // construction never completes without the field.
            throw null;
        }
        this.isComplete = isComplete;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof B2c)) {
            return false;
        }
        return this.isComplete == ((B2c) other).isComplete;
    }

    public int hashCode() {
        return Boolean.hashCode(this.isComplete);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("B2C(isComplete=");
        sb.append(this.isComplete);
        sb.append(")");
        return sb.toString();
    }
}
