/*
 * Abstract type combining SARChangeListener and VideoEngineListener in one listener.
 */
package unnamed;

import com.ss.ttvideoengine.SARChangeListener;
import com.ss.ttvideoengine.VideoEngineListener;

abstract class VideoListenerBase implements SARChangeListener, VideoEngineListener {

  }
