package unnamed;

/**
 * Told when a splash ad is done with (shown and closed, skipped, or not filled) or timed out.
 */
public interface AdDismissListener {

    void onAdDismiss();

    void onTimeout();
}
