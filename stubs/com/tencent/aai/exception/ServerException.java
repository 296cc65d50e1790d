// Stand-in for the Tencent Cloud real-time speech recognition SDK (com.tencent.aai), which is not served:
// an error answered by the service.
package com.tencent.aai.exception;

public class ServerException extends Exception {
    public final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }
}
