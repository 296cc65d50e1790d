/*
 * Wraps two cloud speech-recognition modes for an Android app: a one-shot recognizer that sends a
 * whole audio file and returns one text result, and a streaming client that records from the
 * microphone and reports segment, slice, final and failure results through RecognizeCallback. For
 * one-shot use, startOneSentence must run before recognizeFile, which uses the recognizer and
 * callback it stores. For streaming, startAaiRecognize builds the listeners and a fresh client,
 * startStreamRecognize builds a request and starts it on a new thread, and stopAaiRecognize ends
 * it. The recognizing flag, resultMap and the client are shared state: listeners write them, and
 * the start and stop methods read them. When saveAudio is set, the state listener writes PCM
 * buffers to a file on a single-thread executor, converts it to WAV at stop and passes the path to
 * the web page.
 */
package app.speech;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.audio.utils.WavCache;
import com.tencent.aai.config.ClientConfiguration;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;
import com.tencent.cloud.qcloudasrsdk.onesentence.QCloudOneSentenceRecognizer;
import com.tencent.cloud.qcloudasrsdk.onesentence.QCloudOneSentenceRecognizerListener;
import com.tencent.cloud.qcloudasrsdk.onesentence.common.QCloudAudioFrequence;
import com.tencent.cloud.qcloudasrsdk.onesentence.common.QCloudSourceType;
import com.tencent.cloud.qcloudasrsdk.onesentence.network.QCloudOneSentenceRecognitionParams;
import com.pririvex.web.hybrid.HybridWebActivity;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.AppContextHolder;
import util.Logger;

public class SpeechRecognizer {

    // Tencent Cloud app id used when no app id is passed in
    public String appId = "0000000000";

    /**
     * Both listeners are rebuilt by each startAaiRecognize, and startAudioRecognize hands the
     * current pair to the client on every stream start.
     */
    public AudioRecognizeResultListener resultListener;
    public AudioRecognizeStateListener stateListener;
    /**
     * Replaced by each startAaiRecognize, after the old client is stopped and released.
     */
    public AAIClient aaiClient;
    public QCloudOneSentenceRecognizer oneSentenceRecognizer;

    /**
     * Set true in onStartRecord and false in onStopRecord, when the SDK reports it, not when a
     * start or stop method is called. startStreamRecognize does nothing while it is true, and
     * stopAaiRecognize does nothing while it is false.
     */
    public boolean recognizing = false;
    /**
     * Read at each startStreamRecognize and passed to isCompress, so a change applies from the
     * next stream.
     */
    public boolean compressAudio = true;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Leaves the field set; startAaiRecognize nulls it right after calling this.
     */
    public void releaseAaiClient() {
        if (aaiClient != null) {
            aaiClient.release();
        }
    }

    /**
     * Every method is called directly from a listener method, not through mainHandler, so it runs
     * on whichever thread the SDK uses for that listener.
     */
    public interface RecognizeCallback {
        void onSegmentResult(String text);
        void onSliceResult(String text);
        void onSuccess(String text);
        void onFail(String text);
        void onRecordingChanged(boolean recording);
    }

    /**
     * Read when the AudioRecordDataSource is built and again in each state-listener callback, so
     * the file-saving steps assume it keeps one value for a whole recording.
     */
    public boolean saveAudio = true;

    // The callback of the last startOneSentence; recognizeFile answers it with "" when it cannot start.
    public OneSentenceCallback oneSentenceCallback;

