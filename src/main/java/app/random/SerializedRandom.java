/*
 * Singleton random source that always writes a proxy in its place and refuses to be read back
 * directly.
 */
package app.random;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * 可序列化的随机源单例。
 * <p>
 * 序列化时通过 writeReplace 替换为 {@link RandomSerializationProxy}；直接反序列化本类会被拒绝。
 */
public final class SerializedRandom extends RandomSource implements Serializable {

    /**
     * Any stream that holds this class's own data fails here, so an instance comes back only if
     * the stream held the proxy.
     */
    private final void readObject(ObjectInputStream in) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    /**
     * Called by Java serialization before writing, so every SerializedRandom is written as the
     * same proxy instance.
     */
    private final Object writeReplace() {
        return RandomSerializationProxy.INSTANCE;
    }

    public SerializedRandom() {
        super(0);
    }
}
