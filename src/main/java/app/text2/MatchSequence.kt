/*
 * Lazily splits the input into the index ranges between matches. The finder returns the index and
 * length of the next match at or after a search position, or null when none is left.
 */
package app.text2

internal class MatchSequence(
    private val input: CharSequence,
    private val start: Int,
    private val limit: Int,
    private val finder: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: IntRange? = null
        var nextStartIndex: Int = start.coerceIn(0, input.length)
        var counter: Int = 0
        var nextSearchIndex: Int = nextStartIndex

        private fun calculateNext() {
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // Once limit ranges are counted, the rest of the input becomes the last range, so
                // with a limit of 1 the first call yields the whole remainder.
                if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                    nextItem = nextStartIndex..input.lastIndex
                    nextSearchIndex = -1
                } else {
                    val found = finder(input, nextSearchIndex)

                    if (found == null) {
                        nextItem = nextStartIndex..input.lastIndex
                        nextSearchIndex = -1
                    } else {
                        val (index, length) = found
                        // For input a,b and a finder for commas, a search from 0 returns (1, 1),
                        // which yields 0..0 and moves on to 2, where a null result yields 2..2.
                        nextItem = nextStartIndex until index
                        nextStartIndex = index + length
                        // After an empty match the search moves one past it, so the finder cannot
                        // keep returning the same spot.
                        nextSearchIndex = nextStartIndex + (if (length == 0) 1 else 0)
                    }
                }
                nextState = 1
            }
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calculateNext()

            if (nextState == 0)
                throw NoSuchElementException()

            val result = nextItem as IntRange
            // Clean next to avoid keeping reference on yielded instance
            nextItem = null
            nextState = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calculateNext()

            return nextState == 1
        }
    }
}