    /**
     * Releases any earlier recognizer so only one is live, stores the callback for recognizeFile's
     * error path, then builds a new recognizer from the credentials. Results arrive asynchronously
     * in the listener below.
     */
    public void startOneSentence(Activity activity, String appId, String secretId,String secretKey,String token,OneSentenceCallback callback){

        releaseOneSentence();
        oneSentenceCallback = callback;
        oneSentenceRecognizer = new QCloudOneSentenceRecognizer(activity, appId, secretId,secretKey,token);
        oneSentenceRecognizer.setCallback(new QCloudOneSentenceRecognizerListener(){

            @Override
            public void recognizeResult(QCloudOneSentenceRecognizer recognizer, String result, Exception exception) {
                // Stays "" if any parsing step below throws. For example,
                // {"Response":{"Result":"hello","AudioDuration":1200}} yields "hello".
                String resultStr="";
                try {
                    JSONObject json = JSON.parseObject(result);
                    // Response is fetched as text and parsed again, which works whether the SDK
                    // nests it as an object or as a JSON string.
                    JSONObject response = JSON.parseObject(json.getString("Response"));
                    resultStr =response.getString("Result");

                    String audioDuration =response.getString("AudioDuration");
                    Logger.d("resultStr = "+resultStr+", aDuration = "+audioDuration);
                    Logger.d("result === "+result);
                    // An SDK exception is only logged; the callback still gets whatever text was
                    // parsed.
                    if (exception!=null){
                        Logger.d("exception msg"+exception+exception.getLocalizedMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.d("recognize () --- recognizeResult --- "+e.getMessage());
                }finally {
                    // The finally block answers the callback once per result, even when parsing
                    // threw. It uses the callback captured here, not the oneSentenceCallback
                    // field.
                    callback.onResult(resultStr);
                }


            }

            @Override
            public void didStartRecord() {
                Logger.d("didStartRecord()");
            }

            @Override
            public void didStopRecord() {

                Logger.d("didStopRecord()");
            }

            @Override
            public void didUpdateVolume(int volume) {
                // Volume updates are passed to the interface's default method and not used here.
                QCloudOneSentenceRecognizerListener.super.didUpdateVolume(volume);
            }
        });
    }

    /**
     * Reads the whole file into memory and sends it as raw data with the 16k engine. The text
     * comes back later through the listener set in startOneSentence, not from this method.
     */
    public void recognizeFile(String filePath,String hotwordId){
        Logger.d("recognize () --- start");
        try (FileInputStream stream = new FileInputStream(filePath)) {
            // The buffer is sized by available(), which for a local FileInputStream is the bytes
            // left in the file, and filled with a single read.
            byte[] data = new byte[stream.available()];
            stream.read(data);
            QCloudOneSentenceRecognitionParams params = (QCloudOneSentenceRecognitionParams)QCloudOneSentenceRecognitionParams.defaultRequestParams();
            params.setData(data);

            params.setFilterDirty(0);//设置是否需要过滤脏词（目前支持中文普通话引擎）。默认值：0。0：不过滤脏词；1：过滤脏词；2：将脏词替换为 * ；
            params.setFilterModal(0);//设置是否需要过语气词（目前支持中文普通话引擎）。
            params.setFilterPunc(1);//设置是否需要过滤标点符号（目前支持中文普通话引擎和粤语引擎）。
            params.setConvertNumMode(1);//设置是否需要进行阿拉伯数字智能转换。

            // The bytes are sent as they are, so the file is expected to hold AAC audio.
            params.setVoiceFormat("aac");
            params.setSourceType(QCloudSourceType.QCloudSourceTypeData);
            params.setEngSerViceType(QCloudAudioFrequence.QCloudAudioFrequence16k.getFrequence());
            params.setReinforceHotword(1);//增强热词功能，可选值0，1，默认为0


            // Null, "" and "1" all mean no hotword. startStreamRecognize applies the same rule to
            // its hotword id, and startAaiRecognize applies it to appId.
            if (hotwordId != null && !hotwordId.equals("") && !hotwordId.equals("1")) {
                params.setHotwordId(hotwordId);
            }
            // Requires startOneSentence to have run first. Otherwise the null recognizer's
            // exception is caught, and the catch answers the last startOneSentence's callback.
            oneSentenceRecognizer.recognize(params);
        }catch (Exception e){
            e.printStackTrace();

            Logger.d("recognize Exception" + e.getMessage());
            // An unreadable file or a missing recognizer still answers, with "" as for a failed result.
            if (oneSentenceCallback != null) {
                oneSentenceCallback.onResult("");
            }
        }

        Logger.d("recognize () --- end");

    }

    /**
     * Clearing and nulling the recognizer makes a later recognizeFile fall into its catch and
     * answer "". The stored callback is kept.
     */
    public void releaseOneSentence() {
        if (oneSentenceRecognizer != null) {
            oneSentenceRecognizer.clear();
            oneSentenceRecognizer = null;
        }
    }


    public interface OneSentenceCallback {
        void onResult(String text);
    }

    /**
     * Runs on the thread started by startStreamRecognize and passes whichever listeners
     * startAaiRecognize built last.
     */
    private void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeConfiguration configuration) {
        aaiClient.startAudioRecognize(request,
                resultListener,
                stateListener,
                configuration);
    }

    /**
     * Keyed by seq as a string, in first-insertion order. A repeated seq replaces the text but
     * keeps its position: seq 0 "he", then seq 0 "hello", then seq 1 "world" leaves 0→hello,
     * 1→world. Cleared by startAaiRecognize and by each startStreamRecognize.
     */
    public LinkedHashMap<String, String> resultMap = new LinkedHashMap<String, String>();

    /**
     * Joins the values in map order, each followed by "\r\n". {0:hello, 1:world} gives
     * "hello\r\nworld\r\n", and an empty map gives "". Here it only feeds log lines.
     */
    public final String formatResults(Map<String, String> results) {
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, String> entry : results.entrySet()
        ) {
            buffer.append(entry.getValue() + "\r\n");
        }
        return buffer.toString();
    }

