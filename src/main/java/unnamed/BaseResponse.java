package unnamed;

/**
 * A server answer carrying its data.
 */
public class BaseResponse<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
