package com.ss.ttvideoengine;

/**
 * Stand-in for the video engine SDK's aspect-ratio change listener (the SDK is not served).
 * No member of it is called here.
 */
public interface SARChangeListener {
}
