/*
 * Hands each caller the calling thread's own ThreadLocalRandom as the provider's Random.
 */
package app.random

import app.random.core.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomProvider() {
    override fun random(): Random {
        return ThreadLocalRandom.current()
    }
}
