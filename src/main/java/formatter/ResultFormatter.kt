/*
 * Flattens list-valued step answers into one string per key.
 */
package formatter

/**
 * Turns step answers kept as lists (answer key -> chosen option keys or typed values) into the
 * flat string map the submit requests carry.
 */
object ResultFormatter {

    /**
     * With [joinValues] a key holding several values (a multi-choice step) gets them joined with
     * ","; without it only the first value is kept. A key with no values is left out.
     */
    fun format(result: LinkedHashMap<String, ArrayList<String>>, joinValues: Boolean): HashMap<String, String> {
        val map = HashMap<String, String>()
        for ((key, values) in result) {
            if (values.isEmpty()) {
                continue
            }
            // Example: {a=[x, y], b=[]} gives {a=x,y} when joining and {a=x} otherwise, and b is
            // dropped. The result is a HashMap, so key order is not kept.
            map[key] = if (joinValues) values.joinToString(",") else values[0]
        }
        return map
    }
}
