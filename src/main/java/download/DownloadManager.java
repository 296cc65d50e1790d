/*
 * Gives callers two fluent builders over the HttpClient singleton. HttpRequest collects a method,
 * URL, params and headers, turns them into an OkHttp Request in build(), and runs it synchronously
 * through requestSync, either mapping the body to a class or wrapping the text in a Result.
 * TaskBuilder collects a URL, directory, file name and tag into a Task, and start hands a plain
 * GET to HttpClient.download. When auto-retry is set, start first wraps the callback in RetryOnce.
 * Many methods are aliases that set the same field.
 */
package download;

import java.util.LinkedHashMap;
import java.util.Map;

import app.net.HttpClient;
import callback.DownloadCallback;
import component.net.exception.NetWorkException;
import com.alibaba.fastjson.JSON;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import request.DownloadSpec;
import request.RequestSpec;

/**
 * Front of app.net.HttpClient for the callers: blocking HTTP requests
 * (get/post/doGet/doPost/newRequest ... execute) and file downloads (newTask/newDownload ... start).
 */
public class DownloadManager {
    /**
     * Holds no state; every builder it hands out is a fresh object, so callers share nothing
     * through it.
     */
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public HttpRequest get() {
        return new HttpRequest("GET");
    }

    /**
     * doGet and newRequest are aliases of get; all three start a new, empty GET builder.
     */
    public HttpRequest doGet() {
        return get();
    }

    public HttpRequest newRequest() {
        return get();
    }

    public HttpRequest post() {
        return new HttpRequest("POST");
    }

    public HttpRequest doPost() {
        return post();
    }

    public TaskBuilder newTask() {
        return new TaskBuilder();
    }

    /**
     * Same as newTask: a fresh, empty TaskBuilder.
     */
    public TaskBuilder newDownload() {
        return new TaskBuilder();
    }

    /** A blocking request: GET sends its params in the query, POST as a form. */
    public static class HttpRequest {
        private final String method;
        private String url;
        /**
         * LinkedHashMap keeps insertion order, so query parameters and form fields go out in the
         * order they were added. A repeated key overwrites the earlier value but keeps its first
         * position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();

        HttpRequest(String method) {
            this.method = method;
        }

        public HttpRequest url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequest params(Map<String, ?> map) {
            if (map != null) {
                // Each entry goes through param, so null keys or values are skipped; a null map
                // adds nothing.
                for (Map.Entry<String, ?> e : map.entrySet()) param(e.getKey(), e.getValue());
            }
            return this;
        }

        public HttpRequest addFields(Map<String, ?> map) {
            return params(map);
        }

        public HttpRequest param(String key, Object value) {
            // Example: param("page", 2) stores "2", while param("q", null) stores nothing, so that
            // field is left out rather than sent empty.
            if (key != null && value != null) params.put(key, String.valueOf(value));
            return this;
        }

        public HttpRequest addParam(String key, Object value) {
            return param(key, value);
        }

        /** A null value sends no header. */
        public HttpRequest addHeader(String name, String value) {
            // A repeated name replaces the earlier value, so each header name is sent once.
            if (name != null && value != null) headers.put(name, value);
            return this;
        }

        /**
         * Does nothing but return this builder.
         */
        public HttpRequest buildEvent() {
            return this;
        }

        Request build() {
            Request.Builder builder = new Request.Builder();
            // Headers are added first, for both methods.
            for (Map.Entry<String, String> e : headers.entrySet()) builder.addHeader(e.getKey(), e.getValue());
            // Any method other than "POST" falls through to the query-string branch below.
            if ("POST".equals(method)) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
                // Request.Builder parses the URL string itself here; the GET branch parses it
                // first so that it can append parameters.
                return builder.url(url).post(form.build()).build();
            }
            HttpUrl parsed = HttpUrl.parse(url);
            // HttpUrl.parse returns null for a string it cannot parse; this turns that into an
            // exception that names the URL.
            if (parsed == null) throw new IllegalArgumentException("bad url: " + url);
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            return builder.url(urlBuilder.build()).get().build();
        }

        /** The body parsed as clazz; a non-2xx status throws. */
        public <T> T execute(Class<T> clazz) throws Exception {
            // A null result from requestSync, whatever its cause, becomes a NetWorkException
            // carrying the URL, so this overload never returns null.
            T result = HttpClient.getInstance().requestSync(new RequestSpec(build()), clazz);
            if (result == null) throw new NetWorkException("request failed: " + url);
            return result;
        }

