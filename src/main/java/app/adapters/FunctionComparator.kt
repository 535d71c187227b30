package app.adapters

import com.bravovex.hasontv.models.ContentModel

/**
 * Lets a MatchTimeComparator be used wherever a Comparator<Any?> is expected.
 */
class FunctionComparator(
    private val comparator: MatchTimeComparator,
) : Comparator<Any?> {
    /**
     * invoke must return a Number, or the cast throws; toInt() truncates, so 0.7 counts as equal.
     */
    override fun compare(c0: Any?, c1: Any?): Int = (comparator.invoke(c0 as ContentModel, c1 as ContentModel) as Number).toInt()
}
