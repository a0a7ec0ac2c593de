package unnamed;

import androidx.annotation.Nullable;

public interface RequestCallback<T> {

    void onSuccess(T data);

    /**
     * cache is the last good answer when one is kept, else null.
     */
    void onFailure(int code, String msg, @Nullable T cache);
}
