// Stand-in for the Azure Speech SDK (com.microsoft.cognitiveservices.speech:client-sdk), whose service cannot be reached here:
// error codes of a cancelled synthesis.
package com.microsoft.cognitiveservices.speech;

public enum CancellationErrorCode {
    NoError, AuthenticationFailure, BadRequest, ConnectionFailure
}
