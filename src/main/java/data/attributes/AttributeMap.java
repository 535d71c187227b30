/*
 * Holds attributes in the base class's flat array of alternating key and value slots, and converts
 * them to typed Attributes on the first build() call. The static initializer builds EMPTY from an
 * empty entry list and hands KEY_COMPARATOR to the base.
 */
package data.attributes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

import attributes.AttributeKeyDef;
import attributes.Attributes;
import attributes.AttributesBuilder;
import attributes.MutableAttributes;

import util.ImmutableMapBase;

/**
 * Immutable map of attribute keys to values, stored as alternating key/value pairs.
 */
@Immutable
public final class AttributeMap
        extends ImmutableMapBase<AttributeKey<?>, Object>
        implements ReadableAttributes {

    public static final AttributeMap EMPTY;
    /**
     * Orders keys by the string from getKey(), through KeyExtractor mode 0.
     */
    public static final Comparator<AttributeKey<?>> KEY_COMPARATOR =
            Comparator.comparing(new KeyExtractor(0));

    // Typed attributes built from this map on the first call to build() and cached afterwards.
    @Nullable
    public MutableAttributes built;

    @Override
    public final Attributes build() {
        if (built == null) {
            AttributesBuilder b = new AttributesBuilder();
            // Even slots hold keys and odd slots hold their values, so the loop steps by 2.
            for (int i = 0; i < data.length; i += 2) {
                AttributeKey key = (AttributeKey) data[i];
                Object value = data[i + 1];
                AttributeKeyDef AttributeKey = key.toTypedKey();
                // Keys whose toTypedKey() returns null are left out of the built Attributes.
                if (AttributeKey != null) {
                    b.put(AttributeKey, value);
                }
            }
            this.built = b.build();
        }

        return this.built;
    }

    protected AttributeMap() {
        super(null);
    }

    private AttributeMap(Object[] data) {
        super(data);
    }

    private AttributeMap(Object[] data, Comparator<AttributeKey<?>> keyComparator) {
        super(data, keyComparator);
    }

    static {
        // Builds the shared empty instance; keys that are empty are dropped.
        List<Object> entries = new ArrayList<>();
        AttributeMap map;
        // The list is empty here, so the size-2 branch is skipped and EMPTY comes from the
        // comparator constructor with a zero-length array.
        if (entries.size() == 2 && entries.get(0) != null) {
            map = new AttributeMap(entries.toArray());
        } else {
            Object[] pairs = entries.toArray();
            for (int i = 0; i < pairs.length; i += 2) {
                AttributeKey<?> key = (AttributeKey<?>) pairs[i];
                // A key whose name is empty has its slot set to null, while its value slot is left
                // as it is.
                if (key != null && key.getKey().isEmpty()) {
                    pairs[i] = null;
                }
            }
            map = new AttributeMap(pairs, KEY_COMPARATOR);
        }
        EMPTY = map;
    }
}
