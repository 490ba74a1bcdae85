/*
 * Declares the long-link-only task with command id 1 that sends a HelloRequest carrying the user's
 * uuid. Each encode and decode hook casts the message to the Hello type and passes it on to a
 * typed callback.
 */
package com.galmenix.app.patient.message;

import android.util.Log;

import com.google.protobuf.MessageLite;
import com.hh.plugins.mars.wrapper.TaskProperty;
import com.hh.plugins.mars.wrapper.remote.MarsTaskWrapper;

@TaskProperty(cmdID = 1, path = "", longChannelSupport = true, shortChannelSupport = false)
public class MarsConnectTask extends MarsTaskWrapper {

    public MarsConnectTask(long uuid) {
        // The empty HelloResponse serves as the template the reply is decoded into.
        super(Main.HelloRequest.newBuilder().setUuid(uuid).build(), Main.HelloResponse.newBuilder().build());
    }

    @Override
    public void onTaskEnd(int errType, int errCode) {
        Log.w("HH", "MarsConnect onTaskEnd errType" + errType);
    }

    public void onServiceConnected(Main.HelloResponse response){
        Log.w("HH" , "connected service");
    }

    public void onRequest(Main.HelloRequest request) {
    }

    @Override
    public String getHost() {
        return MarsConfig.getLongLinkHost();
    }

    /**
     * The cast holds only while the message is the HelloRequest given to the constructor; any
     * other type throws ClassCastException.
     */
    @Override
    public void onPreEncode(MessageLite messageLite) {
        onRequest((Main.HelloRequest) messageLite);
    }

    @Override
    public void onPostDecode(MessageLite messageLite) {
        onServiceConnected((Main.HelloResponse) messageLite);
    }

}
