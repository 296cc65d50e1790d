/*
 * Wraps one OkHttp client with a cookie store keyed by host, URL prefix rewriting, and four ways
 * to run a request: a file download, an asynchronous typed request and two synchronous ones. Each
 * entry point builds its call through newCall, which rewrites the URL, and most pick a callback
 * dispatcher through selectCallback; a request then reports onStart, then progress or onSuccess
 * and onFinish, or else onError or onCancel. Request failures are recorded by logFailure, which
 * writes a timestamped file on a background thread through FailureLogger, and handleException,
 * which empties the connection pool on timeouts and unknown hosts. The headers map is not sent as
 * HTTP headers; its entries are added as cookies to every request.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.IOUtils;

import component.net.exception.NetWorkException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import util.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import callback.DownloadCallback;
import callback.RequestCallback;
import callback.TypedCallback;

import dispatch.DefaultCallbacks;
import dispatch.MainThreadCallbacks;
import dispatch.ResponseCallback;

import request.DownloadSpec;
import request.RequestOptions;
import request.RequestSpec;

public class HttpClient {
    /**
     * Built once in the constructor; every call made through newCall runs on this client, so its
     * interceptors and 15-second timeouts apply to all requests.
     */
    public OkHttpClient okHttpClient;
    /**
     * Cookies keyed by host name; the cookie jar below replaces a host's whole list rather than
     * editing the stored list in place.
     */
    public HashMap<String, List<Cookie>> cookieStore = new HashMap<>();
    /**
     * Read only in the constructor, so it must be set before the first getInstance call for the
     * shared client to get the logging interceptor.
     */
    public static boolean loggingEnabled = false;
    public static boolean trustAllCertificates = false;

    public String basePath = "";
    /**
     * Despite the name, these entries go out as cookies: loadForRequest adds one cookie per entry
     * to every request.
     */
    public HashMap<String, String> headers = new HashMap<>();

    public MainThreadCallbacks mainCallbacks;
    public DefaultCallbacks defaultCallbacks;
    /**
     * Maps a URL prefix to its replacement String; newCall applies the first matching entry to
     * each request URL.
     */
    public Map<String, Object> urlReplacements;

    /**
     * The holder class is initialised on the first call, so the shared client is built lazily,
     * once, by class initialisation.
     */
    public static HttpClient getInstance() {
        return HttpClient.SingletonHolder.instance;
    }

    public static class SingletonHolder {
        public static final HttpClient instance = new HttpClient();
    }

    public HttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // The response's cookies replace stored cookies of the same name; the
                        // host's other stored cookies stay.
                        List<Cookie> stored = cookieStore.get(url.host());
                        // The stored list is copied and the merged copy is put back afterwards.
                        List<Cookie> merged = (stored == null) ? new ArrayList<Cookie>() : new ArrayList<>(stored);
                        for (Cookie cookie : cookies) {
                            for (Iterator<Cookie> iterator = merged.iterator(); iterator.hasNext(); ) {
                                // Example: stored [sid=1, lang=en] plus response [sid=2] gives
                                // [lang=en, sid=2]; only the name is compared, not domain or path.
                                if (iterator.next().name().equals(cookie.name())) {
                                    iterator.remove();
                                }
                            }
                            merged.add(cookie);
                        }
                        cookieStore.put(url.host(), merged);
                    }

                    // Returns the host's stored cookies with the headers map merged in; the merged
                    // list is also written back, so a header-derived cookie stays in the store
                    // after its entry leaves the map.
                    @Override
                    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        List<Cookie> authCookies = (cookies == null) ? new ArrayList<Cookie>() : new ArrayList<>(cookies);
                        // With an empty map the stored list is returned as a copy and the store is
                        // not touched.
                        if (headers.size() != 0) {
                            for (Iterator<Cookie> iterator = authCookies.iterator(); iterator.hasNext(); ) {
                                String name = iterator.next().name();
                                // Example: stored [a=1, token=old] and headers {token=new} yield
                                // [a=1, token=new].
                                if (headers.containsKey(name)) {
                                    iterator.remove();
                                }
                            }
                            for (Map.Entry<String, String> entry : headers.entrySet()) {
                                authCookies.add(Cookie.parse(url, entry.getKey() + "=" + entry.getValue()));
                            }
                            cookieStore.put(url.host(), authCookies);
                        }
                        return authCookies;
                    }
                })
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
        // FailureLogInterceptor is always installed. LoggingInterceptor is added after it, and only
        // when logging is enabled.
        builder.addInterceptor(new FailureLogInterceptor());
        if (loggingEnabled) builder.addInterceptor(new LoggingInterceptor());
        okHttpClient = builder.build();
        // Two dispatchers for callback events; selectCallback picks one per request, and
        // mainCallbacks is built around a Handler on the main looper.
        mainCallbacks = new MainThreadCallbacks(new Handler(Looper.getMainLooper()));
        defaultCallbacks = new DefaultCallbacks();
        urlReplacements = new HashMap<>();
    }

    /**
     * Hook run on each successful response before its body is read; empty here, so an override can
     * inspect responses but must not consume the body.
     */
    public void onResponseReceived(Call call, Response response) {
    }

    /**
     * Streams the response into <fileName>.downloading inside the target directory and renames it
     * to fileName once the body has been fully read. Callback events go through the selected
     * dispatcher and are skipped when callback is null; progress goes only to a DownloadCallback.
     */
    public void download(final DownloadSpec options, final RequestCallback callback) {
        Call call = newCall(options.request);
        ResponseCallback responseCallback = selectCallback(options);

        if (callback != null) {
            responseCallback.onStart(callback);
        }

        try {
            // The directory and an empty temp file are prepared before the request is queued; an
            // Exception here is reported through onError.
            File dir = new File(options.directory);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    throw new NetWorkException("文件夹创建失败，请检查路径和权限");
                }
            }
            File tempFile = new File(dir, options.fileName + ".downloading");
            // Deleting first drops any partial file left by an earlier attempt.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();
        } catch (Exception e) {
            if (callback != null) {
                responseCallback.onError(callback, e);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logFailure(call, e.toString());
                handleException(e);
                // Cancelled calls also arrive in onFailure, so isCanceled decides between onCancel
                // and onError.
                if (call.isCanceled()) {
                    if (callback != null) {
                        responseCallback.onCancel(callback);
                    }
                } else {
                    if (callback != null) {
                        responseCallback.onError(callback, e);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream in = null;
                FileOutputStream fos = null;
                long current = 0L;
                long total = 0L;
                try {
                    if (response.isSuccessful()) {
                        int progress = 1;
                        long lastReportProgressTime = 0L;
                        int load = 0;
                        onResponseReceived(call, response);
                        total = response.body().contentLength();
                        // Zero and negative lengths are folded into -1, which selects the
                        // estimated-progress branch in the loop.
                        if(total <= 0) total = -1L;
                        File dir = new File(options.directory);
                        File tempFile = new File(dir, options.fileName + ".downloading");
                        in = response.body().byteStream();
                        fos = new FileOutputStream(tempFile);
                        // 2 KB buffer; each chunk is written and flushed before progress is
                        // considered.
                        byte[] bytes = new byte[2048];
                        lastReportProgressTime = System.currentTimeMillis();
                        while ((load = in.read(bytes)) != -1) {
                            fos.write(bytes, 0, load);
                            if (callback != null && callback instanceof DownloadCallback) {
                                current += (load != -1 ? load : 0L);
                                long now = System.currentTimeMillis();
                                // Without a length the percentage is synthetic: at most once per
                                // second it reports 1, 2, 3 and so on, and on reaching 100 it is
                                // pushed back to 99, so 100 is sent only after the body ends.
                                if(total == -1) {
                                    if(now - lastReportProgressTime > 1000L) {
                                        if(progress == 100) progress = 99;
                                        responseCallback.onProgress((DownloadCallback) callback, current, total, progress ++);
                                        lastReportProgressTime = now;
                                    }
                                } else {
                                    // With a known length the real percentage is reported at most
                                    // every 300 ms; for example, 512000 of 2048000 bytes reports
                                    // 25.
                                    if(now - lastReportProgressTime > 300L) {
                                        reportProgress(current, total, responseCallback, (DownloadCallback) callback);
                                        lastReportProgressTime = now;
                                    }
                                }
                            }
                            fos.flush();
                        }
                        // The rename happens only after the read loop ends, so on this path
                        // fileName is never given to a partly written file.
                        File newFile = new File(dir, options.fileName);
                        tempFile.renameTo(newFile);
                        if(callback != null) {
                            if (callback instanceof DownloadCallback) {
                                // A final 100 goes to a DownloadCallback before onFinish, even
                                // when total stayed -1.
                                responseCallback.onProgress((DownloadCallback) callback, current, total, 100);
                            }
                            responseCallback.onFinish(callback);
                        }
                    } else {
                        // A non-2xx status is logged with an empty message and reported as a
                        // NetWorkException carrying the status code and message.
                        logFailure(call, "");
                        if (callback != null) {
                            responseCallback.onError(callback, new NetWorkException(response.code(), response.message()));
                        }
                    }
                } catch (Exception e) {
                    logFailure(call, e.toString());
                    handleException(e);
                    if (callback != null) {
                        // a broken connection is reported as a cancel, with the progress reached so far
                        if (e instanceof SocketException) {
                            if (callback instanceof DownloadCallback) {
                                reportProgress(current, total, responseCallback, (DownloadCallback) callback);
                            }
                            responseCallback.onCancel(callback);
                        } else {
                            responseCallback.onError(callback, e);
                        }
                    }
                } catch (Throwable throwable) {
                    logFailure(call, throwable.toString());
                    throwable.printStackTrace();
                } finally {
                    // Streams and the response are closed on every path through onResponse.
                    IOUtils.close(fos);
                    IOUtils.close(in);
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * Queues the request and, on success, delivers the parsed body with onSuccess followed by
     * onFinish; failures end with onError, or onCancel for a cancelled call. The body type comes
     * from the callback's generic type argument; see parseBody.
     */
    public <T> void requestAsync(RequestSpec options, final TypedCallback<T> callback) {
        Call call = newCall(options.request);
        ResponseCallback responseCallback = selectCallback(options);

        if (callback != null) {
            responseCallback.onStart(callback);
        }

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                logFailure(call, e.toString());
                handleException(e);
                if (call.isCanceled()) {
                    if (callback != null) {
                        responseCallback.onCancel(callback);
                    }
                } else {
                    if (callback != null) {
                        responseCallback.onError(callback, e);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        onResponseReceived(call, response);
                        if (callback != null) {
                            // Parsing happens before onSuccess, so a body that fails to parse ends
                            // in the catch below with onError instead.
                            T data = parseBody(response, callback);
                            responseCallback.onSuccess(callback, data);
                            responseCallback.onFinish(callback);
                        }
                    } else {
                        logFailure(call, "");
                        if (callback != null) {
                            responseCallback.onError(callback, new NetWorkException(response.code(), response.message()));
                        }
                    }
                } catch (Exception e) {
                    logFailure(call, e.toString());
                    handleException(e);
                    if (callback != null) {
                        responseCallback.onError(callback, e);
                    }
                } catch (Throwable throwable) {
                    logFailure(call, throwable.toString());
                    throwable.printStackTrace();
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * Runs the request on the calling thread and returns the body as an InputStream, a String or a
     * clazz instance bound from JSON. A non-2xx status, or an error that is not an Exception,
     * yields null; an Exception is logged, may evict the pool and is rethrown.
     */
    public <T> T requestSync(RequestSpec options, final Class<T> clazz) throws Exception {
        Call call = newCall(options.request);
        Response response = null;
        try {
            response = call.execute();
            if (response.isSuccessful()) {
                onResponseReceived(call, response);
                // InputStream is checked first because reading string() would consume the body. The
                // body is read into memory, so the stream stays readable after the response closes.
                if (clazz.isAssignableFrom(InputStream.class)) {
                    return (T) new ByteArrayInputStream(response.body().bytes());
                }
                String json = response.body().string();
                if (clazz.isAssignableFrom(String.class)) {
                    return (T) json;
                }
                // The top level must parse as a JSON object; it is serialised again and bound to
                // clazz.
                JSONObject result = JSON.parseObject(json);
                return JSON.parseObject(result.toJSONString(), clazz);
            } else {
                logFailure(call, "");
                return null;
            }
        } catch (Exception e) {
            logFailure(call, e.toString());
            handleException(e);
            throw e;
        } catch (Throwable throwable) {
            logFailure(call, throwable.toString());
            throwable.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return null;
    }

    /**
     * Has the same outcomes as requestAsync, but the call runs on the calling thread, which blocks
     * until the body is parsed; errors go to the callback instead of being thrown.
     */
    public <T> void requestSyncCallback(RequestSpec options, final TypedCallback<T> callback) {
        Call call = newCall(options.request);
        ResponseCallback responseCallback = selectCallback(options);

        if (callback != null) {
            responseCallback.onStart(callback);
        }

        //同步请求
        Response response = null;
        try {
            response = call.execute();
            if (response.isSuccessful()) {
                onResponseReceived(call, response);
                if (callback != null) {
                    T data = parseBody(response, callback);
                    responseCallback.onSuccess(callback, data);
                    responseCallback.onFinish(callback);
                }
            } else {
                logFailure(call, "");
                if (callback != null) {
                    responseCallback.onError(callback, new NetWorkException(response.code(), response.message()));
                }
            }
        } catch (Exception e) {
            logFailure(call, e.toString());
            handleException(e);
            if (callback != null) {
                responseCallback.onError(callback, e);
            }
        } catch (Throwable throwable) {
            logFailure(call, throwable.toString());
            throwable.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }

    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public final ResponseCallback selectCallback(RequestOptions options) {
        // The choice is made per request from its options: defaultCallbacks when
        // isDefaultCallbacks is true, otherwise the main-looper dispatcher.
        return options.isDefaultCallbacks() ? defaultCallbacks : mainCallbacks;
    }

    public final String replaceUrlPrefix(String url) {
        for (Map.Entry<String, Object> entry : urlReplacements.entrySet()) {
            if (url.startsWith(entry.getKey())) {
                return url.replace(entry.getKey(), (String) entry.getValue());
            }
        }
        return url;
    }

    public Call newCall(Request request) {
        // The URL string is trimmed and rewritten, then a new Request is built with it; the
        // caller's Request object keeps its own URL.
        String originalUrl = request.url().toString().trim();
        String replacedUrl = replaceUrlPrefix(originalUrl);
        Request.Builder requestBuilder = request.newBuilder().url(replacedUrl);
        request = requestBuilder.build();
        return getOkHttpClient().newCall(request);
    }

    public final void handleException(Exception exception) {
        // Only timeouts and unknown-host errors clear the pool; other exceptions leave pooled
        // connections in place.
        if (exception instanceof SocketTimeoutException ||
                exception instanceof UnknownHostException
        ) {
            okHttpClient.connectionPool().evictAll(); //清除所有连接，等待下一次请求
        }
    }

    public final void reportProgress(long current, long total, ResponseCallback responseCallback, DownloadCallback callback) {
        // The product is computed in long before the cast, and a total of zero or less reports 0;
        // for example, 512000 of 2048000 gives 25.
        int percentage = total > 0 ? (int) (current * 100 / total) : 0;
        responseCallback.onProgress(callback, current, total, percentage);
    }

    public final <T> T parseBody(Response response, TypedCallback<T> callback) throws Exception {
        // T is read from the callback class's generic superclass, so the callback must be a
        // subclass with a concrete type argument; a raw subclass, or a type argument that is
        // itself parameterized, makes one of the casts throw.
        Class<?> clazz = (Class<?>) ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Any T that InputStream can be assigned to, including Object, takes the stream branch,
        // which reads the whole body into memory.
        if (clazz.isAssignableFrom(InputStream.class)) {
            return (T) new ByteArrayInputStream(response.body().bytes());
        }
        String json = response.body().string();
        // A T of String or CharSequence receives the raw text; any other type is bound from a
        // top-level JSON object.
        if (clazz.isAssignableFrom(String.class)) {
            return (T) json;
        }
        JSONObject result = JSON.parseObject(json);
        return (T) JSON.parseObject(result.toJSONString(), clazz);
    }

    /**
     * Builds a one-line JSON-like record of the failed request's method, URL and time, then
     * persists it with the error message and writes it to the log. For a POST with a form body,
     * the encoded fields are appended after '?' as a map, e.g. <url>?{a=1}; other POST bodies give
     * ?{}.
     */
    public void logFailure(Call call, String errorMessage) {
        String info = "";
        Map<String, String> mapHeader = new HashMap<String, String>();
        Headers headers = call.request().headers();
        if(headers != null && headers.size() < 0) {
            for (String key : headers.names()) {
                String value = headers.get(key);
                mapHeader.put(key, value);
            }
        }
        if (call.request().method().equals("POST")) {
            Map<String, String> param = new HashMap<String, String>();
            if (call.request().body() instanceof FormBody) {
                for (int i = 0; i < ((FormBody) call.request().body()).size(); i++) {
                    param.put(((FormBody) call.request().body()).encodedName(i), ((FormBody) call.request().body()).encodedValue(i));
                }
            }
            info = "{" +
                    "\"state\":\"" + "Failed" + "\"," +
                    "\"method\":\"" + call.request().method() + "\"," +
                    "\"headers\":\"" + mapHeader.toString() + "\"," +
                    "\"url\":\"" + call.request().url() + "?" + param + "\"," +
                    "\"time\":\"" + System.currentTimeMillis() + "\"" +
                    "}";
        } else {
            info = "{" +
                    "\"state\":\"" + "Failed" + "\"," +
                    "\"method\":\"" + call.request().method() + "\"," +
                    "\"headers\":\"" + mapHeader.toString() + "\"," +
                    "\"url\":\"" + call.request().url() + "\"," +
                    "\"time\":\"" + System.currentTimeMillis() + "\"" +
                    "}";
        }
        // The error message goes on a second line after the record.
        saveFailureLog(info + "\n" + errorMessage);
        Logger.e("net_fail", info);
    }

    /**
     * Each failure starts its own thread, so the file write does not block the request or callback
     * thread; FailureLogger resolves the cache directory there first, which needs the application
     * context.
     */
    public final void saveFailureLog(String info){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = FailureLogger.getInstance().resolveCacheDir().buildLogPath();
                FailureLogger.getInstance().writeFile(path, info);
            }
        }).start();
    }

}
