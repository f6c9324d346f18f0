package metadata;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.ReadKotlinClassHeaderAnnotationVisitor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

/**
 * Copies selected arguments of the annotation being read into the header's fields. Names it does
 * not recognise are ignored.
 */
public final class VersionAndNameVisitor implements KotlinJvmBinaryClass.AnnotationArgumentVisitor {
    public final ReadKotlinClassHeaderAnnotationVisitor header;

    public VersionAndNameVisitor(ReadKotlinClassHeaderAnnotationVisitor readKotlinClassHeaderAnnotationVisitor) {
        this.header = readKotlinClassHeaderAnnotationVisitor;
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
    public final void a() {
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
    public final void b(Name name, ClassLiteralValue classLiteralValue) {
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
    public final KotlinJvmBinaryClass.AnnotationArgumentVisitor c(ClassId classId, Name name) {
        return null;
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
    public final void d(Name name, ClassId classId, Name name2) {
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
    public final void e(Object obj, Name name) {
        // Type mismatches differ by key. A non-int[] "version" leaves a unchanged, while a
        // non-String "multifileClassName" resets b to null. A repeated key overwrites the earlier
        // value.
        String key = name.c();
        boolean equals = "version".equals(key);
        ReadKotlinClassHeaderAnnotationVisitor readKotlinClassHeaderAnnotationVisitor = this.header;
        if (!equals) {
            if ("multifileClassName".equals(key)) {
                // Passing 42 here stores null in b, clearing any name set before.
                readKotlinClassHeaderAnnotationVisitor.b = obj instanceof String ? (String) obj : null;
                return;
            }
            return;
        }
        // Only an int[] is stored, and the array itself is kept.
        if (obj instanceof int[]) {
            readKotlinClassHeaderAnnotationVisitor.a = (int[]) obj;
        }
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
    public final KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor f(Name name) {
        String key = name.c();
        // "data" and "filePartClassNames" share one collector type, and "strings" has its own.
        // Every other array name gets null and is not read.
        if (!"data".equals(key) && !"filePartClassNames".equals(key)) {
            if ("strings".equals(key)) {
                return new StringsArrayCollector(this);
            }
            return null;
        }
        return new FilePartArrayCollector(this);
    }
}
