/*
 * Lists the user's conversations. onCreate builds a ChatPresenter around a ChatListenerAdapter
 * that overrides only the list callbacks. onResume and pull-to-refresh both call refreshItems. A
 * successful load replaces the chats list that the inner adapter reads by position. Each row works
 * out the other participant from isMine. Tapping a row restarts FirebaseChatService and opens
 * ChatActivity for that person.
 */
package com.dalritix.bkkbn.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.chat.ChatListenerAdapter;
import com.dalritix.bkkbn.android.activities.chat.ChatPresenter;
import com.dalritix.bkkbn.android.models.Message;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoChat;
import com.dalritix.bkkbn.android.services.FirebaseChatService;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The logged-in user's conversations (chat/list/all: the latest message of each), newest first
 * as the server sends them. A row opens the conversation with the other person.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Read once in onCreate. Its token goes with each list request, and its id decides which side
     * of a message is mine.
     */
    private User userMe;
    private ChatPresenter chatPresenter;
    private SwipeRefreshLayout swipe;
    /**
     * Owned here and read by the adapter. It is replaced wholesale on each successful load.
     */
    private final ArrayList<Message> chats = new ArrayList<>();
    private ChatListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("CHATTING");

        userMe = new Helper(this).getLoggedInUser();
        // Only the list callbacks are overridden, because this screen sends no other kind of chat
        // request.
        chatPresenter = new ChatPresenter(new ChatListenerAdapter() {
            @Override
            public void onChatSucceed(DtoChat data) {
                // A server error flagged in the body shows a dialog and leaves the previous list
                // on screen.
                if (data.isError()) {
                    showMessage(data.getMessage());
                    return;
                }
                // A null data field leaves the list empty, which lets the recycler view show its
                // empty state.
                chats.clear();
                if (data.getData() != null) {
                    chats.addAll(data.getData());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onChatFailure(String error, int code) {
                // The spinner is stopped here as well as through the loading callback, so a failed
                // load never leaves it spinning.
                swipe.setRefreshing(false);
                showMessage(error);
            }

            @Override
            public void onChatLoading(Boolean visibility) {
                // The pull-to-refresh spinner also serves as the loading indicator for loads
                // started from onResume.
                swipe.setRefreshing(visibility);
            }
        });

        MyRecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyView(findViewById(R.id.emptyView));
        recyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
        recyclerView.setEmptyImage(R.drawable.empty_view_image);
        recyclerView.setEmptyTextView((TextView) findViewById(R.id.emptyText));
        adapter = new ChatListAdapter();
        recyclerView.setAdapter(adapter);

        // swipe is assigned here, before any request. The first request comes from onResume, which
        // runs only after onCreate returns, so the callbacks never see a null swipe.
        swipe = findViewById(R.id.swipe_refresh);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });
    }

    @Override
    protected void onResume() {
        // The refresh runs on every resume, not only the first.
        super.onResume();
        // Reloaded on every return, so a conversation just read or written shows its latest line.
        refreshItems();
    }

    void refreshItems() {
        chatPresenter.list(ConnectivityUtil.isOnline(this), userMe.getToken());
    }

    /**
     * Whether I sent the message; the other side of the conversation is then its recipient, else its sender.
     */
    private boolean isMine(Message message) {
        return userMe.getId().equals(message.getSenderId());
    }

    /**
     * Example with my id "7" and a message 9→7: mine is false, so the chat opens for user 9 with
     * the sender's name. For a message 7→9 it opens for 9 with the recipient's name.
     */
    private void openChat(Message message) {
        boolean mine = isMine(message);
        String otherId = mine ? message.getRecipientId() : message.getSenderId();
        String otherName = mine ? message.getRecipientName() : message.getSenderName();
        // The service is stopped and started again before the conversation opens.
        stopService(new Intent(this, FirebaseChatService.class));
        startService(new Intent(this, FirebaseChatService.class));
        // No room id is passed. ChatActivity is keyed only by the other user's id and name.
        startActivity(ChatActivity.newIntent(this, null, otherId, otherName));
    }

    private void showMessage(String message) {
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show(getSupportFragmentManager(), "INFO");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
        /**
         * Unlike the message screen, this pattern includes the year, since the latest line of a
         * conversation may be old.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_chat, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final Message message = chats.get(position);
            boolean mine = isMine(message);
            holder.name.setText(mine ? message.getRecipientName() : message.getSenderName());
            // My own latest line gets the "Anda: " prefix. The name and picture shown always
            // belong to the other person.
            holder.message.setText(mine ? "Anda: " + message.getBody() : message.getBody());
            holder.date.setText(format.format(new Date(message.getDate())));
            // A placeholder shows while the image loads. Glide is bound to the row's view, so its
            // request follows that view.
            Glide.with(holder.image)
                    .load(mine ? message.getRecipientImage() : message.getSenderImage())
                    .apply(new RequestOptions().placeholder(R.drawable.yoohoo_placeholder))
                    .into(holder.image);
            // The click listener is replaced on every bind, so a recycled row always opens the
            // conversation it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(message);
                }
            });
        }

        @Override
        public int getItemCount() {
            return chats.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView name;
            TextView message;
            TextView date;

            ViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.users_image);
                name = view.findViewById(R.id.name);
                message = view.findViewById(R.id.message);
                date = view.findViewById(R.id.date);
            }
        }
    }
}
