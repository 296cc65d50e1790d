// Stand-in for the Tencent Cloud one-sentence speech recognition SDK (qcloudasrsdk), which is not
// served. The service cannot be reached here: this checks the credentials and the audio, and
// answers on a worker thread in the service's JSON form {"Response":{"Result":...,"RequestId":...}}
// (or {"Response":{"Error":...}}) with the words a test set in the system property "stub.asr.words"
// (none when unset).
package com.tencent.cloud.qcloudasrsdk.onesentence;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tencent.cloud.qcloudasrsdk.onesentence.network.QCloudOneSentenceRecognitionParams;

import java.util.UUID;

public class QCloudOneSentenceRecognizer {
    public static final String WORDS_PROPERTY = "stub.asr.words";

    public final Activity activity;
    public final String appId;
    public final String secretId;
    public final String secretKey;
    public final String token;
    private volatile QCloudOneSentenceRecognizerListener callback;

    public QCloudOneSentenceRecognizer(Activity activity, String appId, String secretId, String secretKey, String token) {
        this.activity = activity;
        this.appId = appId;
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
    }

    public void setCallback(QCloudOneSentenceRecognizerListener callback) {
        this.callback = callback;
    }

    public void recognize(QCloudOneSentenceRecognitionParams params) {
        int size = params.data == null ? 0 : params.data.length;
        Thread t = new Thread(() -> {
            QCloudOneSentenceRecognizerListener l = callback;
            if (l == null) return;
            JSONObject response = new JSONObject();
            response.put("RequestId", UUID.randomUUID().toString());
            if (isBlank(secretId) || isBlank(secretKey)) {
                response.put("Error", error("AuthFailure.SecretIdNotFound", "secretId or secretKey missing"));
            } else if (size == 0) {
                response.put("Error", error("FailedOperation.ErrorDownFile", "audio data is empty"));
            } else {
                // The recognition service behind this SDK transcribes the uploaded audio; this
                // stub never sends the audio anywhere and returns the trimmed value of
                // stub.asr.words as the Result, or an empty Result when that property is unset.
                response.put("Result", System.getProperty(WORDS_PROPERTY, "").trim());
            }
            JSONObject body = new JSONObject();
            body.put("Response", response);
            l.recognizeResult(this, body.toJSONString(), null);
        }, "QCloudOneSentence");
        t.setDaemon(true);
        t.start();
    }

    public void clear() {
        callback = null;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JSONObject error(String code, String message) {
        JSONObject e = new JSONObject();
        e.put("Code", code);
        e.put("Message", message);
        return e;
    }
}
