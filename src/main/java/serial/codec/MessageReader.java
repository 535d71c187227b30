/*
 * Reads one message's primitive values and strings, one call per type; nextField and openReader
 * take a field descriptor and return a MessageReader or a FieldReader.
 */
package serial.codec;

import descriptor.FieldDescriptor;

public interface MessageReader {
    int readInt();

    byte readByte();

    void endChunk();

    short readShort();

    String readString();

    float readFloat();

    MessageReader nextField(FieldDescriptor fieldDescriptor);

    double readDouble();

    FieldReader openReader(FieldDescriptor fieldDescriptor);

    long readLong();

    boolean readBoolean();

    boolean hasMore();

    char readChar();
}
