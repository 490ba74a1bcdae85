// Stand-in for the in-house Mars wrapper (com.hh.plugins.mars.wrapper), which has no public artifact: the profile apps extend.
package com.hh.plugins.mars.wrapper.service;

public abstract class BaseMarsServiceProfile implements MarsServiceProfile {
}
