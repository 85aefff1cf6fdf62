/*
 * Callbacks for a DataProvider caller: onLoading first, then onSuccess or onFailure, except on
 * expired login, where neither of the last two fires.
 */
package com.rennovio.yesmartmarking.data.provider;

public interface DataListener<T> {
    void onLoading();

    void onSuccess(T t);

    void onFailure(String errorMsg);
}
