/*
 * A null postcard or one without a URI returns at once.
 */
package routing

import com.alibaba.android.arouter.facade.Postcard

/**
 * Prepares a postcard before the interceptors read it: the query values of its URI are copied into
 * its extras (values already in the extras are kept).
 */
object PostcardHelper {
    fun handle(postcard: Postcard?) {
        val uri = postcard?.uri ?: return
        // Opaque URIs have no query, and getQueryParameterNames throws on them.
        if (uri.isOpaque) return
        for (name in uri.queryParameterNames) {
            if (!postcard.extras.containsKey(name)) {
                // Only the first value of a repeated name is copied.
                postcard.withString(name, uri.getQueryParameter(name))
            }
        }
    }
}
