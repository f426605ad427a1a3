/*
 * Describes a list-shaped serial structure with one element descriptor shared by every index.
 * Element names are decimal index strings, the kind is fixed, no element is optional and none
 * carries annotations. Subclasses supply the serial name, and equality, hashing and toString
 * combine that name with the element descriptor.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

public abstract class ListDescriptor implements SerialDescriptor {
    public final SerialDescriptor elementDescriptor;

    public ListDescriptor(SerialDescriptor serialDescriptor) {
        this.elementDescriptor = serialDescriptor;
    }

    @Override
    public final int getElementIndex(String name) {
        // Throws NullPointerException on a null name before any lookup.
        name.getClass();
        Integer parsed = kotlin.text.StringsKt.toIntOrNull(name, 10);
        // A null result and a negative value both map to -3, so only non-negative indexes are
        // returned; a name yielding 4 returns 4, while one yielding -1 returns -3.
        if (parsed == null) {
            return -3;
        }
        Integer valueOf = parsed;
        if (parsed.intValue() < 0) {
            valueOf = null;
        }
        return valueOf == null ? -3 : valueOf.intValue();
    }

    @Override
    public final SerialKind getKind() {
        return StructureKind.LIST.INSTANCE;
    }

    @Override
    public final int getElementsCount() {
        return 1;
    }

    @Override
    public final String getElementName(int index) {
        no.P(getSerialName(), index);
        return String.valueOf(index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ListDescriptor) {
            ListDescriptor listDescriptor = (ListDescriptor) obj;
            if (this.elementDescriptor.equals(listDescriptor.elementDescriptor) && Intrinsics.areEqual(getSerialName(), listDescriptor.getSerialName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same two values that equals compares, so equal descriptors hash alike.
        return getSerialName().hashCode() + (this.elementDescriptor.hashCode() * 31);
    }

    @Override
    public final List getElementAnnotations(int index) {
        no.P(getSerialName(), index);
        return kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        no.P(getSerialName(), index);
        return this.elementDescriptor;
    }

    @Override
    public final boolean isElementOptional(int index) {
        no.P(getSerialName(), index);
        return false;
    }

    @Override
    public final String toString() {
        return getSerialName() + '(' + this.elementDescriptor + ')';
    }
}
