/*
 * Wraps one value of type T that only getData exposes; nothing here sets it.
 */
package com.android.web.model;

public class ResultData<T> {
    private T data;

    public T getData() {
        return data;
    }
}
