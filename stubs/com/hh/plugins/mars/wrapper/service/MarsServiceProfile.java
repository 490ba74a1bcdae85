// Stand-in for the in-house Mars wrapper (com.hh.plugins.mars.wrapper), which has no public artifact: the long link's host and ports.
package com.hh.plugins.mars.wrapper.service;

public interface MarsServiceProfile {
    String longLinkHost();

    int[] longLinkPorts();
}
