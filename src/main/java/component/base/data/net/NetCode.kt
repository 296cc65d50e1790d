/*
 * Holds numeric response codes in a companion object. Only the success code, 200, is exposed,
 * through getSuccessCode, while the other codes are private.
 */
package component.base.data.net

class NetCode {
    companion object {
        private var successCode = 200

        private var errorCode101 = 101
        private var errorCode102 = 102
        private var errorCode103 = 103
        private var errorCode104 = 104
        private var errorCode401 = 401
        private var errorCode100004 = 100004
        private var errorCode999 = 999
        private var errorCode110003 = 110003

        fun getSuccessCode(): Int {
            return successCode
        }
    }
}
