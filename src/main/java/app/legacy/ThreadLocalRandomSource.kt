/*
 * Implements getRandom by returning the calling thread's ThreadLocalRandom, so each thread uses
 * its own generator.
 */
package app.legacy

import java.util.concurrent.ThreadLocalRandom

import app.random.RandomSourceBase

/**
 * 使用 java.util.concurrent.ThreadLocalRandom
 * 线程隔离的随机数生成器
 */
class ThreadLocalRandomSource : RandomSourceBase() {

    override fun getRandom(): java.util.Random {
        return ThreadLocalRandom.current()
    }
}
