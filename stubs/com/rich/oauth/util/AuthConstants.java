// Stand-in for the RichAuth one-click login SDK (vendor AAR, not served): the ways an unticked
// protocol box is reported.
package com.rich.oauth.util;

public final class AuthConstants {
    public static final String AUTHUNCHECKWAY_TOAST = "toast";
    public static final String AUTHUNCHECKWAY_SHAKE = "shake";
    public static final String AUTHUNCHECKWAY_SECONDAUTHDIALOG = "secondAuthDialog";

    private AuthConstants() {
    }
}
