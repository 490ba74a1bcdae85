// Stand-in for the in-house Mars wrapper (com.hh.plugins.mars.wrapper), which has no public artifact: receives pushes of one command id.
package com.hh.plugins.mars.wrapper.remote;

public interface PushMessageHandler {
    void process(PushMessage message);
}
