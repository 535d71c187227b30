/*
 * Writes one message's primitives, strings and consumer-written values, as the counterpart of
 * MessageReader; beginNested, openBlock and openStream take a field descriptor and return a nested
 * MessageWriter or a FieldWriter.
 */
package serial.codec;

import schema.MessageSchema;

import descriptor.FieldDescriptor;

import value.ValueConsumer;

public interface MessageWriter {
    MessageWriter beginNested(FieldDescriptor fieldDescriptor);

    FieldWriter openBlock(FieldDescriptor fieldDescriptor);

    FieldWriter openStream(FieldDescriptor fieldDescriptor);

    void writeByte(byte b);

    void writeChar(char c);

    void writeString(String str);

    void flush();

    void writeShort(short s);

    void writeInt(int i);

    void writeDouble(double d);

    void writeFloat(float f);

    void writeBoolean(boolean z);

    void writeLong(long j);

    <T> void writeValue(ValueConsumer<? super T> consumer, T value);

    MessageSchema getSchema();
}
