/*
 * Narrows the generic callback so that success carries a server response and errors carry a plain
 * Exception.
 */
package app.callback2;

import monitoring.response.ServerResponse;

public interface ResultCallback extends BaseCallback<ServerResponse, Exception> {

    void onSuccess(ServerResponse serverResponse);

    void onError(ErrorCode errorCode, Exception exception);

}
