// Stand-in for a RichAuth / China Mobile SDK internal (vendor AAR, not served) that the SDK copy
// in rich/ (AuthLoginManager) uses: the SDK's app credentials.
package rich;

public class AuthParams {
    public static class Args {
        public String appId;
        public String appSecret;
    }
}
