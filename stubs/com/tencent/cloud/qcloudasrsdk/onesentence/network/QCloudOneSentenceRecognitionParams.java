// Stand-in for the Tencent Cloud one-sentence speech recognition SDK (qcloudasrsdk), which is not served:
// the request parameters, kept as given.
package com.tencent.cloud.qcloudasrsdk.onesentence.network;

import com.tencent.cloud.qcloudasrsdk.onesentence.common.QCloudSourceType;

public class QCloudOneSentenceRecognitionParams {
    public byte[] data;
    public int filterDirty;
    public int filterModal;
    public int filterPunc;
    public int convertNumMode;
    public String voiceFormat;
    public QCloudSourceType sourceType;
    public String engSerViceType;
    public int reinforceHotword;
    public String hotwordId;

    public static QCloudOneSentenceRecognitionParams defaultRequestParams() {
        QCloudOneSentenceRecognitionParams p = new QCloudOneSentenceRecognitionParams();
        p.voiceFormat = "wav";
        p.sourceType = QCloudSourceType.QCloudSourceTypeData;
        p.engSerViceType = "16k_zh";
        return p;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFilterDirty(int v) {
        filterDirty = v;
    }

    public void setFilterModal(int v) {
        filterModal = v;
    }

    public void setFilterPunc(int v) {
        filterPunc = v;
    }

    public void setConvertNumMode(int v) {
        convertNumMode = v;
    }

    public void setVoiceFormat(String format) {
        voiceFormat = format;
    }

    public void setSourceType(QCloudSourceType type) {
        sourceType = type;
    }

    public void setEngSerViceType(String type) {
        engSerViceType = type;
    }

    public void setReinforceHotword(int v) {
        reinforceHotword = v;
    }

    public void setHotwordId(String id) {
        hotwordId = id;
    }
}
