/*
 * Wraps a serial descriptor and tags it with a class. For example, an original named List with
 * class Foo gets the serial name List<Foo>. Kind, elements and annotations come from the original,
 * but nullability and inlining are always false. Equality compares the original and the class, and
 * the hash mixes the class with the derived name.
 */
package com

internal class ContextDescriptor(
    val original: SerialDescriptorImpl,
    val kClass: KClass<*>
) : SerialDescriptor {

    override val serialName: String = original.serialName + "<" + kClass.simpleName + ">"
    override val kind: SerialKind get() = original.kind
    override val elementsCount: Int get() = original.elementsCount
    override val annotations: List<Annotation> get() = original.annotations
    override val isNullable: Boolean get() = false
    override val isInline: Boolean get() = false

    override fun getElementName(index: Int): String = original.getElementName(index)
    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)
    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)
    override fun hashCode(): Int = (kClass.hashCode() * 31) + serialName.hashCode()
    override fun toString(): String = "ContextDescriptor(kClass: $kClass, original: $original)"
    override fun equals(other: Any?): Boolean =
        other is ContextDescriptor && original == other.original && kClass == other.kClass

}
