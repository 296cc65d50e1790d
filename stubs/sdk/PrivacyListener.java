// Stand-in for a China Mobile quick-login SDK internal (vendor AAR, not served), used by the
// SDK copy in rich/AuthLoginManager.
package sdk;

public interface PrivacyListener {
}
