package data.attributes;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

import attributes.AttributeKeyDef;

import app.attribute.AttributeKeyImpl;

/**
 * Key of an attribute map entry.
 */
@Immutable
public interface AttributeKey<T> {

    /**
     * Converts a typed key into the matching internal key.
     *
     * @return the corresponding {@code AttributeKeyImpl} value.
     */
    static AttributeKeyImpl fromAttributeKey(AttributeKeyDef<?> arg) {
        int type;
        String key;
        // Ordinals 0 to 7 map to internal codes 1 to 8, so ordinal 2 becomes code 3. Any other
        // ordinal throws, so a new enum constant needs its own case.
        switch (arg.type().ordinal()) {
            case 0:
                type = 1;
                key = arg.getKey();
                break;
            case 1:
                type = 2;
                key = arg.getKey();
                break;
            case 2:
                type = 3;
                key = arg.getKey();
                break;
            case 3:
                type = 4;
                key = arg.getKey();
                break;
            case 4:
                type = 5;
                key = arg.getKey();
                break;
            case 5:
                type = 6;
                key = arg.getKey();
                break;
            case 6:
                type = 7;
                key = arg.getKey();
                break;
            case 7:
                type = 8;
                key = arg.getKey();
                break;
            default:
                // The message includes the type so the rejected value can be identified.
                throw new IllegalArgumentException("Unrecognized attributeKey type: " + arg.type());
        }
        return AttributeKeyImpl.create(type, key);
    }

    int type();

    /**
     * The name of this key.
     */
    String getKey();

    /**
     * The typed key equivalent to this key, or null.
     */
    @Nullable
    default AttributeKeyDef<T> toTypedKey() {
        // This can return null. AttributeMap.build() drops such keys instead of failing.
        return AttributeKeyImpl.toAttributeValue(this);
    }
}
