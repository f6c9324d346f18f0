/*
 * Base collector for annotation array arguments that keeps String elements in arrival order. When
 * the array ends, it hands them as a String[] to the subclass's onStrings. Elements of other types
 * are skipped, and enum, class literal and nested annotation elements are ignored.
 */
package metadata;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

public abstract class StringArrayCollector implements KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor {
    /**
     * Grows with each String visit and is never cleared.
     */
    public final ArrayList strings = new ArrayList();

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
    public final void visitEnd() {
        // An array with no String elements yields a zero-length array, not null, and a second
        // visitEnd would pass the same strings again.
        onStrings((String[]) this.strings.toArray(new String[0]));
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
    public final void visit(Object obj) {
        // Example: visiting "a", 7, then "b" leaves the list holding "a" and "b".
        if (obj instanceof String) {
            this.strings.add((String) obj);
        }
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
    public final void visitEnum(ClassId classId, Name name) {
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
    public final KotlinJvmBinaryClass.AnnotationArgumentVisitor visitAnnotation(ClassId classId) {
        return null;
    }

    @Override // kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
    public final void visitClassLiteral(ClassLiteralValue classLiteralValue) {
    }

    public abstract void onStrings(String[] strArr);
}
