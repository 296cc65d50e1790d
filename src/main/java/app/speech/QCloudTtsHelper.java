/*
 * Drives Tencent Cloud online text-to-speech and plays the result, reporting back to a web page
 * through JsCallback. initTts configures the shared TtsController and creates the static
 * QCloudMediaPlayer. synthesize then stores the caller's callback id, name and host in static
 * fields and starts synthesis. Audio chunks arrive asynchronously in the result listener and are
 * queued into the player. The listener's onError and the player's onTTSPlayWait read the stored
 * fields to report back, and releaseTts stops playback, releases the controller and clears them.
 */
package app.speech;

import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudMediaPlayer;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudPlayerCallback;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QPlayerError;
import com.tencent.cloud.libqcloudtts.TtsController;
import com.tencent.cloud.libqcloudtts.TtsError;
import com.tencent.cloud.libqcloudtts.TtsMode;
import com.tencent.cloud.libqcloudtts.TtsResultListener;
import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.AuthErrorCode;
import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.QCloudOfflineAuthInfo;

import org.json.JSONObject;

import callback.JsCallback;
import util.AppContextHolder;

public class QCloudTtsHelper {
	public static void logTtsInfo(String message){
		System.out.println("~~~~转换语音信息~~"+message);
	}

	public static void logMessage(String message){
		logTtsInfo(message);
	}
	/**
	 * Created by initTts and null before that; while it is null, received audio is dropped and
	 * pause and resume do nothing.
	 */
	public static QCloudMediaPlayer mediaPlayer;
	/**
	 * Set to true by the offline authorization callback when its error code equals the success
	 * code.
	 */
	public static boolean offlineAuthorized = false;
	public static QCloudMediaPlayer getMediaPlayer(){
		return mediaPlayer;
	}

	/**
	 * Callback target for the current synthesis. Each synthesize call overwrites these fields, so
	 * only the latest caller receives results.
	 */
	public static String jsCallbackId;
	public static String jsCallbackName;
	public static JsCallback jsCallbackHost;
	public static JsCallback getJsCallbackHost(){
		return jsCallbackHost;
	}

	public static String getJsCallbackId(){
		return jsCallbackId;
	}
	public static String getJsCallbackName(){
		return jsCallbackName;
	}

