/*
 * Maps the chat endpoints of Api onto ChatListener callbacks. Each method builds a new Api service
 * from ServiceFactory, wraps the Retrofit Call in NetworkCall and passes the caller's loading flag
 * straight to enqueue. Each request has its own anonymous ResponseListener, which sends
 * NetworkCall's three outcomes (response, failure and loading change) to the matching listener
 * methods. The presenter keeps no state besides the listener. Nothing orders the requests, so
 * several may be pending at once, and their callbacks arrive in whatever order NetworkCall
 * delivers them.
 */
package com.dalritix.bkkbn.android.activities.chat;

import com.google.gson.Gson;
import com.dalritix.bkkbn.android.models.Message;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoChat;

import retrofit2.Call;

/**
 * Issues chat requests and routes each outcome to the ChatListener given at construction. Every
 * method first calls onChatLoading(true). For add, delete, deliver and read, the later loading
 * state goes to that operation's own loading callback as well.
 */
public class ChatPresenter {

    /**
     * Target of every callback; each method calls it before the request is built, so it must be
     * non-null.
     */
    private ChatListener chatListener;

    public ChatPresenter(ChatListener chatListener) {
        this.chatListener = chatListener;
    }

    /**
     * Chats for token. Like the other requests, it sends the token as auth.
     */
    public void list(boolean loading, String token) {
        chatListener.onChatLoading(true);

        Call<DtoChat> call = new ServiceFactory().createService(Api.class).AllChat(token);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoChat>() {
            @Override
            public void onResponse(DtoChat data) {
                chatListener.onChatSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                chatListener.onChatFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                chatListener.onChatLoading(isLoading);
            }
        });
    }

    /**
     * Same flow as list, but it calls AllChatDetail. Both report through onChatSucceed and
     * onChatFailure, so the listener cannot tell the two results apart by callback.
     */
    public void listAll(boolean loading, String auth) {
        chatListener.onChatLoading(true);

        Call<DtoChat> call = new ServiceFactory().createService(Api.class).AllChatDetail(auth);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoChat>() {
            @Override
            public void onResponse(DtoChat data) {
                chatListener.onChatSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                chatListener.onChatFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                chatListener.onChatLoading(isLoading);
            }
        });
    }

    /**
     * Sends the whole Message as one JSON string built by Gson, so every field Gson serializes
     * from Message goes into the request.
     */
    public void add(boolean loading, String auth, Message data) {
        chatListener.onChatLoading(true);
        Call<DtoChat> call = new ServiceFactory().createService(Api.class).AllChatPostAdd(auth, new Gson().toJson(data));
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoChat>() {
            @Override
            public void onResponse(DtoChat chat) {
                // The response is named chat so that data still refers to the Message being sent,
                // which the listener gets back along with the server's result.
                chatListener.onChatAddSucceed(chat, data);
            }

            @Override
            public void onFailure(String e, int code) {
                chatListener.onChatAddFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                chatListener.onChatLoading(isLoading);
                chatListener.onChatAddLoading(isLoading);
            }
        });
    }

    /**
     * Deletes a single chat through the AllChatDelete overload that takes one id.
     */
    public void delete(boolean loading, String auth, String id) {
        chatListener.onChatLoading(true);

        Call<DtoChat> call = new ServiceFactory().createService(Api.class).AllChatDelete(auth, id);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoChat>() {
            @Override
            public void onResponse(DtoChat data) {
                chatListener.onChatDeleteSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                chatListener.onChatDeleteFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                // On each change onChatLoading runs before the operation-specific loading
                // callback; add, deliver and read use the same order.
                chatListener.onChatLoading(isLoading);
                chatListener.onChatDeleteLoading(isLoading);
            }
        });
    }

    /**
     * Uses the AllChatDelete overload that takes sender_id and receiver_id instead of an id, and
     * reports through the same delete callbacks.
     */
    public void delete_subject(boolean loading, String auth, String sender_id, String receiver_id) {
        // Both ids go to the server as given; nothing here checks that they are non-empty or
        // differ from each other.
        chatListener.onChatLoading(true);

        Call<DtoChat> call = new ServiceFactory().createService(Api.class).AllChatDelete(auth, sender_id, receiver_id);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoChat>() {
            @Override
            public void onResponse(DtoChat data) {
                chatListener.onChatDeleteSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                chatListener.onChatDeleteFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                chatListener.onChatLoading(isLoading);
                chatListener.onChatDeleteLoading(isLoading);
            }
        });
    }

    /**
     * Results go only to the delivered callbacks, loading state to them and onChatLoading.
     */
    public void deliver(boolean loading, String auth, String subject_id) {
        chatListener.onChatLoading(true);
        Call<DtoChat> call = new ServiceFactory().createService(Api.class).AllChatDeliver(auth, subject_id);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoChat>() {
            @Override
            public void onResponse(DtoChat data) {
                chatListener.onChatDeliveredSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                chatListener.onChatDeliveredFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                chatListener.onChatLoading(isLoading);
                chatListener.onChatDeliveredLoading(isLoading);
            }
        });
    }

    /**
     * Results go only to the "readed" callbacks, loading state to them and onChatLoading.
     */
    public void read(boolean loading, String auth, String subject_id) {
        chatListener.onChatLoading(true);

        Call<DtoChat> call = new ServiceFactory().createService(Api.class).AllChatRead(auth, subject_id);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoChat>() {
            @Override
            public void onResponse(DtoChat data) {
                chatListener.onChatReadedSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                chatListener.onChatReadedFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                chatListener.onChatLoading(isLoading);
                chatListener.onChatReadedLoading(isLoading);
            }
        });
    }

}
