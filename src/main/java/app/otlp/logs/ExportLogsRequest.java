/*
 * Models a protobuf message holding one repeated field, number 1, of ResourceLogs entries, plus
 * unknown fields kept as raw bytes. ExportLogsRequestAdapter does the wire work. Its decode fills
 * a Builder's list tag by tag and then builds the message. Its encode and encodedSize walk the
 * same field in the same order. The constructor takes an immutable copy of the list, and equals,
 * hashCode and toString all read that copy.
 */
package app.otlp.logs;

import app.misc.CollectionsUtil;

import bytes.UnknownFields;

import collections.MutableList;

import java.util.List;

import logmodel.ResourceLogs;

import proto.ContentParser;
import proto.FieldEncoding;
import proto.Message;
import proto.ProtoAdapter;
import proto.ProtoWriter;
import proto.Syntax;

public final class ExportLogsRequest extends Message<ExportLogsRequest, ExportLogsRequest.Builder> {

    public static final ExportLogsRequestAdapter ADAPTER = new ExportLogsRequestAdapter();

    public final List<ResourceLogs> resourceLogs;

    public static final class Builder extends Message.Builder<ExportLogsRequest, Builder> {

        /**
         * Collects entries during decode; only the constructor's copy of this list ends up in the
         * message.
         */
        public final MutableList<ResourceLogs> resourceLogs = new MutableList<>();
    }

    public static final class ExportLogsRequestAdapter extends ProtoAdapter {
        public ExportLogsRequestAdapter() {
            super(ExportLogsRequest.class);
            FieldEncoding fieldEncoding = FieldEncoding.VARINT;
            Syntax syntax = Syntax.PROTO_2;
        }

        @Override // proto.ProtoAdapter
        public int encodedSize(Object value) {
            ExportLogsRequest exportLogsRequest = (ExportLogsRequest) value;
            // The size is the repeated field's size under tag 1 plus the unknown bytes, and must
            // stay in step with what encode writes.
            return ResourceLogs.ADAPTER.asRepeated().encodedSizeRepeated(1, exportLogsRequest.resourceLogs) + 0 + exportLogsRequest.unknownFields().size();
        }

        @Override // proto.ProtoAdapter
        public Object decode(ContentParser contentParser) {
            Builder builder = new Builder();
            long beginMessage = contentParser.beginMessage();
            while (true) {
                int nextTag = contentParser.nextTag();
                // Tag -1 marks the end of the message: the bytes returned by endMessage are stored
                // as unknown fields before the message is built.
                if (nextTag == -1) {
                    builder.addUnknownFields(contentParser.endMessage(beginMessage));
                    return new ExportLogsRequest(builder.resourceLogs, builder.buildUnknownFields());
                } else if (nextTag != 1) {
                    contentParser.skipField(nextTag);
                } else {
                    builder.resourceLogs.add((ResourceLogs) ResourceLogs.ADAPTER.decode(contentParser));
                }
            }
        }

        @Override // proto.ProtoAdapter
        public void encode(ProtoWriter protoWriter, Object value) {
            ExportLogsRequest exportLogsRequest = (ExportLogsRequest) value;
            ResourceLogs.ADAPTER.asRepeated().encodeRepeated(protoWriter, 1, exportLogsRequest.resourceLogs);
            protoWriter.writeBytes(exportLogsRequest.unknownFields());
        }
    }

    public ExportLogsRequest(MutableList<ResourceLogs> list, UnknownFields unknownFields) {
        super(ADAPTER, unknownFields);
        this.resourceLogs = CollectionsUtil.immutableCopyOf("resource_logs", list);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ExportLogsRequest)) {
            return false;
        }
        ExportLogsRequest exportLogsRequest = (ExportLogsRequest) obj;
        return unknownFields().equals(exportLogsRequest.unknownFields()) && this.resourceLogs.equals(exportLogsRequest.resourceLogs);
    }

    @Override
    public int hashCode() {
        // Zero means the hash is not yet computed, so a hash that works out to 0 is recomputed on
        // every call. Otherwise, for example, an unknown-fields hash of 2 and a list hash of 5
        // give 2*37+5 = 79, which is stored for reuse.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = unknownFields().hashCode() * 37 + this.resourceLogs.hashCode();
        this.memoizedHashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // With an empty list the builder stays empty, and replace clamps its end to the length,
        // giving just the prefix and the closing brace.
        if (!this.resourceLogs.isEmpty()) {
            builder.append(", resource_logs=");
            builder.append(this.resourceLogs);
        }
        // The prefix replaces the leading ", " of the first field
        return builder.replace(0, 2, "ExportLogsServiceRequest{").append('}').toString();
    }
}
