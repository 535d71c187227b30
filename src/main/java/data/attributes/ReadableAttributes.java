package data.attributes;

import java.util.function.BiConsumer;

import javax.annotation.concurrent.Immutable;

import attributes.Attributes;

/**
 * Read-only container of attributes. Allows access to {@link Attributes} through AttributeKey.
 */
@Immutable
public interface ReadableAttributes {

    /**
     * The consumer receives each key with its value. SetterConsumer or EntryConverterConsumer can
     * be passed here to forward entries to their target.
     */
    void forEach(BiConsumer<? super AttributeKey<?>, ? super Object> consumer);

    /**
     * Returns {@code true} if this is empty, e.g. a call to {@link #size()} would return zero.
     */
    boolean isEmpty();

    /**
     * Returns an {@link Attributes} from this {@link ReadableAttributes}.
     */
    Attributes build();

    /**
     * Returns the number of attributes in this object.
     */
    int size();
}
