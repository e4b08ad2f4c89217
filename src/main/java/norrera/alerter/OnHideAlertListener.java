package norrera.alerter;

/**
 * Single-method listener, so a lambda can implement it directly.
 */
public interface OnHideAlertListener {
    /**
     * Handle what happens when the alert is hidden.
     */
    public void onHide();
}
