/*
 * Orders two matches by adapter status: live, then upcoming, ended, and unparseable times last.
 */
package app.adapters

import com.bravovex.hasontv.models.ContentModel

class MatchTimeComparator(
    private val adapter: MatchAdapter
) : (ContentModel, ContentModel) -> Int {
    override fun invoke(m1: ContentModel, m2: ContentModel): Int {
        val s1 = adapter.statusOf(m1)
        val s2 = adapter.statusOf(m2)
        return s1 compareTo s2
    }
}
