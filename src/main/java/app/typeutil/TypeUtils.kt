@file:Suppress("INVISIBLE_REFERENCE")
package app.typeutil

import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.CachedNames
import kotlin.reflect.KType

object TypeUtils {
    @JvmField
    val EMPTY_ARRAY: Array<SerialDescriptor> = emptyArray()

    /** Element names of the descriptor, taken directly when it already holds them. */
    @JvmStatic
    fun namesOf(descriptor: SerialDescriptor): Set<String> {
        // Descriptors that are not CachedNames are copied name by name into a new set; duplicate
        // names collapse, so the size can be smaller than elementsCount.
        if (descriptor !is CachedNames) {
            val set = HashSet<String>(descriptor.elementsCount)
            for (i in 0 until descriptor.elementsCount) {
                set.add(descriptor.getElementName(i))
            }
            return set
        }
        // A CachedNames returns its own set of serial names without a copy.
        return (descriptor as CachedNames).serialNames
    }

    /** Null or empty lists map to the shared empty array. */
    @JvmStatic
    fun toArray(list: List<SerialDescriptor>?): Array<SerialDescriptor> {
        // Null and empty lists share EMPTY_ARRAY; a list of 3 gives a new array of 3 in list
        // order.
        return (if (list == null || list.isEmpty()) null else list.toTypedArray<SerialDescriptor>())
            ?: EMPTY_ARRAY
    }
}

/**
 * Succeeds only when the classifier is a KClass; a type parameter classifier throws
 * IllegalStateException.
 */
@Suppress("UNCHECKED_CAST")
fun KType.kClassOf(): KClass<Any> {
    when (val c = classifier) {
        is KClass<*> -> return c as KClass<Any>
        else -> throw IllegalStateException("Only KClass supported as classifier, got $c")
    }
}