	/**
	 * 初始化在线合成
	 * @param secretId  密钥
	 * @param secretKey  密钥
	 * @param token  密钥
	 */
	public static void initTts(String secretId, String secretKey, String token) {

		TtsController ttsController = TtsController.getInstance();

		ttsController.setSecretId(secretId);
		ttsController.setSecretKey(secretKey);
		ttsController.setToken(token);

		// Fixed online voice parameters, with mp3 as the output codec.
		ttsController.setOnlineVoiceSpeed(0);
		ttsController.setOnlineVoiceVolume(1);
		ttsController.setOnlineVoiceType(1001);
		ttsController.setOnlineVoiceLanguage(1);
		ttsController.setOnlineCodec("mp3");
		// Timeouts are in milliseconds: 15 s to connect and 30 s to read.
		ttsController.setConnectTimeout(15000); // 连接超时
		ttsController.setReadTimeout(30000); // 读取超时

//1. 获得合成控制对象
		ttsController.init(AppContextHolder.getInstance().getContext(), TtsMode.ONLINE, new TtsResultListener() {
			/**
			 * 输出错误
			 **/
			@Override
			public void onError(TtsError ttsError, String sessionId, String utteranceId) {
				// Engine errors go to the stored host with the error code and an empty message.
				// Nothing is sent when no host is stored, for example after releaseTts.
				logMessage(ttsError.getCode() + "~~" + ttsError.getMessage()+"~~"+sessionId+"~"+utteranceId);
				if (getJsCallbackHost()!=null){
					getJsCallbackHost().onJsCallback(getJsCallbackId(),ttsError.getCode()+"",getJsCallbackName(),"");
				}
			}

			/**
			 *  离线引擎授权结果回调
			 **/
			@Override
			public void onOfflineAuthInfo(QCloudOfflineAuthInfo info) {
				if (info.getError().getCode() == AuthErrorCode.OFFLINE_AUTH_SUCCESS.getCode()) {
					offlineAuthorized = true;
					new StringBuilder().append("tts离线引擎授权成功 到期时间：").append(info.getExpireTime())
							.append(" deviceid：").append(info.getDeviceId()).append(" debug info:")
							.append(info.getResponse()).append(" auth voice list:").append(info.getVoiceAuthList());
					logMessage("tts离线引擎授权成功" + '\n' + "到期时间：" + info.getExpireTime() + "\n" + "deviceid：" + info.getDeviceId() + '\n' +
							"debug info:" + info.getResponse() + '\n' + "auth voice list:" + info.getVoiceAuthList());

				} else {
					new StringBuilder().append("tts离线引擎授权失败:").append(info.getError().getMessage())
							.append(" 到期时间：").append(info.getExpireTime()).append(" deviceid：")
							.append(info.getDeviceId()).append(" debug info:").append(info.getResponse())
							.append(" auth voice list:").append(info.getVoiceAuthList());
					logMessage("tts离线引擎授权失败:" + info.getError().getMessage()+" \n"+"到期时间：" + info.getExpireTime() + "\n" + "deviceid：" + info.getDeviceId() + '\n' +
							"debug info:" + info.getResponse() + '\n' + "auth voice list:" + info.getVoiceAuthList());
				}

			}

			/**
			 * 获取到可播放的语音片段，此处播放语音数据片段
			 * @param bytes
			 * @param sessionId
			 * @param utteranceId
			 * @param index
			 * @param reqId
			 * @param subtitlesString
			 */
			@Override
			public void onSynthesizeData(byte[] bytes, String sessionId, String utteranceId, int index, String reqId,String subtitlesString) {
				new StringBuilder().append("onSynthesizeData: ").append(bytes.length).append(":").append(sessionId)
						.append(":").append(utteranceId).append(":").append(index);
				logMessage("success:data length="+bytes.length + "   text = "+utteranceId +"    requestId = "+reqId);

				//字幕 subtitlesString 字符串转对象
				if(subtitlesString!=null) {
					try {
						JSONObject jsonObject = new JSONObject(subtitlesString);
						// 获取json中的Response对象
						JSONObject response = jsonObject.getJSONObject("Response");
						// 获取Response对象下的Subtitles
						JSONObject subtitles = response.getJSONObject("Subtitles");
						new StringBuilder().append("Subtitles: ").append(subtitles.toString());
					} catch (Exception e) {
						logMessage(e.getMessage());
					}
				}
				// 将二进制数据交给mediaPlayer进行播放
				if (getMediaPlayer() == null) {
					return;
				}
				// enqueue returns null on success; a non-null error is logged but not reported to
				// the page.
				QPlayerError error = getMediaPlayer().enqueue(bytes, utteranceId, sessionId);
				if (error != null) {
					new StringBuilder().append("mediaPlayer enqueue error").append(error.getmMessage());
					logMessage("mediaPlayer enqueue error"+error.getmMessage());
				}
			}

			@Override
			public void onSynthesizeData(byte[] bytes, String sessionId, String utteranceId, int index) {
				// The shorter overloads delegate to the full handler with a null request id and
				// null subtitles.
				onSynthesizeData(bytes, sessionId, utteranceId, index, null, null);
			}

			@Override
			public void onSynthesizeData(byte[] bytes, String sessionId, String utteranceId, int index, String reqId) {
				onSynthesizeData(bytes, sessionId, utteranceId, index, reqId, null);
			}
		});

		mediaPlayer = new QCloudMediaPlayer(new QCloudPlayerCallback() {
			@Override
			public void onTTSPlayStart() {
			}

			@Override
			public void onTTSPlayNext(String sessionID, String text) {
				new StringBuilder().append("开始播放: ").append(text).append("|").append(sessionID);
			}

			@Override
			public void onTTSPlayPause() {
			}

			@Override
			public void onTTSPlayResume() {
			}

			@Override
			public void onTTSPlayStop() {
			}

			@Override
			public void onTTSPlayProgress(String sessionId, int progress) {
				new StringBuilder().append("onTTSPlayProgress: ").append(sessionId).append("|").append(progress);
			}

			@Override
			public void onTTSPlayError(QPlayerError error) {
				new StringBuilder().append("播放器发生异常:").append(error.getmCode()).append(":").append(error.getmMessage());
				// Playback errors are only logged and never sent to the page.
				logMessage(error.getmCode() + "~~" + error.getmMessage());
			}

			@Override
			public void onTTSPlayWait() {
				// The wait state, reached when the queued audio has played out, is reported to the
				// page as success code "0".
				if (getJsCallbackHost()!=null){
					getJsCallbackHost().onJsCallback(getJsCallbackId(),"0",getJsCallbackName(),"");
				}
				System.out.println("~~~~~~播放完成~~");
			}
		});
	}




	/**
	 * 暂停播放
	 */
	public static void pausePlayback() {
		if (getMediaPlayer() != null) {
			getMediaPlayer().PausePlay();
		}
	}


	/**
	 * 恢复播放
	 */
	public static void resumePlayback() {

		if (getMediaPlayer() != null) {
			getMediaPlayer().ResumePlay();
		}
	}

	/**
	 * 释放
	 */
	public static void releaseTts() {
		//播放停止

		if (getMediaPlayer() != null) {
			// Stops playback first, then releases the controller, then clears the callback fields
			// so that later listener events find no host.
			getMediaPlayer().StopPlay();
		}
		//合成停止
		TtsController.release();

		jsCallbackId =null;
		jsCallbackName =null;
		jsCallbackHost =null;
	}


	/**
	 * 指定文本在线合成
	 */
	public static void synthesize(String text, String jsCallbackId, String jsCallbackName,JsCallback jsCallback) {

		// The fields are stored before synthesis starts because results and errors arrive later
		// through the listener and player callbacks, which read them.
		QCloudTtsHelper.jsCallbackId =jsCallbackId;
		QCloudTtsHelper.jsCallbackName =jsCallbackName;
		QCloudTtsHelper.jsCallbackHost =jsCallback;

			// An error returned when synthesis starts is reported at once with its code; otherwise
			// the outcome arrives asynchronously.
			TtsError ttsError = TtsController.getInstance().synthesize(text);

			if (ttsError != null) {
				logTtsInfo("合成发生错误:" + ttsError.getMessage());
				if (jsCallback != null) {
					jsCallback.onJsCallback(jsCallbackId, ttsError.getCode() + "", jsCallbackName, "");
				}
			}
	}
}
