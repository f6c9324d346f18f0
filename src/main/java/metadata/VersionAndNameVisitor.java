/*
 * Fills a shared ReadKotlinClassHeaderAnnotationVisitor from the arguments of a Kotlin
 * class-header annotation. visit writes "version" into the reader's metadataVersionArray and
 * "multifileClassName" into its extraString, both through PrivateCalls.setField. visitArray
 * returns a FilePartArrayCollector for "data" or "filePartClassNames", a StringsArrayCollector for
 * "strings", and null otherwise. Enum, class literal and nested annotation arguments are dropped.
 */
package metadata;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.ReadKotlinClassHeaderAnnotationVisitor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;
import reflectaccess.PrivateCalls;

public final class VersionAndNameVisitor implements KotlinJvmBinaryClass.AnnotationArgumentVisitor {
    /**
     * Reader that visit writes into by field name; the array collectors receive this visitor, not
     * the reader.
     */
    public final ReadKotlinClassHeaderAnnotationVisitor header;

    public VersionAndNameVisitor(ReadKotlinClassHeaderAnnotationVisitor readKotlinClassHeaderAnnotationVisitor) {
        this.header = readKotlinClassHeaderAnnotationVisitor;
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
    public final void visitEnd() {
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
    public final void visitClassLiteral(Name name, ClassLiteralValue classLiteralValue) {
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
    public final KotlinJvmBinaryClass.AnnotationArgumentVisitor visitAnnotation(Name name, ClassId classId) {
        return null;
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
    public final void visitEnum(Name name, ClassId classId, Name name2) {
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
    public final void visit(Name name, Object obj) {
        // Type mismatches differ by key. A non-int[] "version" leaves metadataVersionArray
        // unchanged, while a non-String "multifileClassName" resets extraString to null. A
        // repeated key overwrites the earlier value.
        String key = name.asString();
        boolean equals = "version".equals(key);
        ReadKotlinClassHeaderAnnotationVisitor readKotlinClassHeaderAnnotationVisitor = this.header;
        // Any key other than version and multifileClassName passes both checks and returns without
        // touching the reader.
        if (!equals) {
            if ("multifileClassName".equals(key)) {
                // Passing 42 here stores null in extraString, clearing any name set before.
                PrivateCalls.setField(readKotlinClassHeaderAnnotationVisitor, "extraString",
                        obj instanceof String ? (String) obj : null);
                return;
            }
            return;
        }
        // Example: visiting "version" with an int[] of three numbers replaces any version array
        // stored before.
        if (obj instanceof int[]) {
            PrivateCalls.setField(readKotlinClassHeaderAnnotationVisitor, "metadataVersionArray", (int[]) obj);
        }
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
    public final KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor visitArray(Name name) {
        String key = name.asString();
        // data and filePartClassNames share one collector type, and every call builds a new
        // collector bound to this visitor, so one array's elements never mix with another's.
        if (!"data".equals(key) && !"filePartClassNames".equals(key)) {
            if ("strings".equals(key)) {
                return new StringsArrayCollector(this);
            }
            // Null leaves array arguments under any other name unread.
            return null;
        }
        return new FilePartArrayCollector(this);
    }
}
