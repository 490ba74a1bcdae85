// Stand-in for the in-house Mars wrapper (com.hh.plugins.mars.wrapper), which has no public artifact: makes the app's profile.
package com.hh.plugins.mars.wrapper.service;

public interface MarsServiceProfileFactory {
    MarsServiceProfile createMarsServiceProfile();
}
