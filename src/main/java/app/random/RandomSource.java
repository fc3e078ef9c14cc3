/*
 * Root type for random sources: at class initialization it builds the serialization singleton and
 * picks one shared RandomSourceBase by SDK level.
 */
package app.random;

import app.legacy.ThreadLocalRandomSource;
import app.platform.AndroidVersion;

/**
 * 随机源的基类。
 */
public abstract class RandomSource {

    /**
     * 该单例用于序列化场景。
     */
    public static final SerializedRandom SERIALIZED = new SerializedRandom();

    /**
     * SDK 版本已知且低于 34 时使用 {@link CachedRandomSource}，否则使用 {@link ThreadLocalRandomSource}。
     */
    public static final RandomSourceBase RANDOM_SOURCE;

    static {
        Integer sdkInt = AndroidVersion.SDK_INT;
        // A null SDK_INT takes the ThreadLocalRandomSource branch; 33 gives CachedRandomSource,
        // and 34 does not.
        RANDOM_SOURCE = sdkInt != null && sdkInt.intValue() < 34
                ? new CachedRandomSource()
                : new ThreadLocalRandomSource();
    }

    public RandomSource() {
    }

    /**
     * The int argument is ignored; subclasses pass 0.
     */
    public RandomSource(int i) {
    }
}
