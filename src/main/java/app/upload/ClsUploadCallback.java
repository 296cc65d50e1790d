/*
 * Holds a track service, an attribute map and a log topic, all fixed at construction, as a
 * callback for the log producer library; the map is kept by reference, so later changes made by
 * the caller are visible through it.
 */
package app.upload;

import com.tencent.qcloud.track.service.ClsTrackService;
import com.tencentcloudapi.cls.android.producer.Callback;

import java.util.Map;

public final class ClsUploadCallback implements Callback {
  public final ClsTrackService trackService;
  public final Map attributes;
  public final String logTopic;

  public ClsUploadCallback(ClsTrackService trackService, Map attributes,
      String logTopic) {
    this.trackService = trackService;
    this.attributes = attributes;
    this.logTopic = logTopic;
  }
}
