package norrera.alerter;

/**
 * Single-method listener, so a lambda can implement it directly.
 */
public interface OnShowAlertListener {
    /**
     * Handle what happens when the alert is shown.
     */
    public void onShow();
}
