/*
 * Converts text to speech with the Azure Speech SDK for a hybrid web page and reports progress and
 * results back to JavaScript. All methods share one static synthesizer and its config.
 * initSynthesizer, synthesizeToFile and synthesizeToLocalFile each release the old pair and build
 * a new one, and the speak methods use whatever synthesizer is current, so a setup call must come
 * first. Audio either plays through the default output or is written as WAV under recordingDir or
 * the app's files directory. Results reach the page through onJsCallback: code "0" means
 * completed, "1" means canceled or failed, and "" covers anything else. Named window functions
 * suffixed with the caller's id are also called.
 */
package app.speech;

import android.media.MediaPlayer;

import com.alibaba.fastjson.JSONObject;
import com.pririvex.web.hybrid.HybridWebActivity;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisCancellationDetails;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisVisemeEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisWordBoundaryEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import callback.JsCallback;
import util.AppContextHolder;
import util.ToastUtil;

public class AzureSpeechHelper {

	/**
	 * Base folder for the WAV files written by synthesizeToFile, built once at class load from the
	 * app's external files directory plus "/zmex". speakAndSaveAudio rebuilds the same path to
	 * report where the audio went.
	 */
	public static final String recordingDir =AppContextHolder.getInstance().getContext().getExternalFilesDir(null).getAbsolutePath()+"/zmex";

