/*
 * Passes every call through unchanged and writes selected responses to a failure log on background
 * threads. intercept runs logRequest, then proceeds, then hands the response to logResponse, whose
 * return value is what the caller receives. A text-like body is read in full, logged unless it
 * contains any of three codes, and put back as a fresh body with the same text; other bodies are
 * never read.
 */
package app.net;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FailureLogInterceptor implements Interceptor {

    /**
     * application/json passes on its subtype and text/csv on its type, but
     * application/problem+json fails, since the subtype must equal json exactly.
     */
    public final boolean isTextOrStructured(MediaType mediaType) {
        return (mediaType.type() != null && mediaType.type().equals("text")) || (mediaType.subtype() != null && (
                mediaType.subtype().equals("json") || mediaType.subtype().equals("xml") || mediaType.subtype()
                        .equals("html") || mediaType.subtype().equals("x-www-form-urlencoded")));


    }

    public final void logRequest(Request request) {

        String url = request.url().toString();

        try {
            Headers headers = request.headers();
            if (headers != null) {
                headers.size();
            }

            RequestBody requestBody = request.body();

            if (requestBody != null) {
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    if (isTextOrStructured(mediaType)) {
                    }
                }
            }
        } catch (Exception e) {
            // Only an exception while inspecting the request is logged, URL first.
            writeLog(url + "\n" + e.toString());
            e.printStackTrace();
        }


    }


    public final Response logResponse(Response response) {
        try {
            // The copy shares the original's body, so reading it below consumes the response the
            // caller would get; this is why a text body is rebuilt before returning.
            Response clone = response.newBuilder().build();
            ResponseBody responseBody = clone.body();

            String allUrl = "url = " + clone.request().url();
            String head = "Response[\nUrl: " + clone.request().url() + ", \nCode: " + clone.code() + ",\nProtocol:" + clone
                    .protocol() + ", \nMessage: " + clone.message() + " ]";
            if (responseBody == null) {
                writeLog(head);
            } else {
                MediaType mediaType = responseBody.contentType();
                if (mediaType != null) {
                    if (isTextOrStructured(mediaType)) {
                        String resultString = responseBody.string();
                        mediaType.toString();
                        // only bodies without these codes are written to the log
                        if (!resultString.contains("200") && !resultString.contains("400") && !resultString
                                .contains("100004")) {
                            // contains searches the whole text: {"code":500} is logged, while
                            // {"code":0,"id":4001} is not, because of its 400.
                            writeLog(allUrl + "\n" + resultString);
                        }
                        // Wraps the text already read in a new body of the same media type, so
                        // later interceptors and the caller can still read it.
                        responseBody = ResponseBody.create(mediaType, resultString);
                        return response.newBuilder().body(responseBody).build();
                    } else {
                        // Non-text bodies stay unread and intact; only their type goes to the log.
                        String logStringCache = "Response Content[\nType: " + mediaType.toString() + ",\nContent: maybe [file part] , too large " +
                                "too " +
                                "print , ignored! ]";
                        writeLog(allUrl + "\n" + logStringCache);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Each entry starts a new thread, so the call is not held up and entries can reach the file in
     * any order.
     */
    public final void writeLog(final String text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String logPath = FailureLogger.getInstance().resolveCacheDir().buildLogPath();
                FailureLogger.getInstance().writeFile(logPath, text);
            }
        }).start();
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);

        Response response = chain.proceed(request);
        return logResponse(response);
    }
}
