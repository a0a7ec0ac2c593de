/*
 * Reports a result: the data and a code, or a message and a code.
 */
package unnamed;

public interface DataCallback<T> {

    void onSuccess(T data, int code);

    void onFailure(String message, int code);
}
