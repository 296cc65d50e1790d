/*
 * Sends an optional JSON body and parses the reply into a JSONObject. A null body selects request
 * method 0 with no body; otherwise method 1 sends the body's string form.
 */
package rich;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends BaseRequest {

    public JsonObjectRequest(String url, JSONObject jsonRequest,
                             NetworkResponse.Listener listener, NetworkResponse.ErrorListener errorListener) {
        super(jsonRequest == null ? 0 : 1, url,
                (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    @Override
    public NetworkResponse parseNetworkResponse(HttpResponse response) {
        try {
            // The charset comes from the response headers, defaulting to utf-8; encoding or parse
            // failures become error responses instead of exceptions.
            String jsonString = new String(response.data,
                    ResponseUtils.parseCharset(response.headers, "utf-8"));
            JSONObject jsonResponse = new JSONObject(jsonString);
            HttpCache.Entry cacheEntry = ResponseUtils.parseCacheHeaders(response);

            return new NetworkResponse(jsonResponse, cacheEntry);
        } catch (UnsupportedEncodingException e) {
            return new NetworkResponse(new RequestError(e));
        } catch (JSONException je) {
            return new NetworkResponse(new RequestError(je));
        }
    }
}
