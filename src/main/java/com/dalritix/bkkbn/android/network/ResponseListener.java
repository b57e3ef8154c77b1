package com.dalritix.bkkbn.android.network;

/**
 * The purpose of this interface is to notify the success and failure of one network call.
 */
public interface ResponseListener<T> {

  /** Triggered on response has completed. */
  void onResponse(T body);

  /** Triggered on response error occur. */
  void onFailure(String message, int code);

  /** Used to tell if network call is in processing. */
  void onLoading(boolean isLoading);
}
