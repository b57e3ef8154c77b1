/*
 * Gives every ChatListener callback an empty body: success, failure and loading hooks for the
 * list, add, delete, read and delivered operations. A subclass overrides only the ones it needs,
 * and calls to the rest do nothing. The class is abstract although it declares no abstract method,
 * so it is used only through a subclass.
 */
package com.dalritix.bkkbn.android.activities.chat;

import com.dalritix.bkkbn.android.models.Message;
import com.dalritix.bkkbn.android.network.dto.DtoChat;

/**
 * A ChatListener that ignores every callback, for callers that handle only a few of them.
 */
public abstract class ChatListenerAdapter implements ChatListener {
    @Override
    public void onChatSucceed(DtoChat data) {
    }

    @Override
    public void onChatFailure(String error, int code) {
    }

    @Override
    public void onChatLoading(Boolean visibility) {
    }

    @Override
    public void onChatAddSucceed(DtoChat data, Message message) {
    }

    @Override
    public void onChatAddFailure(String error, int code) {
    }

    @Override
    public void onChatAddLoading(Boolean visibility) {
    }

    @Override
    public void onChatDeleteSucceed(DtoChat data) {
    }

    @Override
    public void onChatDeleteFailure(String error, int code) {
    }

    @Override
    public void onChatDeleteLoading(Boolean visibility) {
    }

    @Override
    public void onChatReadedSucceed(DtoChat data) {
    }

    @Override
    public void onChatReadedFailure(String error, int code) {
    }

    @Override
    public void onChatReadedLoading(Boolean visibility) {
    }

    @Override
    public void onChatDeliveredSucceed(DtoChat data) {
    }

    @Override
    public void onChatDeliveredFailure(String error, int code) {
    }

    @Override
    public void onChatDeliveredLoading(Boolean visibility) {
    }
}
