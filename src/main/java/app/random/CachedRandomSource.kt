/*
 * Returns the object kept in a ValueHolder, cast to java.util.Random, as its generator.
 */
package app.random

import holders.ValueHolder

/**
 * 从持有对象中取得随机数生成器
 */
class CachedRandomSource : RandomSourceBase() {

    val holder = ValueHolder(1)

    override fun getRandom(): java.util.Random {
        return holder.get() as java.util.Random
    }
}
