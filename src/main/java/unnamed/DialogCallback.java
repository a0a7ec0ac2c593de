package unnamed;

/**
 * Answer of an agreement dialog: onAgree for its accept button, onDisagree for its decline button.
 */
public interface DialogCallback {

    void onAgree();

    void onDisagree();
}
