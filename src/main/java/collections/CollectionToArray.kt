/*
 * Copies a collection's elements into arrays in iteration order, using size only as a first guess.
 * Both functions allocate from size, grow the array when the iterator yields more elements and
 * trim it when it yields fewer. The untyped version returns one shared empty array when there are
 * no elements. The typed version fills the caller's array in place when it is large enough.
 */
package collections

import java.lang.reflect.Array as JavaArray

@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

fun Collection<*>.toArray(): Array<Any?> {
    val s = size
    // Every empty result is this same shared instance, so callers must not expect a fresh array.
    if (s == 0) return EMPTY_ARRAY
    val iter = iterator()
    // size can promise elements the iterator no longer yields; that case also ends with the shared
    // empty array.
    if (!iter.hasNext()) return EMPTY_ARRAY
    @Suppress("UPPER_BOUND_VIOLATED", "UNCHECKED_CAST")
    var result = arrayOfNulls<Any?>(s) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iter.next()
        if (i >= result.size) {
            // check if current iterator has more elements
            if (!iter.hasNext()) return result

            // grow array
            val newSize = (i * 3 + 1).ushr(1).let { if (it <= i) i.takeIf { it < Int.MAX_VALUE - 2 }?.let { Int.MAX_VALUE - 2 } ?: throw OutOfMemoryError() else it }
            result = result.copyOf(newSize)
        } else {
            // check if current iterator has more elements
            if (!iter.hasNext()) return result.copyOf(i)
        }
    }
}

fun <T> Collection<T>.toArray(array: Array<T>): Array<T> {
    val size = size
    var result: Array<T> = when {
        size == 0 -> {
            // A non-empty caller array gets null in slot 0 to show that nothing was copied.
            if (array.size > 0) array[0] = @Suppress("UNCHECKED_CAST") (null as T?) as T
            return array
        }
        size <= array.size -> array
        else -> @Suppress("UNCHECKED_CAST") (JavaArray.newInstance(array.javaClass.componentType, size) as Array<T>)
    }
    val iter = iterator()
    if (!iter.hasNext()) {
        if (array.size > 0) array[0] = @Suppress("UNCHECKED_CAST") (null as T?) as T
        return array
    }
    var i = 0
    while (true) {
        result[i++] = iter.next()
        if (i >= result.size) {
            // check if current iterator has more elements
            if (!iter.hasNext()) return result

            // grow array
            val newSize = (i * 3 + 1).ushr(1).let { if (it <= i) i.takeIf { it < Int.MAX_VALUE - 2 }?.let { Int.MAX_VALUE - 2 } ?: throw OutOfMemoryError() else it }
            result = @Suppress("UNCHECKED_CAST") (result.copyOf(newSize) as Array<T>)
        } else {
            // check if current iterator has more elements
            if (!iter.hasNext()) {
                // shrink array
                if (result === array) {
                    // The caller's array was filled in place: mark the end with null
                    array[i] = @Suppress("UNCHECKED_CAST") (null as T?) as T
                    return array
                }

                return (@Suppress("UNCHECKED_CAST") (result.copyOf(i) as Array<T>))
            }
        }
    }
}