    /**
     * Prepares streaming without starting it. It sets the timeouts through static configuration
     * calls, builds both listeners, tears down any previous client, then creates a new one.
     */
    public void startAaiRecognize(Activity activity, String dirName, String appId, String secretId, String secretKey, String token, RecognizeCallback callback) {
        ClientConfiguration.setAudioRecognizeConnectTimeout(3000);
        ClientConfiguration.setAudioRecognizeWriteTimeout(5000);
        resultListener = new AudioRecognizeResultListener() {

            @Override
            public void onSegmentSuccess(AudioRecognizeRequest request, final AudioRecognizeResult result, int seq) {
                Logger.d("语音流"+"on segment success");
                Logger.d("语音流"+"segment" + " seq =" + seq + "voiceid =" + result.getVoiceId() + "result = " + result.getText() + "startTime =" + result.getStartTime() + "endTime = " + result.getEndTime());
                Logger.d("语音流"+"segment success..   ResultJson =" + result.getResultJson());

                // Segments and slices write into the same map by seq, so a slice and a segment
                // with the same seq overwrite each other.
                resultMap.put(String.valueOf(seq), result.getText());
                Logger.d("语音流"+"segment msg="+formatResults(resultMap));
                // The callback receives only this result's text, not the accumulated map.
                callback.onSegmentResult(result.getText());

            }

            @Override
            public void onSliceSuccess(AudioRecognizeRequest request, final AudioRecognizeResult result, int seq) {
                Logger.d("分片" + "on slice success..");
                Logger.d("分片" + "slice" + " seq =" + seq + "voiceid =" + result.getVoiceId() + "result = " + result.getText() + "startTime =" + result.getStartTime() + "endTime = " + result.getEndTime());
                Logger.d("分片" + "on slice success..   ResultJson =" + result.getResultJson());

                resultMap.put(String.valueOf(seq), result.getText());
                Logger.d("分片"+"slice msg="+formatResults(resultMap));
                callback.onSliceResult(result.getText());

            }

            @Override
            public void onSuccess(AudioRecognizeRequest request, final String result) {
                getMainHandler().post(() -> doNothing());
                Logger.d("识别结束" + ", onSuccess..");
                Logger.d("识别结束" + ", result = " + result);
                // Called on the listener's thread; the empty post before it does not move this
                // call to the main thread.
                callback.onSuccess(result);

            }

            @Override
            public void onFailure(AudioRecognizeRequest request, final ClientException clientException, final ServerException serverException, String response) {
                if (response != null) {
                    Logger.d("onFailure response.. :" + response);
                }

                if (clientException != null) {
                    Logger.d("onFailure..:" + clientException);
                }
                if (serverException != null) {
                    Logger.d("onFailure..:" + serverException);
                }
                // The posted runnable only logs. The caller gets the fixed text "fail" and no
                // exception details.
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (clientException != null) {
                            Logger.d("识别状态：" + "失败" + ",  " + String.valueOf(clientException));
                        }
                    }
                });
                callback.onFail("fail");
            }
        };

        // When saveAudio is true, the activity must be a HybridWebActivity, because convertToWav
        // casts it.
        stateListener = new RecognizeStateListener(dirName, callback, activity);

        // stopAaiRecognize acts only while recognizing. Any exception during teardown is printed
        // and swallowed, so a new client is still created below.
        try {
            stopAaiRecognize();
            releaseAaiClient();
            aaiClient = null;
            recognizing = false;
            resultMap.clear();
            System.out.println("~~~~~aaiClient对象销毁成功~~~" + aaiClient);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("~~~~~aaiClient对象销毁 出现异常~~~" + aaiClient);
        }


        // A null, "" or "1" appId falls back to the appId field. Integer.parseInt throws on
        // non-numeric text, which is not caught here, leaving aaiClient null after the teardown
        // above.
        if (appId != null && !appId.equals("") && !appId.equals("1")) {
            System.out.println("~~~~~初始化AAIClient2~~~" + activity + "~~~~" + appId);
            aaiClient = new AAIClient(activity, Integer.parseInt(appId), 0, secretId, secretKey, token);
        } else {
            System.out.println("~~~~~初始化AAIClient1~~~" + activity + "~~~~" + appId);
            aaiClient = new AAIClient(activity, Integer.parseInt(this.appId), 0, secretId, secretKey, token);
        }


    }

    private void doNothing() {
    }

    /**
     * Does nothing while recognizing. silentDetectTimeOutAutoStop must not be null, since equals
     * is called on it. Null or "" for maxSpeakTime or noiseThreshold leaves that setting unset,
     * while non-numeric text throws NumberFormatException.
     */
    public void startStreamRecognize(String silentDetectTimeOutAutoStop, String hotWordId, String maxSpeakTime, String noiseThreshold) {
        if (!recognizing) {
            resultMap.clear();
            if (aaiClient != null) {
                // Cancels any task the client still holds; whether one existed is only logged.
                boolean taskExist = aaiClient.cancelAudioRecognize();
                Logger.d("taskExist=" + taskExist);
            }

            // The data source records from the microphone, and saveAudio is passed to it.
            AudioRecognizeRequest.Builder builder = new AudioRecognizeRequest.Builder().pcmAudioDataSource(new AudioRecordDataSource(saveAudio))
                    .setEngineModelType("16k_zh") // 设置引擎类型
                    .setFilterDirty(0)  // 设置是否需要过滤脏词（目前支持中文普通话引擎）。默认值：0。0：不过滤脏词；1：过滤脏词；2：将脏词替换为 * 。
                    .setFilterModal(1)  // 设置是否需要过语气词（目前支持中文普通话引擎）。
                    .setFilterPunc(1)   // 设置是否需要过滤标点符号（目前支持中文普通话引擎和粤语引擎）。
                    .setConvert_num_mode(1) // 设置是否需要进行阿拉伯数字智能转换。
                    .setNeedvad(1) // 设置是否需要语音活动检测音频。
                    .setWordInfo(1); // 设置是否显示词级别时间戳。

            System.out.println("动态参数~~~" + maxSpeakTime + "~~~" + noiseThreshold + "~~~" + hotWordId);
            if (maxSpeakTime != null && !maxSpeakTime.equals("")) {
                builder = builder.setMaxSpeakTime(Integer.parseInt(maxSpeakTime));
            }
            if (noiseThreshold != null && !noiseThreshold.equals("")) {
                builder = builder.setNoiseThreshold(Float.parseFloat(noiseThreshold));
            }

            AudioRecognizeRequest request;
            if (hotWordId != null && !hotWordId.equals("") && !hotWordId.equals("1")) {
                request = builder.setHotWordId(hotWordId).build();
            } else {
                request = builder.build();
            }

            // Silent detection is enabled only when the argument is exactly "1". Once enabled,
            // recording stops by itself after the 5000 silence timeout.
            AudioRecognizeConfiguration configuration = new AudioRecognizeConfiguration.Builder().setSilentDetectTimeOut(silentDetectTimeOutAutoStop.equals("1"))   // 是否开启静默检测，默认值：false，不开启
                    .setSilentDetectTimeOutAutoStop(true) //设置静默检测超时后是否自动结束录音，默认值：false，不索引
                    .audioFlowSilenceTimeOut(5000) //静默检测超时时间设置
                    .minVolumeCallbackTime(80) //设置最小音量回调间隔
                    .isCompress(compressAudio)    // 是否边录边传,  默认值为录音结束后再开始向后台发送录音数据
                    .build();


            // Starting on a new thread keeps the caller from blocking. recognizing becomes true
            // only when the SDK calls onStartRecord, not here.
            new Thread(() -> startAudioRecognize(request, configuration)).start();

        }
    }

    /**
     * Ending the recording lets the SDK deliver the final result and call onStopRecord.
     */
    public void stopAaiRecognize() {
        if (recognizing) {
            if (aaiClient != null) {
                aaiClient.stopAudioRecognize(); // 结束录音识别
            }
        }
    }

    /**
     * One instance is built per startAaiRecognize. It holds the file names of the current
     * recording, and each onStartRecord renames them.
     */
    public class RecognizeStateListener implements AudioRecognizeStateListener {

        private final SpeechRecognizer speechRecognizer;
        private final String dirName;
        private final RecognizeCallback callback;
        private final Activity activity;
        public String recordDir = null;
        public String pcmFileName = null;
        public String wavFilePath = "";
        public ExecutorService executor;

        public RecognizeStateListener(String dirName, RecognizeCallback callback, Activity activity) {
            this.speechRecognizer = SpeechRecognizer.this;
            this.dirName = dirName;
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public void onStartRecord(AudioRecognizeRequest request) {
            setRecognizing(speechRecognizer, true);
            System.out.println("~~~开始录音..");
            getMainHandler().post(this::onRecordStartUi);
            if (saveAudio) {
                if (executor == null || executor.isShutdown()) {
                    executor = Executors.newSingleThreadExecutor();
                }

                String rootDir = AppContextHolder.get().getContext().getFilesDir().getAbsolutePath();
                recordDir = rootDir + "/" + dirName;
                long timestamp = System.currentTimeMillis();
                pcmFileName = timestamp + "." + "pcm";
                wavFilePath = recordDir + "/" + timestamp + "." + "wav";
                // The stream opened here is written by each PcmSaveTask and closed by
                // convertToWav.
                pcmStream = WavCache.creatPmcFileByPath(recordDir, pcmFileName);
                System.out.println("~~~开始创建录音文件.." + recordDir + "/" + pcmFileName + "~~~~" + wavFilePath);
            }

            callback.onRecordingChanged(true);
        }

        private void onRecordStartUi() {

        }

        @Override
        public void onStopRecord(AudioRecognizeRequest request) {
            System.out.println("~~~结束录音..");
            // Clearing the flag here lets the next startStreamRecognize run.
            setRecognizing(speechRecognizer, false);
            getMainHandler().post(this::onRecordStopUi);
            if (saveAudio) {
                // Relies on the executor and pcmStream created in onStartRecord, so saveAudio must
                // not change between start and stop. The executor's thread ends once the
                // conversion has run; the next onStartRecord makes a new one.
                executor.execute(() -> convertToWav(activity));
                executor.shutdown();
            }

            callback.onRecordingChanged(false);

        }

        private void onRecordStopUi() {

        }

        /**
         * Each buffer is queued on the single executor thread, so writes happen in arrival order
         * and before the conversion queued at stop. This code passes the array itself, not a copy.
         */
        @Override
        public void onNextAudioData(short[] shortBuffer, int length) {
            if (saveAudio) {
                executor.execute(new PcmSaveTask(this, shortBuffer, length));
            }
        }

        /**
         * Runs on the executor after all queued writes. It closes the PCM stream, converts the
         * file to WAV, then calls the page's onRecorderStop with the WAV path.
         */
        private void convertToWav(Activity activity) {
            System.out.println("~~~结束录音转换音频..");
            WavCache.closeDataOutputStream(pcmStream);
            WavCache.makePCMFileToWAVFile(recordDir, pcmFileName);
            System.out.println("~~~结束录音转换音频完毕..~~~" + recordDir + "~~~" + pcmFileName + "~~~" + wavFilePath);
            // the path goes into a quoted JavaScript string
            String js = "window:onRecorderStop('" + wavFilePath.replace("\\", "\\\\").replace("'", "\\'") + "');";
            ((HybridWebActivity) activity).window(js, null);
        }

        @Override
        public void onVoiceVolume(AudioRecognizeRequest request, int volume) {
            // Only an empty task is posted; the volume is not forwarded to the callback.
            getMainHandler().post(new EmptyTask(this));
        }

        @Override
        public void onVoiceDb(float db) {

        }


        @Override
        public void onSilentDetectTimeOut() {
            Logger.d("onSilentDetectTimeOut: ");
        }

        private class EmptyTask implements Runnable {
            private final RecognizeStateListener listener;

            public EmptyTask(RecognizeStateListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {

            }
        }

        /**
         * Opened per recording in onStartRecord; the tasks read this field when they run, not when
         * they are queued.
         */
        public DataOutputStream pcmStream;
        /**
         * Writes the first length samples of the buffer to the listener's current pcmStream on the
         * executor thread.
         */
        private class PcmSaveTask implements Runnable {
            private final RecognizeStateListener listener;

            private final short[] shortBuffer;
            private final int length;

            public PcmSaveTask(RecognizeStateListener listener, short[] shortBuffer, int length) {
                this.listener = listener;
                this.shortBuffer = shortBuffer;
                this.length = length;
            }

            @Override
            public void run() {
                System.out.println("~~~音频流..");
                WavCache.savePcmData(pcmStream, shortBuffer, length);
            }
        }
    }

    /**
     * Lets the inner listener set the outer flag on the instance it was built for.
     */
    private static void setRecognizing(SpeechRecognizer speechRecognizer, boolean recognizing) {
        speechRecognizer.recognizing = recognizing;
    }

    private Handler getMainHandler() {
        return mainHandler;
    }

}