        /** The body as text (null for a non-2xx status), to parse later. */
        public Result execute() throws Exception {
            // Unlike execute(Class), a null body is not an error here; Result.parse decides that
            // later.
            return new Result(HttpClient.getInstance().requestSync(new RequestSpec(build()), String.class));
        }
    }

    public static class Result {
        /**
         * May be null or empty, and parseAs and parse treat those two cases differently.
         */
        public final String body;

        Result(String body) {
            this.body = body;
        }

        /** null when there was no body. */
        public <T> T parseAs(Class<T> clazz) {
            // Both null and empty give null without calling fastjson; any other text goes to
            // JSON.parseObject, which throws on malformed JSON.
            return body == null || body.isEmpty() ? null : JSON.parseObject(body, clazz);
        }

        /** The body parsed as clazz; a refused answer (non-2xx, no body) throws. */
        public <T> T parse(Class<T> clazz) throws Exception {
            // Only a null body throws; an empty body passes, and parseAs then returns null.
            if (body == null) throw new NetWorkException("request refused");
            return parseAs(clazz);
        }
    }

    /**
     * Fields stay null until set, and build() copies whatever is there, null included.
     */
    public static class TaskBuilder {
        private String url;
        private String fileName;
        private String directory;
        private Object tag;

        public TaskBuilder url(String url) {
            this.url = url;
            return this;
        }

        public TaskBuilder setUrl(String url) {
            return url(url);
        }

        public TaskBuilder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public TaskBuilder setFileName(String fileName) {
            return fileName(fileName);
        }

        /**
         * savePath and setCacheDir are aliases of fileDir; all three write one field, so the last
         * call wins.
         */
        public TaskBuilder fileDir(String dir) {
            this.directory = dir;
            return this;
        }

        public TaskBuilder savePath(String dir) {
            return fileDir(dir);
        }

        public TaskBuilder setCacheDir(String dir) {
            return fileDir(dir);
        }

        public TaskBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Task build() {
            // Each build() makes a new Task from the current values, so the builder can be changed
            // and built again.
            return new Task(url, directory, fileName, tag);
        }
    }

    /**
     * One download into directory/fileName (written as fileName.downloading, then renamed, so an
     * existing file is replaced). With auto-retry a failed download is started once more before
     * the error is reported.
     */
    public static class Task {
        public final String url;
        public final String directory;
        public final String fileName;
        public final Object tag;
        private boolean autoRetry;
        private boolean resumable;
        private boolean overwrite = true;

        Task(String url, String directory, String fileName, Object tag) {
            this.url = url;
            this.directory = directory;
            this.fileName = fileName;
            this.tag = tag;
        }

        public Task setAutoRetry(boolean autoRetry) {
            this.autoRetry = autoRetry;
            return this;
        }

        public Task setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public Task overwrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        public void start(DownloadCallback callback) {
            // A new RetryOnce is made for each start call, so every start gets its own single
            // retry; without auto-retry the caller's callback goes straight to HttpClient.
            run(autoRetry ? new RetryOnce(this, callback) : callback);
        }

        public void execute(DownloadCallback callback) {
            // Same as start.
            start(callback);
        }

        void run(DownloadCallback callback) {
            // Each run builds a fresh GET from url, so a retry repeats the same download.
            Request request = new Request.Builder().url(url).get().build();
            HttpClient.getInstance().download(new DownloadSpec(request, directory, fileName), callback);
        }
    }

    /**
     * Wraps the caller's callback for a single automatic retry. The first error starts the same
     * Task again with this wrapper and is not passed on; a second error is forwarded. One retried
     * flag is kept per start call.
     */
    private static class RetryOnce extends DownloadCallback {
        private final Task task;
        private final DownloadCallback target;
        private boolean retried;

        RetryOnce(Task task, DownloadCallback target) {
            this.task = task;
            this.target = target;
        }

        @Override
        public void onStart() {
            // The restarted download reports onStart again, and this hides that second start, so
            // the caller sees only one.
            if (!retried) target.onStart();
        }

        @Override
        public void onError(Exception e) {
            // Trace: when the first attempt fails, retried becomes true and task.run(this) starts
            // a second attempt. If that attempt also fails, the caller gets its exception, and the
            // first exception is dropped.
            if (retried) {
                target.onError(e);
            } else {
                retried = true;
                task.run(this);
            }
        }

        @Override
        public void onCancel() {
            // Cancel, finish and progress are forwarded from both attempts unfiltered; only the
            // second start and the first error are held back.
            target.onCancel();
        }

        @Override
        public void onFinish() {
            target.onFinish();
        }

        @Override
        public void onProgress(long currentSize, long totalSize, long progress) {
            target.onProgress(currentSize, totalSize, progress);
        }
    }
}
