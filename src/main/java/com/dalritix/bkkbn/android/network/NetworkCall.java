/*
 * Wraps one Retrofit call and reports its outcome to a ResponseListener. enqueue first checks the
 * caller's connectivity flag and, when it is false, fails at once with code 0 and no network work.
 * Otherwise it sends loading true and enqueues the call. Each Retrofit callback sends loading
 * false before exactly one onResponse or onFailure.
 */
package com.dalritix.bkkbn.android.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NetworkCall<T> {

  private final Call<T> call;

  public NetworkCall(final Call<T> call) {
    this.call = call;
  }

  public void enqueue(final Boolean isConnected, final ResponseListener<T> responseListener) {
    // isConnected must be non-null, because the negation unboxes it. When it is false, no loading
    // callback is sent.
    if (!isConnected){
      responseListener.onFailure("No internet connection",0);
      return;
    }

    // Send loading state true.
    responseListener.onLoading(true);

    // Do network call.
    this.call.enqueue(new Callback<T>() {
      @Override
      public void onResponse(Call<T> call, Response<T> response) {
        responseListener.onLoading(false);
        T body = response.body();
        int code = response.code();

        // A 201 or 204 reply, or a 200 reply with no body, takes the failure branch.
        if (code == 200 && body != null) {
          responseListener.onResponse(body);
        } else {
          final Gson gson = new Gson();
          final TypeAdapter<String> adapter = gson.getAdapter(String.class);

          if (response.errorBody() == null) {
            responseListener.onFailure("Something error", code);
            return;
          }

          try {
            // The error body is read as a JSON string. A body such as an object makes the reader
            // throw, which the catch turns into the generic message.
            String error = adapter.fromJson(response.errorBody().string());
            responseListener.onFailure(error, code);
          } catch (IOException | IllegalStateException e) {
            responseListener.onFailure("Something error", code);
          }
        }
      }

      @Override
      public void onFailure(Call<T> call, Throwable t) {
        // A failure here means no HTTP response arrived, so 0 is passed as the code.
        Timber.e(t.getMessage());
        responseListener.onLoading(false);
        responseListener.onFailure("Something error", 0);
      }
    });
  }
}
