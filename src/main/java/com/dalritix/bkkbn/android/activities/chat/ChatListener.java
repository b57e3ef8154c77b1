/*
 * Callbacks a chat screen implements to receive ChatPresenter results for listing, adding,
 * deleting, marking delivered and marking read, each with success, failure and loading methods;
 * failures carry an error message and a numeric code.
 */
package com.dalritix.bkkbn.android.activities.chat;

import com.dalritix.bkkbn.android.models.Message;
import com.dalritix.bkkbn.android.network.dto.DtoChat;

public interface ChatListener {
    void onChatSucceed(DtoChat data);

    void onChatFailure(String error, int code);

    void onChatLoading(Boolean visibility);

    /**
     * Also receives the Message that was sent, so the caller can match the response to it.
     */
    void onChatAddSucceed(DtoChat data, Message message);

    void onChatAddFailure(String error, int code);

    void onChatAddLoading(Boolean visibility);

    void onChatDeleteSucceed(DtoChat data);

    void onChatDeleteFailure(String error, int code);

    void onChatDeleteLoading(Boolean visibility);

    void onChatReadedSucceed(DtoChat data);

    void onChatReadedFailure(String error, int code);

    void onChatReadedLoading(Boolean visibility);

    void onChatDeliveredSucceed(DtoChat data);

    void onChatDeliveredFailure(String error, int code);

    void onChatDeliveredLoading(Boolean visibility);
}
