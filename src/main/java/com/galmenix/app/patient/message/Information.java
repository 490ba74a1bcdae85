/*
 * Defines a message with thirteen fields (eight strings, four 64-bit integers and one 32-bit
 * integer) on the protobuf Lite runtime, with the read interface it shares with its builder and a
 * read interface for a reply. The runtime drives the message through dynamicMethod: it asks there
 * for fresh instances, builders, merges and stream parsing, and gets back one immutable default
 * instance and a lazily created parser. writeTo and getSerializedSize encode the same fields under
 * the same conditions, skipping every field that holds its default of empty or zero, so the two
 * must always be changed together.
 */
package com.galmenix.app.patient.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Holds no state of its own; it only groups the nested message types and interfaces.
 */
public final class Information {
    /**
     * Both the message and its builder implement this, so code that only reads values can accept
     * either one.
     */
    public interface SendInfoRequestOrBuilder extends
            // @@protoc_insertion_point(interface_extends:SendInfoRequest)
            MessageLiteOrBuilder {

        /**
         * <pre>
         *登录token
         * </pre>
         *
         * <code>string accessToken = 1;</code>
         */
        String getAccessToken();
        /**
         * <pre>
         *登录token
         * </pre>
         *
         * <code>string accessToken = 1;</code>
         */
        ByteString
        getAccessTokenBytes();

        /**
         * <pre>
         *发送人uuid
         * </pre>
         *
         * <code>int64 fromUuid = 2;</code>
         */
        long getFromUuid();

        /**
         * <pre>
         *接收人uuid
         * </pre>
         *
         * <code>int64 to = 3;</code>
         */
        long getTo();

        /**
         * <pre>
         *名称
         * </pre>
         *
         * <code>string fromName = 4;</code>
         */
        String getFromName();
        /**
         * <pre>
         *名称
         * </pre>
         *
         * <code>string fromName = 4;</code>
         */
        ByteString
        getFromNameBytes();

        /**
         * <pre>
         *图片url
         * </pre>
         *
         * <code>string fromPic = 5;</code>
         */
        String getFromPic();
        /**
         * <pre>
         *图片url
         * </pre>
         *
         * <code>string fromPic = 5;</code>
         */
        ByteString
        getFromPicBytes();

        /**
         * <pre>
         *内容类型
         * </pre>
         *
         * <code>string contentType = 6;</code>
         */
        String getContentType();
        /**
         * <pre>
         *内容类型
         * </pre>
         *
         * <code>string contentType = 6;</code>
         */
        ByteString
        getContentTypeBytes();

        /**
         * <pre>
         *内容
         * </pre>
         *
         * <code>string content = 7;</code>
         */
        String getContent();
        /**
         * <pre>
         *内容
         * </pre>
         *
         * <code>string content = 7;</code>
         */
        ByteString
        getContentBytes();

        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>string createTime = 8;</code>
         */
        String getCreateTime();
        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>string createTime = 8;</code>
         */
        ByteString
        getCreateTimeBytes();

        /**
         * <pre>
         *是否成功
         * </pre>
         *
         * <code>int32 isSuccess = 9;</code>
         */
        int getIsSuccess();

        /**
         * <pre>
         *患者id
         * </pre>
         *
         * <code>int64 patientUuid = 10;</code>
         */
        long getPatientUuid();

        /**
         * <pre>
         *发送人id
         * </pre>
         *
         * <code>string fromUserId = 11;</code>
         */
        String getFromUserId();
        /**
         * <pre>
         *发送人id
         * </pre>
         *
         * <code>string fromUserId = 11;</code>
         */
        ByteString
        getFromUserIdBytes();

        /**
         * <pre>
         *命令
         * </pre>
         *
         * <code>string command = 12;</code>
         */
        String getCommand();
        /**
         * <pre>
         *命令
         * </pre>
         *
         * <code>string command = 12;</code>
         */
        ByteString
        getCommandBytes();

        /**
         * <pre>
         *消息id
         * </pre>
         *
         * <code>int64 id = 13;</code>
         */
        long getId();
    }
    /**
     * <pre>
     *发送消息请求
     * </pre>
     *
     * Protobuf type {@code SendInfoRequest}
     */
    public  static final class SendInfoRequest extends
            GeneratedMessageLite<SendInfoRequest,
                    SendInfoRequest.SendInfoRequestBuilder> implements
            // @@protoc_insertion_point(message_implements:SendInfoRequest)
            SendInfoRequestOrBuilder {
        /**
         * Private, so instances come from DEFAULT_INSTANCE, the builder or the runtime. String
         * fields start empty and numeric fields start at zero, which keeps every isEmpty check
         * below free of null.
         */
        private SendInfoRequest() {
            accessToken_ = "";
            fromName_ = "";
            fromPic_ = "";
            contentType_ = "";
            content_ = "";
            createTime_ = "";
            fromUserId_ = "";
            command_ = "";
        }
        /**
         * Field 1 is stored as a String and encoded to UTF-8 only when it is written or requested
         * as bytes.
         */
        private String accessToken_;
        /**
         * <pre>
         *登录token
         * </pre>
         *
         * <code>string accessToken = 1;</code>
         */
        public String getAccessToken() {
            // Never null: the constructor starts it as an empty string, and stream parsing assigns
            // only decoded strings.
            return accessToken_;
        }
        /**
         * <pre>
         *登录token
         * </pre>
         *
         * <code>string accessToken = 1;</code>
         */
        public ByteString
        getAccessTokenBytes() {
            // Each call builds a new ByteString from the current text, so repeated calls encode it
            // again; the other Bytes getters work the same way.
            return ByteString.copyFromUtf8(accessToken_);
        }

        /**
         * Zero is the default value and means the field is left out of the encoded form, so a zero
         * fromUuid cannot be told apart from an unset one.
         */
        private long fromUuid_;
        /**
         * <pre>
         *发送人uuid
         * </pre>
         *
         * <code>int64 fromUuid = 2;</code>
         */
        public long getFromUuid() {
            return fromUuid_;
        }

        /**
         * Follows the same zero-as-default rule as fromUuid_, under field number 3.
         */
        private long to_;
        /**
         * <pre>
         *接收人uuid
         * </pre>
         *
         * <code>int64 to = 3;</code>
         */
        public long getTo() {
            return to_;
        }

        private String fromName_;
        /**
         * <pre>
         *名称
         * </pre>
         *
         * <code>string fromName = 4;</code>
         */
        public String getFromName() {
            return fromName_;
        }
        /**
         * <pre>
         *名称
         * </pre>
         *
         * <code>string fromName = 4;</code>
         */
        public ByteString
        getFromNameBytes() {
            return ByteString.copyFromUtf8(fromName_);
        }

        private String fromPic_;
        /**
         * <pre>
         *图片url
         * </pre>
         *
         * <code>string fromPic = 5;</code>
         */
        public String getFromPic() {
            return fromPic_;
        }
        /**
         * <pre>
         *图片url
         * </pre>
         *
         * <code>string fromPic = 5;</code>
         */
        public ByteString
        getFromPicBytes() {
            return ByteString.copyFromUtf8(fromPic_);
        }

        private String contentType_;
        /**
         * <pre>
         *内容类型
         * </pre>
         *
         * <code>string contentType = 6;</code>
         */
        public String getContentType() {
            return contentType_;
        }
        /**
         * <pre>
         *内容类型
         * </pre>
         *
         * <code>string contentType = 6;</code>
         */
        public ByteString
        getContentTypeBytes() {
            return ByteString.copyFromUtf8(contentType_);
        }

        private String content_;
        /**
         * <pre>
         *内容
         * </pre>
         *
         * <code>string content = 7;</code>
         */
        public String getContent() {
            return content_;
        }
        /**
         * <pre>
         *内容
         * </pre>
         *
         * <code>string content = 7;</code>
         */
        public ByteString
        getContentBytes() {
            return ByteString.copyFromUtf8(content_);
        }

        private String createTime_;
        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>string createTime = 8;</code>
         */
        public String getCreateTime() {
            return createTime_;
        }
        /**
         * <pre>
         *创建时间
         * </pre>
         *
         * <code>string createTime = 8;</code>
         */
        public ByteString
        getCreateTimeBytes() {
            return ByteString.copyFromUtf8(createTime_);
        }

        /**
         * Field 9 is the only 32-bit field; it is written as a varint, so a negative value takes
         * ten bytes on the wire.
         */
        private int isSuccess_;
        /**
         * <pre>
         *是否成功
         * </pre>
         *
         * <code>int32 isSuccess = 9;</code>
         */
        public int getIsSuccess() {
            return isSuccess_;
        }

        private long patientUuid_;
        /**
         * <pre>
         *患者id
         * </pre>
         *
         * <code>int64 patientUuid = 10;</code>
         */
        public long getPatientUuid() {
            return patientUuid_;
        }

        private String fromUserId_;
        /**
         * <pre>
         *发送人id
         * </pre>
         *
         * <code>string fromUserId = 11;</code>
         */
        public String getFromUserId() {
            return fromUserId_;
        }
        /**
         * <pre>
         *发送人id
         * </pre>
         *
         * <code>string fromUserId = 11;</code>
         */
        public ByteString
        getFromUserIdBytes() {
            return ByteString.copyFromUtf8(fromUserId_);
        }

        private String command_;
        /**
         * <pre>
         *命令
         * </pre>
         *
         * <code>string command = 12;</code>
         */
        public String getCommand() {
            return command_;
        }
        /**
         * <pre>
         *命令
         * </pre>
         *
         * <code>string command = 12;</code>
         */
        public ByteString
        getCommandBytes() {
            return ByteString.copyFromUtf8(command_);
        }

        /**
         * Field 13 has the highest number here, but its tag still fits in one byte, as every field
         * number up to 15 does.
         */
        private long id_;
        /**
         * <pre>
         *消息id
         * </pre>
         *
         * <code>int64 id = 13;</code>
         */
        public long getId() {
            return id_;
        }

        /**
         * Writes the fields in ascending number order and leaves out each one that holds its
         * default, so an all-default message writes no bytes. Every condition here must match its
         * twin in getSerializedSize, because buffers and length prefixes are sized from that
         * method.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!accessToken_.isEmpty()) {
                // writeString emits tag 10, then the UTF-8 byte length as a varint, then the
                // bytes.
                output.writeString(1, getAccessToken());
            }
            if (fromUuid_ != 0L) {
                // An int64 is written as a varint: fromUuid_ = 300 takes two bytes after the
                // one-byte tag 16, three bytes in all, while a negative value takes ten.
                output.writeInt64(2, fromUuid_);
            }
            if (to_ != 0L) {
                output.writeInt64(3, to_);
            }
            if (!fromName_.isEmpty()) {
                output.writeString(4, getFromName());
            }
            if (!fromPic_.isEmpty()) {
                output.writeString(5, getFromPic());
            }
            if (!contentType_.isEmpty()) {
                output.writeString(6, getContentType());
            }
            if (!content_.isEmpty()) {
                output.writeString(7, getContent());
            }
            if (!createTime_.isEmpty()) {
                output.writeString(8, getCreateTime());
            }
            if (isSuccess_ != 0) {
                output.writeInt32(9, isSuccess_);
            }
            if (patientUuid_ != 0L) {
                output.writeInt64(10, patientUuid_);
            }
            if (!fromUserId_.isEmpty()) {
                output.writeString(11, getFromUserId());
            }
            if (!command_.isEmpty()) {
                output.writeString(12, getCommand());
            }
            if (id_ != 0L) {
                output.writeInt64(13, id_);
            }
        }

        /**
         * Caches its result in memoizedSerializedSize, where -1 means not yet computed. The sum is
         * therefore built once per instance and assumes the fields no longer change after that.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!accessToken_.isEmpty()) {
                // computeStringSize counts the tag, the length prefix and the UTF-8 bytes:
                // accessToken_ = "abc" adds 1 + 1 + 3 = 5.
                size += CodedOutputStream
                        .computeStringSize(1, getAccessToken());
            }
            if (fromUuid_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(2, fromUuid_);
            }
            if (to_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(3, to_);
            }
            if (!fromName_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(4, getFromName());
            }
            if (!fromPic_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(5, getFromPic());
            }
            if (!contentType_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(6, getContentType());
            }
            if (!content_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(7, getContent());
            }
            if (!createTime_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(8, getCreateTime());
            }
            if (isSuccess_ != 0) {
                // Counts the same varint length that writeInt32 produces, including ten bytes for
                // a negative value.
                size += CodedOutputStream
                        .computeInt32Size(9, isSuccess_);
            }
            if (patientUuid_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(10, patientUuid_);
            }
            if (!fromUserId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(11, getFromUserId());
            }
            if (!command_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(12, getCommand());
            }
            if (id_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(13, id_);
            }
            memoizedSerializedSize = size;
            return size;
        }


        /**
         * Starts a builder from the shared default instance; the cast narrows the runtime's
         * generic builder type to this message's builder.
         */
        public static SendInfoRequestBuilder newBuilder() {
            return (SendInfoRequestBuilder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The runtime calls this single entry point with an operation code for everything it needs
         * from the message type; arg0 and arg1 mean different things for each operation.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A blank, mutable message that parsing or merging then fills in.
                    return new SendInfoRequest();
                }
                case IS_INITIALIZED: {
                    // A non-null result tells the runtime the message is initialized; no field
                    // here is required, so there is nothing to check.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // There is nothing to freeze, because every field holds a String or a
                    // primitive and none holds a list or map.
                    return null;
                }
                case NEW_BUILDER: {
                    // The new builder starts from DEFAULT_INSTANCE through its own constructor.
                    return new SendInfoRequestBuilder();
                }
                case VISIT: {
                    // arg0 is the visitor and arg1 the other message. Each visit call receives
                    // whether this message and the other hold non-default values, plus both
                    // values. For a merge, a non-default value in the other message replaces this
                    // one, and a default one leaves it alone: to_ = 5 merged with other.to_ = 0
                    // stays 5, and merged with other.to_ = 7 becomes 7.
                    Visitor visitor = (Visitor) arg0;
                    SendInfoRequest other = (SendInfoRequest) arg1;
                    accessToken_ = visitor.visitString(
                            !accessToken_.isEmpty(), accessToken_,
                            !other.accessToken_.isEmpty(), other.accessToken_);
                    fromUuid_ = visitor.visitLong(
                            fromUuid_ != 0L, fromUuid_,
                            other.fromUuid_ != 0L, other.fromUuid_);
                    to_ = visitor.visitLong(
                            to_ != 0L, to_,
                            other.to_ != 0L, other.to_);
                    fromName_ = visitor.visitString(
                            !fromName_.isEmpty(), fromName_,
                            !other.fromName_.isEmpty(), other.fromName_);
                    fromPic_ = visitor.visitString(
                            !fromPic_.isEmpty(), fromPic_,
                            !other.fromPic_.isEmpty(), other.fromPic_);
                    contentType_ = visitor.visitString(
                            !contentType_.isEmpty(), contentType_,
                            !other.contentType_.isEmpty(), other.contentType_);
                    content_ = visitor.visitString(
                            !content_.isEmpty(), content_,
                            !other.content_.isEmpty(), other.content_);
                    createTime_ = visitor.visitString(
                            !createTime_.isEmpty(), createTime_,
                            !other.createTime_.isEmpty(), other.createTime_);
                    isSuccess_ = visitor.visitInt(
                            isSuccess_ != 0, isSuccess_,
                            other.isSuccess_ != 0, other.isSuccess_);
                    patientUuid_ = visitor.visitLong(
                            patientUuid_ != 0L, patientUuid_,
                            other.patientUuid_ != 0L, other.patientUuid_);
                    fromUserId_ = visitor.visitString(
                            !fromUserId_.isEmpty(), fromUserId_,
                            !other.fromUserId_.isEmpty(), other.fromUserId_);
                    command_ = visitor.visitString(
                            !command_.isEmpty(), command_,
                            !other.command_.isEmpty(), other.command_);
                    id_ = visitor.visitLong(
                            id_ != 0L, id_,
                            other.id_ != 0L, other.id_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {

                    }
                    // Returns this same message, now holding the visited values.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    // arg0 is the input stream and arg1 the extension registry. Tags are read
                    // until the input ends, and each case label is the field number times eight
                    // plus the wire type, so strings use 2 and integers use 0. For example, 34 is
                    // 4 × 8 + 2 for fromName_, and 72 is 9 × 8 + 0 for isSuccess_.
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // readTag returns 0 at the end of the input, and case 0 then ends the
                            // loop.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Any tag not listed here is skipped and its data dropped
                                    // rather than kept for later re-serializing. That includes a
                                    // known field number sent with another wire type, such as tag
                                    // 18 for field 2. skipField returns false on an end-group tag,
                                    // which also stops the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    // Invalid UTF-8 makes this throw
                                    // InvalidProtocolBufferException, which the catch below
                                    // handles.
                                    String s = input.readStringRequireUtf8();

                                    accessToken_ = s;
                                    break;
                                }
                                case 16: {

                                    // If a field appears more than once in the input, the last
                                    // value read wins, since each case simply assigns.
                                    fromUuid_ = input.readInt64();
                                    break;
                                }
                                case 24: {

                                    to_ = input.readInt64();
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    fromName_ = s;
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    fromPic_ = s;
                                    break;
                                }
                                case 50: {
                                    String s = input.readStringRequireUtf8();

                                    contentType_ = s;
                                    break;
                                }
                                case 58: {
                                    String s = input.readStringRequireUtf8();

                                    content_ = s;
                                    break;
                                }
                                case 66: {
                                    String s = input.readStringRequireUtf8();

                                    createTime_ = s;
                                    break;
                                }
                                case 72: {

                                    isSuccess_ = input.readInt32();
                                    break;
                                }
                                case 80: {

                                    patientUuid_ = input.readInt64();
                                    break;
                                }
                                case 90: {
                                    String s = input.readStringRequireUtf8();

                                    fromUserId_ = s;
                                    break;
                                }
                                case 98: {
                                    String s = input.readStringRequireUtf8();

                                    command_ = s;
                                    break;
                                }
                                // Tag 104 is 13 × 8 + 0, the varint form of id_.
                                case 104: {

                                    id_ = input.readInt64();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // A parse error leaves the method as a RuntimeException wrapping the
                        // protobuf exception, which carries the partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O failure is converted into the same
                        // InvalidProtocolBufferException form, keeping its message text.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // MERGE_FROM_STREAM has no return of its own and falls through to here after a
                // clean parse, so that operation also yields DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the unlocked read is the fast path, and the second
                    // check inside the lock stops two threads from each creating a parser.
                    if (PARSER == null) {
                        synchronized (SendInfoRequest.class) {
                            if (PARSER == null) {
                                // The parser builds each parsed message starting from the shared
                                // default instance.
                                PARSER = new DefaultInstanceBasedParser
                                        (DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Any operation code without a case above ends up here.
            throw new UnsupportedOperationException();
        }

        // @@protoc_insertion_point(class_scope:SendInfoRequest)
        private static final SendInfoRequest DEFAULT_INSTANCE;
        static {
            // The default instance is created once at class load and frozen with makeImmutable
            // before anything reads it. newBuilder, the builder constructor and
            // GET_DEFAULT_INSTANCE all share it, so it must never be changed.
            DEFAULT_INSTANCE = new SendInfoRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * volatile makes a parser published by one thread visible to other threads that skip the
         * lock.
         */
        private static volatile Parser<SendInfoRequest> PARSER;

        /**
         * <pre>
         *发送消息请求
         * </pre>
         *
         * Protobuf type {@code SendInfoRequest}
         */
        public static final class SendInfoRequestBuilder extends
                GeneratedMessageLite.Builder<
                        SendInfoRequest, SendInfoRequestBuilder> implements
                // @@protoc_insertion_point(builder_implements:SendInfoRequest)
                SendInfoRequestOrBuilder {
            // Construct using Information.SendInfoRequest.newBuilder()
            private SendInfoRequestBuilder() {
                // Hands the default instance to the runtime's builder, whose inherited instance
                // field then backs every getter below.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             *登录token
             * </pre>
             *
             * <code>string accessToken = 1;</code>
             */
            public String getAccessToken() {
                // Reads through the builder go straight to the wrapped message, so they show
                // whatever that message holds at the moment of the call.
                return instance.getAccessToken();
            }
            /**
             * <pre>
             *登录token
             * </pre>
             *
             * <code>string accessToken = 1;</code>
             */
            public ByteString
            getAccessTokenBytes() {
                return instance.getAccessTokenBytes();
            }


            /**
             * <pre>
             *发送人uuid
             * </pre>
             *
             * <code>int64 fromUuid = 2;</code>
             */
            public long getFromUuid() {
                return instance.getFromUuid();
            }


            /**
             * <pre>
             *接收人uuid
             * </pre>
             *
             * <code>int64 to = 3;</code>
             */
            public long getTo() {
                return instance.getTo();
            }


            /**
             * <pre>
             *名称
             * </pre>
             *
             * <code>string fromName = 4;</code>
             */
            public String getFromName() {
                return instance.getFromName();
            }
            /**
             * <pre>
             *名称
             * </pre>
             *
             * <code>string fromName = 4;</code>
             */
            public ByteString
            getFromNameBytes() {
                return instance.getFromNameBytes();
            }


            /**
             * <pre>
             *图片url
             * </pre>
             *
             * <code>string fromPic = 5;</code>
             */
            public String getFromPic() {
                return instance.getFromPic();
            }
            /**
             * <pre>
             *图片url
             * </pre>
             *
             * <code>string fromPic = 5;</code>
             */
            public ByteString
            getFromPicBytes() {
                return instance.getFromPicBytes();
            }


            /**
             * <pre>
             *内容类型
             * </pre>
             *
             * <code>string contentType = 6;</code>
             */
            public String getContentType() {
                return instance.getContentType();
            }
            /**
             * <pre>
             *内容类型
             * </pre>
             *
             * <code>string contentType = 6;</code>
             */
            public ByteString
            getContentTypeBytes() {
                return instance.getContentTypeBytes();
            }


            /**
             * <pre>
             *内容
             * </pre>
             *
             * <code>string content = 7;</code>
             */
            public String getContent() {
                return instance.getContent();
            }
            /**
             * <pre>
             *内容
             * </pre>
             *
             * <code>string content = 7;</code>
             */
            public ByteString
            getContentBytes() {
                return instance.getContentBytes();
            }


            /**
             * <pre>
             *创建时间
             * </pre>
             *
             * <code>string createTime = 8;</code>
             */
            public String getCreateTime() {
                return instance.getCreateTime();
            }
            /**
             * <pre>
             *创建时间
             * </pre>
             *
             * <code>string createTime = 8;</code>
             */
            public ByteString
            getCreateTimeBytes() {
                return instance.getCreateTimeBytes();
            }


            /**
             * <pre>
             *是否成功
             * </pre>
             *
             * <code>int32 isSuccess = 9;</code>
             */
            public int getIsSuccess() {
                return instance.getIsSuccess();
            }


            /**
             * <pre>
             *患者id
             * </pre>
             *
             * <code>int64 patientUuid = 10;</code>
             */
            public long getPatientUuid() {
                return instance.getPatientUuid();
            }


            /**
             * <pre>
             *发送人id
             * </pre>
             *
             * <code>string fromUserId = 11;</code>
             */
            public String getFromUserId() {
                return instance.getFromUserId();
            }
            /**
             * <pre>
             *发送人id
             * </pre>
             *
             * <code>string fromUserId = 11;</code>
             */
            public ByteString
            getFromUserIdBytes() {
                return instance.getFromUserIdBytes();
            }


            /**
             * <pre>
             *命令
             * </pre>
             *
             * <code>string command = 12;</code>
             */
            public String getCommand() {
                return instance.getCommand();
            }
            /**
             * <pre>
             *命令
             * </pre>
             *
             * <code>string command = 12;</code>
             */
            public ByteString
            getCommandBytes() {
                return instance.getCommandBytes();
            }


            /**
             * <pre>
             *消息id
             * </pre>
             *
             * <code>int64 id = 13;</code>
             */
            public long getId() {
                return instance.getId();
            }

            // @@protoc_insertion_point(builder_scope:SendInfoRequest)
        }

    }

    /**
     * Read contract for a reply carrying a patient id, a sender name, content, an error code and
     * an error message. As in the request, each string field has both a String getter and a UTF-8
     * ByteString getter.
     */
    public interface SendInfoResponseOrBuilder extends
            // @@protoc_insertion_point(interface_extends:SendInfoResponse)
            MessageLiteOrBuilder {

        long getPatientUuid();

        String getFromName();
        ByteString
        getFromNameBytes();

        String getContent();
        ByteString
        getContentBytes();

        int getErrCode();

        String getErrMsg();
        ByteString
        getErrMsgBytes();
    }
}
