/*
 * Represents an attribute key as a type code paired with a name string, with hashing and equality
 * based on both. Instances come from create or the constructor. toTypedKey lazily maps the type
 * code through toAttributeValue and stores the result in attributeValue. getKeyBytes lazily
 * encodes the name to UTF-8 and stores it in keyBytes. The hash is computed once in the
 * constructor, since both of its inputs are final.
 */
package app.attribute;

import androidx.recyclerview.widget.b_2;

import common.AttributeKeyDef;
import common.AttributeType;

import internal.AttributeValue;

import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

import data.attributes.AttributeKey;

import util.TypeUtils;

public final class AttributeKeyImpl<T> implements AttributeKey<T> {

    /**
     * Filled on the first toTypedKey call; it stays null while toAttributeValue returns null, so
     * that case is recomputed on every call.
     */
    @Nullable
    public AttributeValue attributeValue;

    @Nullable
    public byte[] keyBytes;

    public final int type;
    public final String key;
    public final int hash;

    /**
     * A type code of 0 is rejected with a NullPointerException before any field is set; key must
     * be non-null because its hashCode is taken.
     */
    public AttributeKeyImpl(int type, String key) {
        if (type == 0) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        this.key = key;
        if (type == 0) {
            throw null;
        }
        // Hash combines the type ordinal with the key
        hash = (type - 1 ^ 0xf4243) * 1000003 ^ key.hashCode();
    }

    /**
     * A null name is replaced by the empty string so that the constructor can hash it.
     */
    public static <T> AttributeKeyImpl<T> create(int i, @Nullable String str) {
        if (str == null) {
            str = "";
        }
        return new AttributeKeyImpl<>(i, str);
    }

    /**
     * Picks the value type from TypeUtils.toIndex of the key's type: indexes 0 to 7 map to string,
     * boolean, long and double and then their array forms, 8 yields null, and any other index
     * throws IllegalArgumentException naming the type.
     */
    @Nullable
    public static <T> AttributeValue toAttributeValue(AttributeKey<T> attributeKey) {
        switch (TypeUtils.toIndex(attributeKey.getType())) {
            case 0:
                return AttributeValue.of(AttributeType.STRING, attributeKey.getKey());
            case 1:
                return AttributeValue.of(AttributeType.BOOLEAN, attributeKey.getKey());
            case 2:
                return AttributeValue.of(AttributeType.LONG, attributeKey.getKey());
            case 3:
                return AttributeValue.of(AttributeType.DOUBLE, attributeKey.getKey());
            case 4:
                return AttributeValue.of(AttributeType.STRING_ARRAY, attributeKey.getKey());
            case 5:
                return AttributeValue.of(AttributeType.BOOLEAN_ARRAY, attributeKey.getKey());
            case 6:
                return AttributeValue.of(AttributeType.LONG_ARRAY, attributeKey.getKey());
            case 7:
                return AttributeValue.of(AttributeType.DOUBLE_ARRAY, attributeKey.getKey());
            case 8:
                return null;
            default:
                throw new IllegalArgumentException("Unrecognized extendedAttributeKey type: ".concat(b_2.e(attributeKey.getType())));
        }
    }

    @Override // data.attributes.AttributeKey
    public final String getKey() {
        return this.key;
    }

    @Override // data.attributes.AttributeKey
    public final int getType() {
        return this.type;
    }

    @Override // data.attributes.AttributeKey
    @Nullable
    public final AttributeKeyDef<T> toTypedKey() {
        if (this.attributeValue == null) {
            this.attributeValue = toAttributeValue(this);
        }
        return this.attributeValue;
    }

    /**
     * Encodes the name once and hands back the same array on later calls, so a caller that changes
     * the array changes what later calls see.
     */
    public final byte[] getKeyBytes() {
        byte[] bytes = this.keyBytes;
        if (bytes == null) {
            bytes = getKey().getBytes(StandardCharsets.UTF_8);
            this.keyBytes = bytes;
        }
        return bytes;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AttributeKeyImpl) {
            AttributeKeyImpl other = (AttributeKeyImpl) o;
            return TypeUtils.areEqual(this.type, other.type) && this.key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return this.key;
    }
}
