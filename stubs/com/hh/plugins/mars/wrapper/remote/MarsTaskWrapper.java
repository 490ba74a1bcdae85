// Stand-in for the in-house Mars wrapper (com.hh.plugins.mars.wrapper), which has no public artifact: a protobuf request and its response.
package com.hh.plugins.mars.wrapper.remote;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.hh.plugins.mars.wrapper.TaskProperty;

public abstract class MarsTaskWrapper {
    protected MessageLite request;
    protected MessageLite response;

    public MarsTaskWrapper(MessageLite request, MessageLite response) {
        this.request = request;
        this.response = response;
    }

    public TaskProperty getProperties() {
        return getClass().getAnnotation(TaskProperty.class);
    }

    public String getHost() {
        TaskProperty p = getProperties();
        return p == null ? "" : p.host();
    }

    public byte[] req2buf() {
        onPreEncode(request);
        return request.toByteArray();
    }

    public void buf2resp(byte[] buf) throws InvalidProtocolBufferException {
        response = response.toBuilder().mergeFrom(buf).build();
        onPostDecode(response);
    }

    public void onPreEncode(MessageLite request) {
    }

    public void onPostDecode(MessageLite response) {
    }

    public abstract void onTaskEnd(int errType, int errCode);
}
