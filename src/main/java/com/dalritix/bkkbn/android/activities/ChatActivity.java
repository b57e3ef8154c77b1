/*
 * Shows one conversation. onResume marks it as the open chat and calls refreshItems, which asks
 * ChatPresenter for all of the user's messages. onChatSucceed keeps only those exchanged with
 * userId, sorts them by date and hands them to the inner adapter through the shared messages list.
 * If any came from the other side, it also sends a read request. A successful send or delete never
 * edits the list locally; it calls refreshItems again, so the screen always shows the server's
 * state. Every request kind drives the same progress bar through setBusy.
 */
package com.dalritix.bkkbn.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.chat.ChatListener;
import com.dalritix.bkkbn.android.activities.chat.ChatPresenter;
import com.dalritix.bkkbn.android.models.Message;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoChat;
import com.dalritix.bkkbn.android.utils.ConfirmationDialogFragment;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * One conversation between the logged-in user and another user. The messages come from
 * chat/list/all_chat (all of the user's messages, filtered here to this conversation); opening
 * marks the other side's messages read. The user can send a message, delete one of their own
 * (long press), or delete the whole conversation (menu).
 */
public class ChatActivity extends AppCompatActivity implements ChatListener {
    private static final String EXTRA_ROOM_ID = "extra_room_id";
    /**
     * These keys are written by newIntent and read back in onCreate, so both must use the same
     * constants.
     */
    private static final String EXTRA_USER_ID = "extra_user_id";
    private static final String EXTRA_NAME = "extra_name";

    /**
     * The logged-in user, read once in onCreate. Its token goes with every request, and its id
     * decides which messages count as mine.
     */
    private User userMe;
    /**
     * The other participant's id. It filters the conversation, addresses new messages and is set
     * as the open chat while the screen is resumed.
     */
    private String userId;
    private String name;
    private ChatPresenter chatPresenter;
    /**
     * Owned by this activity and read by the adapter by position. It is cleared and refilled on
     * each successful load.
     */
    private final ArrayList<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private MyRecyclerView recyclerView;
    private EditText etMessage;
    private ProgressBar progress;

    /**
     * name becomes both the screen title and the recipient name stored on each message sent from
     * here.
     */
    public static Intent newIntent(Context context, String roomId, String userId, String name) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_NAME, name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        name = getIntent().getStringExtra(EXTRA_NAME);
        setTitle(name);

        userMe = new Helper(this).getLoggedInUser();
        chatPresenter = new ChatPresenter(this);

        progress = findViewById(R.id.progress);
        etMessage = findViewById(R.id.et_message);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation next to the input box, and new messages
        // appear at the bottom.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(findViewById(R.id.emptyView));
        recyclerView.setEmptyTextView((TextView) findViewById(R.id.emptyText));
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);

        findViewById(R.id.action_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While this conversation is on screen, pushes from this user raise no notification.
        Helper.CURRENT_CHAT_ID = userId;
        refreshItems();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause so that notifications from this user come back once the screen is left.
        Helper.CURRENT_CHAT_ID = null;
    }

    /**
     * Reloads the whole conversation. It runs on every resume and after each successful add or
     * delete.
     */
    void refreshItems() {
        chatPresenter.listAll(ConnectivityUtil.isOnline(this), userMe.getToken());
    }

    private void send() {
        // The text is trimmed, so input that is only whitespace sends nothing. The box is cleared
        // only in onChatAddSucceed, so a failed send keeps the typed text.
        String body = etMessage.getText().toString().trim();
        if (body.isEmpty()) {
            return;
        }
        Message message = new Message();
        // The id is made on the device as a random UUID. confirmDeleteMessage later deletes by the
        // id the message carries.
        message.setId(UUID.randomUUID().toString());
        message.setSenderId(userMe.getId());
        message.setSenderName(userMe.getFullname());
        message.setSenderImage(userMe.getPhoto());
        message.setRecipientId(userId);
        message.setRecipientName(name);
        message.setBody(body);
        // The device clock, in milliseconds. The date sort in onChatSucceed orders by this value.
        message.setDate(System.currentTimeMillis());
        chatPresenter.add(ConnectivityUtil.isOnline(this), userMe.getToken(), message);
    }

    /**
     * Only reachable for my own messages, because the adapter sets the long-press listener only on
     * those bubbles.
     */
    private void confirmDeleteMessage(final Message message) {
        ConfirmationDialogFragment.newInstance("Hapus pesan", "Hapus pesan ini?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatPresenter.delete(ConnectivityUtil.isOnline(ChatActivity.this), userMe.getToken(), message.getId());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show(getSupportFragmentManager(), "CONFIRM");
    }

    private void confirmDeleteConversation() {
        ConfirmationDialogFragment.newInstance("Hapus percakapan", "Hapus semua pesan dengan " + name + "?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both my id and the other user's id are sent. On success, onChatDeleteSucceed
                // reloads the list.
                chatPresenter.delete_subject(ConnectivityUtil.isOnline(ChatActivity.this), userMe.getToken(), userMe.getId(), userId);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show(getSupportFragmentManager(), "CONFIRM");
    }

    /**
     * Compares the ids with equals on my id, so a message whose sender id is null counts as not
     * mine instead of failing.
     */
    private boolean isMine(Message message) {
        return userMe.getId().equals(message.getSenderId());
    }

    private void showMessage(String message) {
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show(getSupportFragmentManager(), "INFO");
    }

    private void setBusy(boolean busy) {
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onChatSucceed(DtoChat data) {
        // A server-side error arrives as a normal response flagged by isError. It is shown in a
        // dialog and the current list is left untouched.
        if (data.isError()) {
            showMessage(data.getMessage());
            return;
        }
        messages.clear();
        boolean hasIncoming = false;
        if (data.getData() != null) {
            for (Message message : data.getData()) {
                // Example with my id "7" and userId "9": a message 7→9 is sent, 9→7 is received,
                // and 9→3 or 7→3 is neither and is dropped, since the endpoint returns all of my
                // conversations.
                boolean sent = isMine(message) && userId.equals(message.getRecipientId());
                boolean received = userId.equals(message.getSenderId()) && userMe.getId().equals(message.getRecipientId());
                if (sent || received) {
                    messages.add(message);
                }
                // A read request follows any load that has at least one message from the other
                // side, whether or not it was already read. That includes the reload after my own
                // send.
                hasIncoming |= received;
            }
        }
        // Oldest first, to pair with stackFromEnd. Long.compare avoids the overflow that
        // subtracting two long dates into an int would risk. Collections.sort is stable, so
        // messages with equal dates keep the server's order.
        Collections.sort(messages, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                return Long.compare(a.getDate(), b.getDate());
            }
        });
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Jumps to the newest message. The guard avoids asking for position -1 on an empty
            // conversation.
            recyclerView.scrollToPosition(messages.size() - 1);
        }
        if (hasIncoming) {
            chatPresenter.read(ConnectivityUtil.isOnline(this), userMe.getToken(), userId);
        }
    }

    @Override
    public void onChatFailure(String error, int code) {
        // The bar is hidden here directly as well as through the loading callback, so a failure
        // always clears it.
        setBusy(false);
        showMessage(error);
    }

    @Override
    public void onChatLoading(Boolean visibility) {
        setBusy(visibility);
    }

    @Override
    public void onChatAddSucceed(DtoChat data, Message message) {
        if (data.isError()) {
            showMessage(data.getMessage());
            return;
        }
        // The sent Message object is not added to the list. The reload brings the message back as
        // the server stored it.
        etMessage.setText("");
        refreshItems();
    }

    @Override
    public void onChatAddFailure(String error, int code) {
        setBusy(false);
        showMessage(error);
    }

    @Override
    public void onChatAddLoading(Boolean visibility) {
        setBusy(visibility);
    }

    @Override
    public void onChatDeleteSucceed(DtoChat data) {
        if (data.isError()) {
            showMessage(data.getMessage());
            return;
        }
        // The toast shows the text the server sent with the successful delete.
        Toaster.show(this, data.getMessage());
        refreshItems();
    }

    @Override
    public void onChatDeleteFailure(String error, int code) {
        setBusy(false);
        showMessage(error);
    }

    @Override
    public void onChatDeleteLoading(Boolean visibility) {
        setBusy(visibility);
    }

    /**
     * Nothing is reloaded after marking read.
     */
    @Override
    public void onChatReadedSucceed(DtoChat data) {
    }

    /**
     * A failed read is only silent cleanup: the bar is hidden and no dialog is shown.
     */
    @Override
    public void onChatReadedFailure(String error, int code) {
        setBusy(false);
    }

    @Override
    public void onChatReadedLoading(Boolean visibility) {
        setBusy(visibility);
    }

    /**
     * This screen never sends a delivered request, so these three callbacks are left empty.
     */
    @Override
    public void onChatDeliveredSucceed(DtoChat data) {
    }

    @Override
    public void onChatDeliveredFailure(String error, int code) {
    }

    @Override
    public void onChatDeliveredLoading(Boolean visibility) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the delete item asks for confirmation first. Any
        // other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_delete_chat:
                confirmDeleteConversation();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
        /**
         * The pattern has no year. The formatter is shared, which works because binding always
         * happens on the main thread.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault());

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final Message message = messages.get(position);
            final boolean mine = isMine(message);
            // My messages sit at the end side and the other person's at the start, each with its
            // own bubble colour.
            holder.holder.setGravity(mine ? Gravity.END : Gravity.START);
            holder.bubble.setBackgroundResource(mine ? R.color.chat_sent : R.color.chat_received);
            holder.body.setText(message.getBody());
            holder.date.setText(format.format(new Date(message.getDate())));
            // Own messages show one tick when sent and two once the other side has received them.
            holder.status.setVisibility(mine ? View.VISIBLE : View.GONE);
            holder.status.setText(message.isDelivered() ? "\u2713\u2713" : "\u2713");
            // The listener is set to null for other people's messages because holders are
            // recycled. Without the reset, a bubble that once held my message would keep offering
            // to delete it.
            holder.bubble.setOnLongClickListener(mine ? new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    confirmDeleteMessage(message);
                    return true;
                }
            } : null);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Holds the views of one row, looked up once when the row is created and reused on every
         * bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout holder;
            LinearLayout bubble;
            TextView body;
            TextView date;
            TextView status;

            ViewHolder(View view) {
                super(view);
                holder = view.findViewById(R.id.holder_message);
                bubble = view.findViewById(R.id.bubble);
                body = view.findViewById(R.id.body);
                date = view.findViewById(R.id.date);
                status = view.findViewById(R.id.status);
            }
        }
    }
}
