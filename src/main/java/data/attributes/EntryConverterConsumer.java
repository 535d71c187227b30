package data.attributes;

import androidx.lifecycle.u_2;

import java.util.function.BiConsumer;

import attributes.AttributeKeyDef;

// Converts typed keys and forwards entries with a non-empty key and a value to the wrapped builder.
public final class EntryConverterConsumer implements BiConsumer {
    public final Object target;

    public EntryConverterConsumer(u_2 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        AttributeKeyDef attributeKey = (AttributeKeyDef) obj;
        // Null keys, empty key names and null values are skipped silently. The null check runs
        // first, so getKey() is never called on null.
        if (!(attributeKey == null || attributeKey.getKey().isEmpty() || obj2 == null)) {
            ((u_2) this.target).b(AttributeKey.fromAttributeKey(attributeKey), obj2);
        }
    }
}
