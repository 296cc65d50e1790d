package component.base.data.net

import component.base.ui.ExceptionMapper

import java.util.concurrent.CancellationException

class NetLaunch {

    companion object {

        /**
         * 共通处理网络请求的函数
         * action: 网络请求
         * onError: 错误回调，参数为经 mapper 转换后的异常
         * onCancel: 协程被取消时的回调
         * mapper: 异常转换
         */
        suspend fun launch(
            action: suspend () -> Unit,
            onError: (suspend (Exception) -> Unit)?,
            onCancel: (suspend (Exception) -> Unit)?,
            mapper: ExceptionMapper?
        ) {
            var exception: Exception? = null
            // Only Exception is caught, so other Throwables reach the caller.
            try {
                action.invoke()
            } catch (e: Exception) {
                exception = e
                e.printStackTrace()
            }
            exception?.run {
                // Cancellation goes to onCancel as is, without the mapper.
                if (this is CancellationException) {
                    onCancel?.invoke(this)
                } else {
                    // onError gets the mapped exception; with no onError the failure is dropped.
                    onError?.invoke(mapException(this, mapper))
                }
            }
        }

        /**
         * DException goes to businessException and anything else to otherException; with no
         * mapper, e is returned unchanged.
         */
        fun mapException(e: Exception, mapper: ExceptionMapper?): Exception {
            if (e is DException) {
                return mapper?.businessException(e) ?: e
            }
            return mapper?.otherException(e) ?: e
        }
    }
}
