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

    private ChatListener aktivitasListener;

    public ChatPresenter(ChatListener aptListener) {
        this.aktivitasListener = aptListener;
    }

    /**
     * Chats for cat_id. Unlike the other requests, no auth is sent.
     */
    public void list(boolean loading, String cat_id) {
        aktivitasListener.onChatLoading(true);

        Call<DtoChat> call = new ServiceFactory().createService(Api.class).AllChat(cat_id);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoChat>() {
            @Override
            public void onResponse(DtoChat data) {
                aktivitasListener.onChatSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                aktivitasListener.onChatFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onChatLoading(isLoading);
            }
        });
    }

    /**
     * Reports through the same callbacks as list, so the listener cannot tell which of the two
     * produced a result.
     */
    public void listAll(boolean loading, String auth) {
        aktivitasListener.onChatLoading(true);

        Call<DtoChat> call = new ServiceFactory().createService(Api.class).AllChatDetail(auth);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoChat>() {
            @Override
            public void onResponse(DtoChat data) {
                aktivitasListener.onChatSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                aktivitasListener.onChatFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onChatLoading(isLoading);
            }
        });
    }

    /**
     * The message goes to the server as one JSON string produced by Gson. The same Message
     * instance is passed back in onChatAddSucceed, so the caller can match the reply to what it
     * sent.
     */
    public void add(boolean loading, String auth, Message data) {
        aktivitasListener.onChatLoading(true);
        Call<DtoChat> call = new ServiceFactory().createService(Api.class).AllChatPostAdd(auth, new Gson().toJson(data));
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoChat>() {
            @Override
            public void onResponse(DtoChat chat) {
                aktivitasListener.onChatAddSucceed(chat, data);
            }

            @Override
            public void onFailure(String e, int code) {
                aktivitasListener.onChatAddFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onChatLoading(isLoading);
                aktivitasListener.onChatAddLoading(isLoading);
            }
        });
    }

    /**
     * Delete by id alone; shares its callbacks with delete_subject.
     */
    public void delete(boolean loading, String auth, String id) {
        aktivitasListener.onChatLoading(true);

        Call<DtoChat> call = new ServiceFactory().createService(Api.class).AllChatDelete(auth, id);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoChat>() {
            @Override
            public void onResponse(DtoChat data) {
                aktivitasListener.onChatDeleteSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                aktivitasListener.onChatDeleteFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onChatLoading(isLoading);
                aktivitasListener.onChatDeleteLoading(isLoading);
            }
        });
    }

    /**
     * Uses the same AllChatDelete call as delete, with subject_id as an extra argument, and
     * reports through the same delete callbacks.
     */
    public void delete_subject(boolean loading, String auth, String id, String subject_id) {
        aktivitasListener.onChatLoading(true);

        Call<DtoChat> call = new ServiceFactory().createService(Api.class).AllChatDelete(auth, id, subject_id);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoChat>() {
            @Override
            public void onResponse(DtoChat data) {
                aktivitasListener.onChatDeleteSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                aktivitasListener.onChatDeleteFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onChatLoading(isLoading);
                aktivitasListener.onChatDeleteLoading(isLoading);
            }
        });
    }

    /**
     * Results go only to the delivered callbacks, loading state to them and onChatLoading.
     */
    public void deliver(boolean loading, String auth, String subject_id) {
        aktivitasListener.onChatLoading(true);
        Call<DtoChat> call = new ServiceFactory().createService(Api.class).AllChatDeliver(auth, subject_id);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoChat>() {
            @Override
            public void onResponse(DtoChat data) {
                aktivitasListener.onChatDeliveredSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                aktivitasListener.onChatDeliveredFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onChatLoading(isLoading);
                aktivitasListener.onChatDeliveredLoading(isLoading);
            }
        });
    }

    /**
     * Results go only to the "readed" callbacks, loading state to them and onChatLoading.
     */
    public void read(boolean loading, String auth, String subject_id) {
        aktivitasListener.onChatLoading(true);

        Call<DtoChat> call = new ServiceFactory().createService(Api.class).AllChatRead(auth, subject_id);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoChat>() {
            @Override
            public void onResponse(DtoChat data) {
                aktivitasListener.onChatReadedSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                aktivitasListener.onChatReadedFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onChatLoading(isLoading);
                aktivitasListener.onChatReadedLoading(isLoading);
            }
        });
    }

}
