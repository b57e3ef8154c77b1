/*
 * Shows one forum topic passed in as a serialized DtoForumData and manages its comments. onCreate
 * reads the topic and fills the header through initUi. It then asks ForumPresenter to record the
 * visit and CommentPresenter to load the comments. Their callbacks update the view count and
 * refill the list. A successful comment post or delete reloads the whole list through the same
 * comment call. One LoadingDialog is shared by the forum request and the comment add and delete
 * requests.
 */
package com.dalritix.bkkbn.android.activities.forum;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.activities.ImageViewerActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoComment;
import com.dalritix.bkkbn.android.network.dto.DtoCommentData;
import com.dalritix.bkkbn.android.network.dto.DtoForum;
import com.dalritix.bkkbn.android.network.dto.DtoForumData;
import com.dalritix.bkkbn.android.utils.ConfirmationDialogFragment;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

/**
 * This activity shows one forum topic with its author, cover and body, counts the visit, and
 * lists, posts and deletes the topic's comments.
 */
public class ForumDetailActivity extends BaseActivity implements ForumListener, CommentListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.date_added) TextView date_added;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.content) TextView content;
    @BindView(R.id.total_comment) TextView total_comment;
    @BindView(R.id.view_count) TextView total_view;
    @BindView(R.id.holder_attachment) LinearLayout holder_attachment;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.new_message) EmojiEditText et_content;
    @BindView(R.id.attachment_emoji) ImageView action_emoji;
    @BindView(R.id.send) ImageView action_send;
    @BindView(R.id.image) ImageView image;
    @BindView(R.id.rootView) LinearLayout rootView;
    @BindView(R.id.add_attachment) ImageView action_attachment;
    @BindView(R.id.avatar) ImageView avatar;
    @BindView(R.id.fullname) TextView fullname;
    @BindView(R.id.jabatan) TextView jabatan;
    @BindView(R.id.category) TextView category;
    @BindView(R.id.action_viewer) LinearLayout action_viewer;
    @BindView(R.id.add_attachment_layout) TableLayout addAttachmentLayout;
    @BindView(R.id.sendContainer) LinearLayout holder_komentar;

    /**
     * Intent key for the serialized DtoForumData of the topic to show.
     */
    public static String EXTRA_DATA = "extradata";

    private String CONFIRM_TAG = "confirm";
    private String DELETE_TAG = "delete";

    private ForumPresenter forumPresenter;
    private CommentPresenter commentPresenter;
    /**
     * Topic taken from the intent; its getId_online identifies it for the view count, the comment
     * list and each new comment.
     */
    private DtoForumData forumData;
    private FastItemAdapter fastAdapter;
    /**
     * Created on the first emoji tap and reused after that; onDestroy dismisses it.
     */
    private EmojiPopup emojiPopup;

    protected Helper helper;
    protected User userMe;
    /**
     * Shared by the forum view request and comment add and delete; loading the comment list does
     * not show it.
     */
    LoadingDialog loading;

    @Override
    protected boolean permissionsAvailable(String[] strings) {
        return super.permissionsAvailable(strings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Without the serialized topic there is nothing to show, so the activity closes at once.
        if (getIntent().hasExtra(EXTRA_DATA)) {
            forumData = (DtoForumData) getIntent().getSerializableExtra(EXTRA_DATA);
        } else {
            finish();
            return;
        }

        setTitle(forumData.getTitle());

        helper = new Helper(this);
        // userMe must be loaded before initUi, which reads its access level and verification flag.
        userMe = helper.getLoggedInUser();

        initUi();

        // Opening the topic counts as one view; the comments are listed in full (no search text).
        forumPresenter = new ForumPresenter(this);
        forumPresenter.view(ConnectivityUtil.isOnline(this), userMe.getToken(), forumData.getId_online());

        commentPresenter = new CommentPresenter(this);
        commentPresenter.comment(ConnectivityUtil.isOnline(this), userMe.getToken(), forumData.getId_online(), "");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void initUi() {
        loading = new LoadingDialog(this);

        // The same roles as on the news screen may not comment: MASYARAKAT, and a KADER whose
        // penyuluh has not verified them.
        if (userMe.getAccess().equals("KADER")) {
            if (userMe.getVerified_penyuluh().equals("1")) {
                holder_komentar.setVisibility(View.VISIBLE);
            } else {
                holder_komentar.setVisibility(View.GONE);
            }
        }
        if (userMe.getAccess().equals("MASYARAKAT")) {
            holder_komentar.setVisibility(View.GONE);
        }

        // Any access value other than KADER or MASYARAKAT leaves the comment bar as the layout
        // declares it.
        title.setText(forumData.getTitle());
        date_added.setText(forumData.getDate_added());
        fullname.setText(forumData.getFullname());
        jabatan.setText(forumData.getJabatan());
        category.setText(forumData.getCategory_name());
        // The body is the rich-text editor's HTML.
        content.setText(HtmlCompat.fromHtml(forumData.getContent(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Lets links in the rendered HTML open when tapped.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Both counts start from the list row's values; onCommentSucceed and onForumViewSucceed
        // replace them with fresh ones.
        total_comment.setText("(" + forumData.getTotal_comment() + ")");
        total_view.setText(forumData.getTotal_view());

        Glide.with(this)
                .asBitmap()
                .load(forumData.getAvatar())
                .apply(new RequestOptions().centerCrop())
                .into(new BitmapImageViewTarget(avatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The loaded bitmap is wrapped in a circular drawable before display,
                        // giving a round avatar.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        avatar.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // An empty cover means the topic has none; tapping the cover opens it full size.
        image.setVisibility(View.GONE);
        if (!forumData.getCover().equals("")) {
            image.setVisibility(View.VISIBLE);
            Glide.with(this).load(forumData.getCover()).apply(new RequestOptions().dontAnimate()).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(ImageViewerActivity.newUrlInstance(ForumDetailActivity.this, forumData.getCover()));
                }
            });
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The RecyclerView takes no part in nested scrolling with a scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        fastAdapter = new FastItemAdapter();
        mRecyclerView.setAdapter(fastAdapter);
        // Each comment row's "more" view opens the delete menu for that comment.
        fastAdapter.withEventHook(hookMore);

        action_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emojiPopup == null) {
                    // The popup is built against rootView and attached to the comment input, so
                    // toggle shows or hides it over the keyboard area.
                    emojiPopup = EmojiPopup.Builder.fromRootView(rootView).build(et_content);
                }
                emojiPopup.toggle();
            }
        });

        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DtoCommentData comment = new DtoCommentData();
                comment.setForum_id(forumData.getId_online());
                comment.setType("TEXT");
                comment.setContent(StringEscapeUtils.escapeJava(et_content.getText().toString()));
                commentPresenter.post(ConnectivityUtil.isOnline(ForumDetailActivity.this), userMe.getToken(), comment);
            }
        });
    }

    /**
     * Binds clicks to each comment row's "more" view; holders of any other type return null and
     * get no click.
     */
    private ClickEventHook hookMore = new ClickEventHook<CommentAdapter.SimpleItem>() {
        @Override
        public View onBind(@NonNull RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof CommentAdapter.ViewHolder) {
                return ((CommentAdapter.ViewHolder) viewHolder).more;
            }
            return null;
        }

        @Override
        public void onClick(View view, int i, FastAdapter<CommentAdapter.SimpleItem> fastAdapter, CommentAdapter.SimpleItem item) {
            // The clicked row's DtoCommentData goes to the menu so the delete knows which comment
            // to remove.
            createDialogAction(view, item.getData());
        }
    };

    /**
     * This pops up a delete-only menu for one comment, then asks for confirmation before deleting
     * it by its online id.
     */
    private void createDialogAction(View view, final DtoCommentData data) {
        // Wrapping the context applies the popup menu style to this menu only.
        final ContextThemeWrapper context = new ContextThemeWrapper(this, R.style.AppTheme_PopupMenuStyle);
        PopupMenu popup = new PopupMenu(context, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        ConfirmationDialogFragment.newInstance("Are you sure?", "Won't be able to recover this data!", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The result comes back through onCommentDeleteSucceed, which
                                // reloads the list on success.
                                commentPresenter.delete(ConnectivityUtil.isOnline(ForumDetailActivity.this), userMe.getToken(), data.getId_online());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show(getSupportFragmentManager(), DELETE_TAG);
                        break;
                }
                // Every item counts as handled, including any the switch ignores.
                return true;
            }
        });
        popup.inflate(R.menu.menu_action_table_delete_only);
        popup.show();
    }

    /**
     * Shows a server message in an INFO dialog whose button does nothing further.
     */
    private void showMessage(String message) {
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    protected void onDestroy() {
        // The popup exists only after the first emoji tap, hence the null check before dismissing
        // it.
        if (emojiPopup != null) {
            emojiPopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void userAdded(User newUser) {

    }

    @Override
    public void userUpdated(User updatedUser) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> result) {

    }

    @Override
    public void myUsersResult(ArrayList<User> result) {

    }

    @Override
    public void onForumLoading(Boolean isLoading) {
        // Drives the dialog shared with comment add and delete.
        loading.setLoading(isLoading);
    }

    /**
     * The view request answers with the topic as it stands after this visit, so its view count
     * replaces the one the list row carried.
     */
    @Override
    public void onForumViewSucceed(DtoForum dtoForum) {
        // All three guards must pass: no error flag, a data list present, and at least one entry.
        // Otherwise the count from the list row stays.
        if (!dtoForum.isError() && dtoForum.getData() != null && dtoForum.getData().size() > 0) {
            total_view.setText(dtoForum.getData().get(0).getTotal_view());
        }
    }

    @Override
    public void onForumFailure(String message, int errorCode) {
        // view() raises the loading flag before it knows whether it is online, so lower it here.
        loading.setLoading(false);
    }

    @Override
    public void onForumSucceed(DtoForum dtoForum) {

    }

    @Override
    public void onForumDeleteSucceed(DtoForum dtoForum) {

    }

    @Override
    public void onForumDeleteFailure(String message, int errorCode) {

    }

    @Override
    public void onForumDeleteLoading(Boolean isLoading) {

    }

    @Override
    public void onForumAddSucceed(DtoForum dtoForum) {

    }

    @Override
    public void onForumSubSucceed(DtoForum dtoForum) {

    }

    @Override
    public void onForumAddFailure(String message, int errorCode) {

    }

    @Override
    public void onForumAddLoading(Boolean isLoading) {

    }

    /**
     * The list is cleared before the error check, so an error leaves it empty rather than stale.
     * The header count is recomputed from the returned list.
     */
    @Override
    public void onCommentSucceed(DtoComment dtoComment) {
        fastAdapter.clear();
        if (dtoComment.isError()) {
            showMessage(dtoComment.getMessage());
        } else {
            // For example, a returned list of 3 comments shows "(3)", whatever count the list row
            // carried.
            total_comment.setText("(" + dtoComment.getData().size() + ")");
            List<CommentAdapter.SimpleItem> items = new ArrayList<>();
            for (DtoCommentData entry : dtoComment.getData()) {
                // Each row gets this activity as context along with its comment data.
                items.add(new CommentAdapter.SimpleItem().withContext(this).withData(entry));
            }
            fastAdapter.add(items);
        }
    }

    /**
     * On success the input is emptied and the whole list reloaded; on an error the typed text is
     * kept.
     */
    @Override
    public void onCommentAddSucceed(DtoComment dtoComment) {
        if (dtoComment.isError()) {
            showMessage(dtoComment.getMessage());
        } else {
            et_content.setText("");
            // Reloads with an empty search text, the same full-list call as onCreate.
            commentPresenter.comment(ConnectivityUtil.isOnline(this), userMe.getToken(), forumData.getId_online(), "");
        }
    }

    @Override
    public void onCommentDeleteSucceed(DtoComment dtoComment) {
        if (dtoComment.isError()) {
            showMessage(dtoComment.getMessage());
        } else {
            Toaster.show(this, "Data berhasil dihapus!");
            // The list is reloaded in full rather than having one row removed.
            commentPresenter.comment(ConnectivityUtil.isOnline(this), userMe.getToken(), forumData.getId_online(), "");
        }
    }

    @Override
    public void onCommentFailure(String error, int statusCode) {
        // A failed load only toasts the error; the list keeps whatever it showed before.
        Toaster.show(this, error);
    }

    @Override
    public void onCommentAddFailure(String error, int statusCode) {
        Toaster.show(this, error);
    }

    @Override
    public void onCommentDeleteFailure(String error, int statusCode) {
        Toaster.show(this, error);
    }

    /**
     * Loading the list shows no dialog, unlike comment add and delete.
     */
    @Override
    public void onCommentLoading(Boolean status) {

    }

    @Override
    public void onCommentAddLoading(Boolean status) {
        loading.setLoading(status);
    }

    @Override
    public void onCommentDeleteLoading(Boolean status) {
        loading.setLoading(status);
    }
}
