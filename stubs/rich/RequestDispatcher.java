// Stand-in for a RichAuth / China Mobile SDK internal (vendor AAR, not served) that the SDK copy
// in rich/ (AuthLoginManager) uses: runs each request it is given.
package rich;

public final class RequestDispatcher {
    private RequestDispatcher() {
    }

    public static void add(AuthRequest request) {
        request.run();
    }
}
