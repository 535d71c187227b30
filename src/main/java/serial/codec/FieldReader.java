/*
 * Declares per-field read calls for decoding. Primitive reads take the message object and a field
 * index, while descriptor-based calls get the next index, read strings and supplier-built values,
 * and end a block.
 */
package serial.codec;

import schema.MessageSchema;

import descriptor.FieldDescriptor;

import serialization.MessageObject;

import value.ValueSupplier;

public interface FieldReader {
    int nextIndex(FieldDescriptor fieldDescriptor);

    String readString(FieldDescriptor fieldDescriptor, int index);

    double readDouble(MessageObject message, int index);

    char readChar(MessageObject message, int index);

    short readShort(MessageObject message, int index);

    int readInt(MessageObject message, int index);

    void endBlock(FieldDescriptor fieldDescriptor);

    <T> T readValue(FieldDescriptor fieldDescriptor, int index, ValueSupplier<? extends T> supplier, T previous);

    long readLong(MessageObject message, int index);

    MessageSchema getSchema();

    /**
     * A nested message is read through a MessageReader, whose openReader returns a FieldReader
     * again, so the two interfaces recurse.
     */
    MessageReader readNested(MessageObject message, int index);

    boolean readBoolean(MessageObject message, int index);

    byte readByte(MessageObject message, int index);

    float readFloat(MessageObject message, int index);

    void reset();
}
