/*
 * Wraps a value with a Status, a code and a message. The success factory fixes the code to 200
 * with no message, loading leaves code and message null, and error takes the caller's code and
 * message.
 */
package component.base.data.model

data class Resource<out T>(val status: Status, val data: T?, val code: Int?, val message: String?) {

    companion object {

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, 200, null)
        }

        fun <T> error(msg: String, code: Int?, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, code, msg)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null, null)
        }
    }
}
