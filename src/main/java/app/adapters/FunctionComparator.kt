/*
 * Adapts a MatchTimeComparator to a Comparator over Any? by casting both arguments to
 * ContentModel, so a null or any other type fails the cast and throws.
 */
package app.adapters

import com.bravovex.hasontv.models.ContentModel

class FunctionComparator(
    private val comparator: MatchTimeComparator,
) : Comparator<Any?> {
    override fun compare(c0: Any?, c1: Any?): Int = comparator.invoke(c0 as ContentModel, c1 as ContentModel)
}
