/*
 * Adapts a builder to BiConsumer by passing each pair unchanged to its b method; unlike
 * EntryConverterConsumer, it neither converts nor filters keys.
 */
package data.attributes;

import androidx.lifecycle.u_2;

import java.util.function.BiConsumer;

// Forwards each key/value pair to the wrapped builder.
public final class SetterConsumer implements BiConsumer {
    public final Object target;

    public SetterConsumer(u_2 target) {
        this.target = target;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        ((u_2) this.target).b((AttributeKey) obj, obj2);
    }
}
