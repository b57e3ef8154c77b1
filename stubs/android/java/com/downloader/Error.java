// Stand-in for PRDownloader (com.downloader), which no registry serves: downloads over HTTP with
// HttpURLConnection on a background thread and reports to the listeners on the main thread.
package com.downloader;

/**
 * Why a download failed: the server answered with an error (its status code and body), or the
 * connection or file failed (code 0).
 */
public class Error {
    private final boolean serverError;
    private final int responseCode;
    private final String serverErrorMessage;
    private final Exception connectionException;

    Error(int responseCode, String serverErrorMessage) {
        this.serverError = true;
        this.responseCode = responseCode;
        this.serverErrorMessage = serverErrorMessage;
        this.connectionException = null;
    }

    Error(Exception connectionException) {
        this.serverError = false;
        this.responseCode = 0;
        this.serverErrorMessage = null;
        this.connectionException = connectionException;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    @Override
    public String toString() {
        return serverError ? "Error{server " + responseCode + ": " + serverErrorMessage + "}"
                : "Error{connection: " + connectionException + "}";
    }
}
