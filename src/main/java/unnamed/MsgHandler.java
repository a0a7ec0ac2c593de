/*
 * Delivers messages sent from any thread to a listener on the UI thread. When the listener is
 * null, messages are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * A main-thread Handler that hands each message to its listener.
 */
public class MsgHandler extends Handler {

    public interface Listener {
        void handleMsg(Message msg);
    }

    private final Listener listener;

    public MsgHandler(Listener listener) {
        // Tying the handler to the main looper makes handleMsg run on the UI thread whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (listener != null) {
            listener.handleMsg(msg);
        }
    }
}
