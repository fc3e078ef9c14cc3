package app.random;

import java.util.Random;

/**
 * 随机源的抽象基类，由子类通过 {@link #getRandom()} 提供底层的 {@link Random} 实例。
 */
public abstract class RandomSourceBase extends RandomSource {

    public abstract Random getRandom();

    public RandomSourceBase() {
        // The 0 has no effect, because RandomSource(int) has an empty body.
        super(0);
    }
}
