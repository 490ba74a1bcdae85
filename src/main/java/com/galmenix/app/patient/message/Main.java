package com.galmenix.app.patient.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Holder for the protobuf-lite messages of the long link's hello: HelloRequest (cmd id 1) and its
 * HelloResponse.
 */
public final class Main {
    private Main() {
    }

    public interface HelloRequestOrBuilder extends
            // @@protoc_insertion_point(interface_extends:HelloRequest)
            MessageLiteOrBuilder {

        /**
         * <pre>
         *用户uuid
         * </pre>
         *
         * <code>int64 uuid = 1;</code>
         */
        long getUuid();
    }

    public static final class HelloRequest extends
            GeneratedMessageLite<HelloRequest, HelloRequest.Builder> implements
            // @@protoc_insertion_point(message_implements:HelloRequest)
            HelloRequestOrBuilder {
        private HelloRequest() {
        }

        private long uuid_;

        public long getUuid() {
            return uuid_;
        }

        private void setUuid(long value) {
            uuid_ = value;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (uuid_ != 0L) {
                output.writeInt64(1, uuid_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (uuid_ != 0L) {
                size += CodedOutputStream.computeInt64Size(1, uuid_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<HelloRequest, Builder> implements
                // @@protoc_insertion_point(builder_implements:HelloRequest)
                HelloRequestOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public long getUuid() {
                return instance.getUuid();
            }

            public Builder setUuid(long value) {
                copyOnWrite();
                instance.setUuid(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:HelloRequest)
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new HelloRequest();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    HelloRequest other = (HelloRequest) arg1;
                    uuid_ = visitor.visitLong(uuid_ != 0L, uuid_, other.uuid_ != 0L, other.uuid_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {

                                    uuid_ = input.readInt64();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (HelloRequest.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        // @@protoc_insertion_point(class_scope:HelloRequest)
        private static final HelloRequest DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new HelloRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private static volatile Parser<HelloRequest> PARSER;
    }

    public interface HelloResponseOrBuilder extends
            // @@protoc_insertion_point(interface_extends:HelloResponse)
            MessageLiteOrBuilder {
    }

    /**
     * The server's answer to the hello. It has no fields: an answer at all means the link knows
     * the user.
     */
    public static final class HelloResponse extends
            GeneratedMessageLite<HelloResponse, HelloResponse.Builder> implements
            // @@protoc_insertion_point(message_implements:HelloResponse)
            HelloResponseOrBuilder {
        private HelloResponse() {
        }

        public void writeTo(CodedOutputStream output) throws IOException {
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<HelloResponse, Builder> implements
                // @@protoc_insertion_point(builder_implements:HelloResponse)
                HelloResponseOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            // @@protoc_insertion_point(builder_scope:HelloResponse)
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new HelloResponse();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            if (tag == 0 || !input.skipField(tag)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (HelloResponse.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        // @@protoc_insertion_point(class_scope:HelloResponse)
        private static final HelloResponse DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new HelloResponse();
            DEFAULT_INSTANCE.makeImmutable();
        }

        private static volatile Parser<HelloResponse> PARSER;
    }
}
