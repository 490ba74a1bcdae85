// Stand-in for the in-house Mars wrapper (com.hh.plugins.mars.wrapper), which has no public artifact: the service side's profile.
package com.hh.plugins.mars.wrapper.service;

public class MarsServiceNative {
    private static MarsServiceProfileFactory profileFactory;

    public static void setProfileFactory(MarsServiceProfileFactory factory) {
        profileFactory = factory;
    }

    /** The app's profile, or null before setProfileFactory. */
    public static MarsServiceProfile getProfile() {
        return profileFactory == null ? null : profileFactory.createMarsServiceProfile();
    }
}
