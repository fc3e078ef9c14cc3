package app.random;

import java.io.Serializable;

/**
 * What a SerializedRandom is written as; reading it back gives the shared RandomSource.SERIALIZED.
 */
public final class RandomSerializationProxy implements Serializable {
    private static final long serialVersionUID = 0L;

    public static final RandomSerializationProxy INSTANCE = new RandomSerializationProxy();

    private RandomSerializationProxy() {
    }

    private Object readResolve() {
        return RandomSource.SERIALIZED;
    }
}
