package app.typeutil

import kotlin.reflect.KClass
import kotlin.reflect.KType

object TypeUtils {
    @JvmField
    val EMPTY_ARRAY: Array<wn.e_2> = emptyArray()

    /** Element names of the descriptor, taken directly when it already holds them. */
    @JvmStatic
    fun namesOf(descriptor: wn.e_2): Set<String> {
        // Descriptors that are not yn.l_2 are copied name by name into a new set; duplicate names
        // collapse, so the size can be smaller than f().
        if (descriptor !is yn.l_2) {
            val set = HashSet<String>(descriptor.f())
            for (i in 0 until descriptor.f()) {
                set.add(descriptor.g(i))
            }
            return set
        }
        // A yn.l_2 returns its own set from b() without a copy.
        return (descriptor as yn.l_2).b()
    }

    /** Null or empty lists map to the shared empty array. */
    @JvmStatic
    fun toArray(list: List<wn.e_2>?): Array<wn.e_2> {
        // Null and empty lists share EMPTY_ARRAY; a list of 3 gives a new array of 3 in list
        // order.
        return (if (list == null || list.isEmpty()) null else list.toTypedArray<wn.e_2>())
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
