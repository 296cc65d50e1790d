/* Stands in for the Tencent Cloud CLS track service class of the CLS SDK (not served); referenced as a type only. */
package com.tencent.qcloud.track.service;

public class ClsTrackService {
}
