/*
 * Built only through success or error, so success true pairs with data and false with a message.
 */
package com.zendetor.job.base;

// The answer of one request: its data, or the message of what went wrong.
public class Resource<T> {
    public final T data;
    public final String message;
    public final boolean success;

    private Resource(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(true, data, null);
    }

    public static <T> Resource<T> error(String message) {
        return new Resource<>(false, null, message);
    }

    public void handler(BaseFragment<?, ?>.OnCallback<T> callback) {
        if (success) {
            callback.onSuccess(data);
        } else {
            callback.onError(message);
        }
        // Runs after either branch, so the refresh stops on success and on error alike.
        callback.onFinish();
    }
}
