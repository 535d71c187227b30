/*
 * Bundles several unrelated one-argument functions into one class, selected by the mode n fixed at
 * construction; AttributeMap uses mode 0 to compare keys by name.
 */
package data.attributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import model.Segment;

import util.HexCodec;

import random.RandomHolder;

import numbers.LongWrapper;

/**
 * Shared function implementations; {@code n} selects which one {@link #apply(Object)} runs.
 */
public final class KeyExtractor implements Function {
    public final int n;

    public KeyExtractor(int n) {
        this.n = n;
    }

    @Override
    public final Object apply(Object obj) {
        // A mode outside 0 through 4 ignores its argument and returns a new empty
        // ConcurrentHashMap.
        switch (this.n) {
            case 0:
                return ((AttributeKey) obj).getKey();
            case 1:
                return (String) ((Map.Entry) obj).getValue();
            case 2:
                return ((Segment) obj).seq;
            case 3:
                String id = (String) obj;
                ThreadLocal Rand = RandomHolder.threadLocal;
                byte[] bArr = new byte[16];
                // Mode 3 returns a fresh 16-byte array filled by HexCodec.decode from the string.
                HexCodec.decode(id, 32, bArr);
                return bArr;
            case 4:
                return new LongWrapper(((Long) obj).longValue());
            default:
                return new ConcurrentHashMap();
        }
    }
}