	/**
	 * Compares canonical paths, so ".." segments and symlinks are resolved before the prefix test,
	 * and the appended separator stops a sibling such as "zmex2" from passing as inside "zmex".
	 * Example: base /x/zmex and target /x/zmex/../a.wav canonicalise to /x/a.wav, which fails. An
	 * IOException also counts as outside.
	 */
	private static boolean isInsideDir(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 *获取音频时长 秒
	 * @param audioPath
	 * @return
	 * @throws Exception
	 */
	public static int  getAudioDuration(String audioPath)throws Exception {

		// A throwaway MediaPlayer is used only to read the length. prepare runs synchronously and
		// throws if the file can't be read, and synthesizeAndReport turns that into an error
		// message.
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(audioPath);
		mediaPlayer.prepare();
		int duration = mediaPlayer.getDuration();
		// Converts milliseconds to whole seconds by integer division, so 2999 ms gives 2 and
		// anything under a second gives 0.
		duration=duration/1000;
		mediaPlayer.release();
		return duration;
	}

	/**
	 * 初始化微软文语合成
	 *
	 * @param token  密钥
	 * @param region  区域
	 */
	public static SpeechConfig speechConfig;
	/**
	 * Null until a setup method succeeds and again after releaseSynthesizer; every speak method
	 * checks it before use.
	 */
	public static SpeechSynthesizer synthesizer;
	/**
	 * Builds a synthesizer without an AudioConfig, so speech goes to the default audio output.
	 * With a null token or region both fields stay null after the release, and a later speakText
	 * reports the null-pointer error instead of speaking. A null or empty voice name falls back to
	 * the fixed default voice.
	 */
	public static void initSynthesizer( String token,  String region, String voiceName) {
		releaseSynthesizer();
		if (token!=null&&region!=null){
			speechConfig = SpeechConfig.fromAuthorizationToken(token, region);
			if (voiceName==null||voiceName.equals("")){
				voiceName="en-US-AvaMultilingualNeural";
			}
			speechConfig.setSpeechSynthesisVoiceName(voiceName);
			synthesizer =  new SpeechSynthesizer(speechConfig);
			System.out.println("~~~~Enter some text that you want to speak >");
		}
	}

	/**
	 * 根据言语 合成语音到文件夹
	 * @param token  密钥
	 * @param region  区域
	 */
	public static void synthesizeToFile( String token,  String region, String voiceName,String fileName,String jsCallbackId,String jsCallbackName, JsCallback jsCallback) {
		// Only prepares a synthesizer that writes to recordingDir/fileName.wav; nothing is spoken
		// here. speakAndSaveAudio must follow, called with the same name, so that the path it
		// reports matches the file written.
		releaseSynthesizer();
		if (token!=null&&region!=null){
			speechConfig = SpeechConfig.fromAuthorizationToken(token, region);

			if (voiceName==null||voiceName.equals("")){
				voiceName="en-US-AvaMultilingualNeural";
			}
			speechConfig.setSpeechSynthesisVoiceName(voiceName);

			//判断本地合成文件夹
			File directory = new File(recordingDir);
			if (!directory.exists() || !directory.isDirectory()) {
				// 如果文件夹不存在，则创建它
				System.out.println("~~~~路径创建~~~"+recordingDir);
				// The mkdirs result is ignored; the exists/isDirectory check further down decides
				// whether the folder is usable.
				directory.mkdirs();
			}
			// 指定要保存的文件路径和名称
			String filePath = recordingDir + "/"+fileName+".wav";
			// fileName comes from the caller, so a value containing ".." could point outside
			// recordingDir. The canonical check rejects such a path, sends code "1" and leaves
			// synthesizer null.
			if (!isInsideDir(directory, new File(filePath))) {
				System.out.println("~~~~合成失败,文件路径无效");
				jsCallback.onJsCallback(jsCallbackId,"1",jsCallbackName,"文件路径无效");
				return;
			}
			AudioConfig audioConfig = AudioConfig.fromWavFileOutput(filePath);
			if (directory.exists() && directory.isDirectory()) {
				System.out.println("~~~~路径使用~~~"+filePath);
				synthesizer = new SpeechSynthesizer(speechConfig, audioConfig);
			}else {
				System.out.println("~~~~合成失败");
				jsCallback.onJsCallback(jsCallbackId,"1",jsCallbackName,"文件夹无法创建");
			}

		}


	}

	/**
	 * 根据言语 合成语音到文件夹
	 * @param token  密钥
	 * @param region  区域
	 */
	public static void synthesizeToLocalFile(String text,String token, String region, String voiceType,
											 String isSsml, String recordingPath, String jsCallbackId, String jsCallbackName, JsCallback jsCallback) {
		// Unlike synthesizeToFile, this both sets up and speaks: it validates a folder under the
		// app's internal files directory, builds a file-writing synthesizer and runs
		// synthesizeAndReport at once. A null token or region returns without any callback.
		releaseSynthesizer();
		if (token==null||region==null){
			return;
		}

		speechConfig = SpeechConfig.fromAuthorizationToken(token, region);

		if (voiceType==null||voiceType.equals("")){
			voiceType="en-US-AvaMultilingualNeural";
		}

		//语音类型
		speechConfig.setSpeechSynthesisVoiceName(voiceType);



		//录音文件保存路径 判断本地合成文件夹
		File filesDir = AppContextHolder.getInstance().getContext().getFilesDir();
		String audioPath = filesDir.getAbsolutePath()+"/"+recordingPath;
		File directory = new File(audioPath);
		// recordingPath is resolved relative to getFilesDir(), and the canonical check rejects
		// values such as "../x" that would land outside it.
		if (!isInsideDir(filesDir, directory)) {
			System.out.println("~~~~合成失败,文件路径无效");
			jsCallback.onJsCallback(jsCallbackId,"1",jsCallbackName,"文件路径无效");
			return;
		}
		if (!directory.exists() || !directory.isDirectory()) {
			// 如果文件夹不存在，则创建它
			System.out.println("~~~~路径创建~~~"+audioPath);
			directory.mkdirs();
		}
		// 指定要保存的文件路径和名称
		String fileName = "microAudioFile_" + System.currentTimeMillis()+".wav";
		String filePath =  audioPath+"/"+fileName;
		AudioConfig audioConfig = AudioConfig.fromWavFileOutput(filePath);
		if (directory.exists() && directory.isDirectory()) {
			System.out.println("~~~~路径使用~~~"+filePath);
			synthesizer = new SpeechSynthesizer(speechConfig, audioConfig);
			synthesizeAndReport(filePath,text,isSsml,jsCallbackId,jsCallbackName,jsCallback);
		}else {
			System.out.println("~~~~合成失败,文件夹无法创建");
			jsCallback.onJsCallback(jsCallbackId,"1",jsCallbackName,"文件夹无法创建");
		}


	}
	/**
	 * Closes the current synthesizer and config and nulls both fields. Each close has its own try,
	 * so a failure does not stop the rest; this includes the NullPointerException when a field is
	 * still null on first use, which is only printed.
	 */
	public static void releaseSynthesizer(){
		try {
			synthesizer.StopSpeakingAsync();
			synthesizer.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		synthesizer = null;
		try {
			speechConfig.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		speechConfig = null;
	}
	/**
	 * 微软文本语音合成演示
	 * @param text  文本
	 * @param isSsml  文本SSML1代表开启，其他关闭
	 */
	public static void speakText( String id,    String text,String isSsml, String jsCallbackId,String jsCallbackName, JsCallback jsCallback) {
		// jsCallback must be a HybridWebActivity, because every window call casts it. Empty text
		// returns at once with a null code and a null message and calls no window function.
		String code = null,msg = "";
		//文本为空
		if (text==null||text.equals("")){
			jsCallback.onJsCallback(jsCallbackId,code,jsCallbackName,null);
			return;
		}
		// With no synthesizer set up, the page gets onSpeakError_<id> and the callback gets code
		// "1".
		if (synthesizer==null||synthesizer.Synthesizing==null){
			((HybridWebActivity)jsCallback).window("window[\"onSpeakError_" + id+ "\"]()", null);
			jsCallback.onJsCallback(jsCallbackId,"1",jsCallbackName,"空指针错误");
			return;
		}

		//接收数据进度回调
		synthesizer.Synthesizing.addEventListener(new EventHandler<SpeechSynthesisEventArgs>() {
			@Override
			public void onEvent(Object sender, SpeechSynthesisEventArgs args) {

				((HybridWebActivity)jsCallback).window("window[\"onSpeaking_" + id + "\"]()", null);
			}
		});
		synthesizer.WordBoundary.addEventListener(new EventHandler<SpeechSynthesisWordBoundaryEventArgs>() {
			@Override
			public void onEvent(Object sender, SpeechSynthesisWordBoundaryEventArgs args) {
				// If building the JSON fails, jsonText stays empty and the page receives ''.
				// Backslashes are doubled before single quotes are escaped; the reverse order
				// would double the backslash added for each quote. Example: it's becomes it\'s
				// inside the single-quoted JS argument.
				String    jsonText="";
				JSONObject json = new JSONObject();
				try {
					json.put("resultId",args.getResultId());
					json.put("audioOffset",args.getAudioOffset());
					json.put("duration",args.getDuration());
					json.put("textOffset",args.getTextOffset());
					json.put("wordLength",args.getWordLength());
					json.put("text",args.getText());
					json.put("boundaryType",args.getBoundaryType());
					jsonText=	json.toJSONString();

				} catch (Exception e) {
					e.printStackTrace();
				}

				// 转义后放入单引号 JS 字符串
				String jsArg = jsonText.replace("\\", "\\\\").replace("'", "\\'");
				((HybridWebActivity)jsCallback).window("window[\"onRecorderWordBoundary_" + id + "\"]('" + jsArg + "')", null);
			}
		});
		// Viseme events carry the viseme id and animation data, go to
		// onRecorderVisemeReceived_<id>, and are escaped the same way as word boundaries.
		synthesizer.VisemeReceived.addEventListener(new EventHandler<SpeechSynthesisVisemeEventArgs>() {
			@Override
			public void onEvent(Object sender, SpeechSynthesisVisemeEventArgs args) {
				String    jsonText="";
				JSONObject json = new JSONObject();
				try {
					json.put("resultId",args.getResultId());
					json.put("audioOffset",args.getAudioOffset());
					json.put("visemeId",args.getVisemeId());
					json.put("animation",args.getAnimation());
					jsonText=	json.toJSONString();

				} catch (Exception e) {
					e.printStackTrace();
				}

				// 转义后放入单引号 JS 字符串
				String jsArg = jsonText.replace("\\", "\\\\").replace("'", "\\'");
				((HybridWebActivity)jsCallback).window("window[\"onRecorderVisemeReceived_" + id + "\"]('" + jsArg + "')", null);
			}
		});





		SpeechSynthesisResult speechSynthesisResult = null;
		// get() blocks the calling thread until synthesis ends. Execution or interrupt failures
		// are rethrown unchecked, so no JS callback is sent in that case. isSsml "1" treats text
		// as SSML markup.
		try {
			if (isSsml!=null&&isSsml.equals("1")){
				speechSynthesisResult = synthesizer.SpeakSsmlAsync(text).get();
			}else {
				speechSynthesisResult = synthesizer.SpeakTextAsync(text).get();
			}
		} catch (ExecutionException e) {
			throw new RuntimeException(e);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}


		// On completion the page gets onSpeakDone_<id>, and the callback gets code "0" with the
		// reason name as its message.
		if (speechSynthesisResult.getReason() == ResultReason.SynthesizingAudioCompleted) {
			((HybridWebActivity)jsCallback).window("window[\"onSpeakDone_" + id + "\"]()", null);
			code="0";
			msg=speechSynthesisResult.getReason().toString();
			System.out.println("~~~Speech synthesized to speaker for text [" + text + "]");
		}
		else if (speechSynthesisResult.getReason() == ResultReason.Canceled) {
			((HybridWebActivity)jsCallback).window("window[\"onSpeakError_" + id + "\"]()", null);

			// For a cancellation the code is "1" and the message is the cancellation reason; the
			// error code and details are only logged, and only when the reason is Error.
			SpeechSynthesisCancellationDetails cancellation = SpeechSynthesisCancellationDetails.fromResult(speechSynthesisResult);
			System.out.println("~~~CANCELED: Reason=" + cancellation.getReason());
			code="1";
			msg=cancellation.getReason().toString();
			if (cancellation.getReason() == CancellationReason.Error) {
				System.out.println("~~CANCELED: ErrorCode=" + cancellation.getErrorCode());
				System.out.println("~~CANCELED: ErrorDetails=" + cancellation.getErrorDetails());
				System.out.println("~~CANCELED: Did you set the speech resource key and region values?");
			}
		}
		else {
			// Any other result reason gives an empty code and message.
			code="";
			msg="";
		}
		jsCallback.onJsCallback(jsCallbackId,""+code,jsCallbackName,msg);
	}
	/**
	 * 微软文本语音合成演示
	 * @param text  文本
	 * @param isSsml  文本SSML1代表开启，其他关闭
	 */
	public static void speakAndSaveAudio( String id,    String text, String isSsml, String jsCallbackId, String jsCallbackName, JsCallback jsCallback,
										  String name) {



		// Expects the file-writing synthesizer from synthesizeToFile. Only the Synthesizing
		// listener is attached here, so the page gets no word-boundary or viseme events.
		String code = null,msg = "";
		//文本为空
		if (text==null||text.equals("")){
			jsCallback.onJsCallback(jsCallbackId,code,jsCallbackName,null);
			return;
		}
		if (synthesizer==null||synthesizer.Synthesizing==null){
			((HybridWebActivity)jsCallback).window("window[\"onSpeakError_" + id+ "\"]()", null);
			jsCallback.onJsCallback(jsCallbackId,"1",jsCallbackName,"空指针错误");
			return;
		}

		//接收数据进度回调
		synthesizer.Synthesizing.addEventListener(new EventHandler<SpeechSynthesisEventArgs>() {
			@Override
			public void onEvent(Object sender, SpeechSynthesisEventArgs args) {

				((HybridWebActivity)jsCallback).window("window[\"onSpeaking_" + id + "\"]()", null);
			}
		});




		SpeechSynthesisResult speechSynthesisResult = null;
		try {
			if (isSsml!=null&&isSsml.equals("1")){
				speechSynthesisResult = synthesizer.SpeakSsmlAsync(text).get();
			}else {
				speechSynthesisResult = synthesizer.SpeakTextAsync(text).get();
			}
		} catch (ExecutionException e) {
			throw new RuntimeException(e);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}


		if (speechSynthesisResult.getReason() == ResultReason.SynthesizingAudioCompleted) {
			// The path is rebuilt from recordingDir and name rather than taken from the
			// synthesizer. It is right only when name equals the fileName given to
			// synthesizeToFile. It is shown as a toast and passed in double quotes to
			// onSpeakDone_<id>.
			String path=recordingDir+"/"+name+".wav";
			ToastUtil.show("合成完成音频路径："+path);
			System.out.println("~~~~合成完成音频路径："+path);
			((HybridWebActivity)jsCallback).window("window[\"onSpeakDone_" + id + "\"](\""+path+"\")", null);
			code="0";
			msg=speechSynthesisResult.getReason().toString();
			System.out.println("~~~Speech synthesized to speaker for text [" + text + "]");
		}
		else if (speechSynthesisResult.getReason() == ResultReason.Canceled) {
			((HybridWebActivity)jsCallback).window("window[\"onSpeakError_" + id + "\"]()", null);

			SpeechSynthesisCancellationDetails cancellation = SpeechSynthesisCancellationDetails.fromResult(speechSynthesisResult);
			System.out.println("~~~CANCELED: Reason=" + cancellation.getReason());
			code="1";
			msg=cancellation.getReason().toString();
			if (cancellation.getReason() == CancellationReason.Error) {
				System.out.println("~~CANCELED: ErrorCode=" + cancellation.getErrorCode());
				System.out.println("~~CANCELED: ErrorDetails=" + cancellation.getErrorDetails());
				System.out.println("~~CANCELED: Did you set the speech resource key and region values?");
			}
		}
		else {
			code="";
			msg="";
		}
		jsCallback.onJsCallback(jsCallbackId,""+code,jsCallbackName,msg);
	}

	public static void synthesizeAndReport(String filePath,String text, String isSsml, String jsCallbackId, String jsCallbackName, JsCallback jsCallback) {
		// code starts as "1", so a completed synthesis whose duration can't be read still reports
		// failure, with the duration error as its message. No window functions are called here;
		// everything goes through onJsCallback.
		String code = "1",msg = "";
		//文本为空

		if (text==null||text.equals("")){
			jsCallback.onJsCallback(jsCallbackId,"1",jsCallbackName,"text空指针错误");
			return;
		}
		if (synthesizer==null||synthesizer.Synthesizing==null){
			jsCallback.onJsCallback(jsCallbackId,"1",jsCallbackName,"speechSynthesizer空指针错误");
			return;
		}

		//接收数据进度回调
		synthesizer.Synthesizing.addEventListener(new EventHandler<SpeechSynthesisEventArgs>() {
			@Override
			public void onEvent(Object sender, SpeechSynthesisEventArgs args) {
				System.out.println("~~~~合成完成过程中~~~~：");
			}
		});

		SpeechSynthesisResult result = null;
		try {
			if (isSsml!=null&&isSsml.equals("1")){
				result = synthesizer.SpeakSsmlAsync(text).get();
			}else {
				result = synthesizer.SpeakTextAsync(text).get();
			}
		} catch (ExecutionException e) {
			throw new RuntimeException(e);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}


		// On completion the message is a JSON string holding fullUrl (the WAV path) and
		// audioLength in whole seconds from getAudioDuration.
		if (result.getReason() == ResultReason.SynthesizingAudioCompleted) {
			System.out.println("~~~~合成完成音频路径："+filePath);
			JSONObject json = new JSONObject();
			try {
				json.put("fullUrl",filePath);
				json.put("audioLength",getAudioDuration(filePath));
				msg=	json.toJSONString();
				code="0";

			} catch (Exception e) {
				msg="获取音频时长错误";
			}

			System.out.println("~~~回传的data~~"+msg);
		}
		else if (result.getReason() == ResultReason.Canceled) {
			SpeechSynthesisCancellationDetails cancellation = SpeechSynthesisCancellationDetails.fromResult(result);
			System.out.println("~~~CANCELED: Reason=" + cancellation.getReason());
			code="1";
			msg=cancellation.getReason().toString();

			if (cancellation.getReason() == CancellationReason.Error) {
				System.out.println("~~CANCELED: ErrorCode=" + cancellation.getErrorCode());
				System.out.println("~~CANCELED: ErrorDetails=" + cancellation.getErrorDetails());
				System.out.println("~~CANCELED: Did you set the speech resource key and region values?");
			}
		}
		else {
			code="";
			msg="";
		}
		jsCallback.onJsCallback(jsCallbackId,""+code,jsCallbackName,msg);

	}
}
