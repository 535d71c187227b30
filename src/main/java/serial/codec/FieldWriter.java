/*
 * Counterpart of FieldReader for encoding. Each primitive arrives as a callback with its message
 * object and index, strings and consumer-written values are keyed by descriptor, and flush takes a
 * descriptor.
 */
package serial.codec;

import descriptor.FieldDescriptor;

import serialization.MessageObject;

import value.ValueConsumer;

public interface FieldWriter {
    void onBoolean(MessageObject message, int index, boolean z);

    void onString(FieldDescriptor fieldDescriptor, String str);

    void onLong(MessageObject message, int index, long j);

    void onChar(MessageObject message, int index, char c);

    void onByte(MessageObject message, int index, byte b);

    void flush(FieldDescriptor fieldDescriptor);

    void onDouble(MessageObject message, int index, double d);

    /**
     * Returns a MessageWriter for a nested message, whose openBlock and openStream lead back to
     * FieldWriter.
     */
    MessageWriter beginMessage(MessageObject message, int index);

    void onFloat(MessageObject message, int index, float f);

    <T> void onValue(FieldDescriptor fieldDescriptor, int index, ValueConsumer<? super T> consumer, T value);

    void onShort(MessageObject message, int index, short s);

    void onInt(MessageObject message, int index, int i);
}
