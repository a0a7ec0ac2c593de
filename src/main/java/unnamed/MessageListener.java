/*
 * A success or failure callback that carries a code and a message.
 */
package unnamed;

public interface MessageListener {

    void onSuccess(int code, String msg);

    void onFail(int code, String msg);
}
