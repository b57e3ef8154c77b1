/*
 * Lets a user write a new news post or edit an existing one: a title, rich-text HTML content, a
 * cover image, a horizontal strip of uploaded photos and a list of attached media items. All of
 * this is gathered in one shared DtoBeritaData, dto_post, which the intent may supply for editing.
 * A picked image is cropped and then uploaded by upload(), whose callback stores the returned URL
 * as the cover or appends it to the photo list. On Send, checkUrlImage finds img sources in the
 * HTML that are local paths, and uploadImageInit uploads them one at a time through upload_image,
 * whose success callback calls uploadImageInit again until every path has a URL. The paths are
 * then swapped for the URLs and postData hands the post to BeritaPresenter, which reports back
 * through the BeritaListener callbacks at the end of the class.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.format.RTFormat;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoBerita;
import com.dalritix.bkkbn.android.network.dto.DtoBeritaData;
import com.dalritix.bkkbn.android.network.dto.DtoMediaData;
import com.dalritix.bkkbn.android.network.dto.DtoMiscFile;
import com.dalritix.bkkbn.android.utils.ConfirmationDialogFragment;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.dalritix.bkkbn.android.views.MyRecyclerView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import timber.log.Timber;

public class BeritaPostActivity extends BaseActivity implements BeritaListener {
    /**
     * Intent extra key holding a serialized DtoBeritaData. When present, onCreate adopts it as
     * dto_post and titles the screen for editing; whether the server call is add or edit is
     * decided separately in postData, from getId_online().
     */
    public static String EXTRA_DATA = "extradata";
    /**
     * Request codes for startActivityForResult: RESULT_CAMERA picks a cover, RESULT_CAMERA_SECOND
     * picks a gallery photo and RESULT_MEDIA opens MediaPickerActivity. Both image codes end in
     * the same crop request, so the crop result cannot tell them apart; photo_to_update carries
     * that choice instead.
     */
    private int RESULT_CAMERA = 1000,RESULT_CAMERA_SECOND = 1003, RESULT_MEDIA = 1001;
    private String CONFIRM_TAG = "confirm";
    private BeritaPresenter beritaPresenter;
    /**
     * Fragment tag shared by both delete confirmations, the photo strip's and the media list's.
     */
    private static final String DELETE_TAG = "delete";
    private LoadingDialog loading;

    @BindView(R.id.et_title)
    EditText title;

    @BindView(R.id.et_content)
    RTEditText content;

    @BindView(R.id.add_cover)
    TextView add_cover;

    @BindView(R.id.cover)
    ImageView cover;

    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;

    @BindView(R.id.action_add_media)
    TextView action_add_media;

    @BindView(R.id.rv_photo)
    RecyclerView rv_photo;

    @BindView(R.id.action_send)
    Button action_send;

    @BindView(R.id.add_photo)
    TextView add_photo;

    /**
     * The post being built, shared by every handler in the class. onCreate replaces it when an
     * EXTRA_DATA extra is present; the upload callbacks and the delete dialogs change its lists in
     * place.
     */
    DtoBeritaData dto_post = new DtoBeritaData();
    /**
     * Adapter for the attached media list in mRecyclerView. Its rows are kept in the same order as
     * dto_post.getData(), so a row position is also an index into that list.
     */
    private FastItemAdapter fastAdapter;
    /**
     * Adapter for the horizontal photo strip; parse_images rebuilds it from
     * dto_post.getAll_photo().
     */
    private FastItemAdapter fastAdapter_photo;

    /**
     * Attaches to the delete view of each photo row. A confirmed delete removes the photo's URL
     * from dto_post and rebuilds the strip.
     */
    private ClickEventHook hookDelete = new ClickEventHook<PhotoAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof PhotoAdapter.ViewHolder) {
                return ((PhotoAdapter.ViewHolder) viewHolder).delete;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<PhotoAdapter.SimpleItem> fastAdapter, PhotoAdapter.SimpleItem item) {
            // handle deleting
            ConfirmationDialogFragment dialog = ConfirmationDialogFragment
                    .newInstance("Are you sure?", "Won't be able to recover this data!", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes by index, which is valid because parse_images adds rows in
                            // the same order as getAll_photo(). The strip is rebuilt afterwards so
                            // the remaining rows get fresh positions.
                            dto_post.getAll_photo().remove(position);
                            parse_images();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            dialog.show(getSupportFragmentManager(), DELETE_TAG);
        }
    };

    /**
     * Attaches to the "more" view of each media row and opens the popup menu for that row, passing
     * along its position.
     */
    private ClickEventHook hookMore = new ClickEventHook<MediaAdapter.SimpleItem>() {
        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof MediaAdapter.ViewHolder) {
                return ((MediaAdapter.ViewHolder) viewHolder).more;
            }
            return null;
        }

        @Override
        public void onClick(View v, int position, FastAdapter<MediaAdapter.SimpleItem> fastAdapter, MediaAdapter.SimpleItem item) {
            createDialogAction(v, item.getData(),position);
        }
    };
    protected User user;
    protected Helper helper;
    protected User userMe;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private RTManager mRTManager;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean permissionsAvailable(String[] savedPermissions) {
        return super.permissionsAvailable(savedPermissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // set the theme before loading the layout
        setTheme(R.style.ThemeLight);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_berita_post);
        // Binding has to come after setContentView, because the @BindView fields, toolbar among
        // them, are looked up in the layout it inflates.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("TAMBAH BERITA");

        // Unpack intent
        Intent intent = getIntent();
        // An extra switches the screen to editing an existing post and replaces the empty
        // DtoBeritaData created with the field.
        if (intent.hasExtra(EXTRA_DATA)){
            dto_post = (DtoBeritaData) intent.getSerializableExtra(EXTRA_DATA);
            setTitle("EDIT BERITA");
        }
        // Both lists are created here only when getData() is null. Later code calls getData() and
        // getAll_photo() without null checks of its own.
        if (dto_post.getData()==null){
            dto_post.setData(new ArrayList<DtoMediaData>());
            dto_post.setAll_photo(new ArrayList<String>());
        }

        helper = new Helper(this);
        // The logged-in user supplies the token that postData passes to the presenter.
        userMe = helper.getLoggedInUser();

        initUi(savedInstanceState);
        beritaPresenter = new BeritaPresenter(this);
    }

    /**
     * Marks which picker started the current image flow: cover when a cover is being picked, null
     * for a gallery photo. upload() only tests it against null.
     */
    ImageView photo_to_update;
    /**
     * Rebuilds the photo strip from scratch: clears every row, then adds one row per URL in
     * getAll_photo() order. Keeping that order is what lets hookDelete treat a row position as a
     * list index.
     */
    void parse_images(){
        fastAdapter_photo.clear();

        List<PhotoAdapter.SimpleItem> items = new ArrayList<>();
        for (String a : dto_post.getAll_photo()) {
            items.add(new PhotoAdapter.SimpleItem().withContext(this).withTitle(a));
        }
        fastAdapter_photo.add(items);
    }

    private void initUi(Bundle savedInstanceState) {
        rv_photo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fastAdapter_photo = new FastItemAdapter();
        rv_photo.setAdapter(fastAdapter_photo);
        fastAdapter_photo.withEventHook(hookDelete);
        // fastAdapter_photo is created just above, so the strip can be filled here; calling
        // parse_images any earlier would fail on a null adapter.
        parse_images();
        add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null target sends the uploaded image to the photo strip instead of the cover.
                photo_to_update = null;
                // Opens the system document picker, limited to openable image files; the result
                // comes back under RESULT_CAMERA_SECOND.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, RESULT_CAMERA_SECOND);
            }
        });
        // One loading dialog, shown and hidden by onBeritaAddLoading and onBeritaDeleteLoading.
        loading = new LoadingDialog(BeritaPostActivity.this);
        // create RTManager
        RTApi rtApi = new RTApi(this, new RTProxyImpl(this), new RTMediaFactoryImpl(this, true));
        // Passing savedInstanceState lets RTManager restore its editor state; onSaveInstanceState
        // writes that state through the same manager.
        mRTManager = new RTManager(rtApi, savedInstanceState);
        // register toolbar
        ViewGroup toolbarContainer = findViewById(R.id.rte_toolbar_container);
        RTToolbar rtToolbar = findViewById(R.id.rte_toolbar);
        // Each of the three toolbar ids is registered only when the inflated layout contains it,
        // so a layout may omit any of them.
        if (rtToolbar != null) {
            mRTManager.registerToolbar(toolbarContainer, rtToolbar);
        }
        rtToolbar = findViewById(R.id.rte_toolbar_character);
        if (rtToolbar != null) {
            mRTManager.registerToolbar(toolbarContainer, rtToolbar);
        }
        rtToolbar = findViewById(R.id.rte_toolbar_paragraph);
        if (rtToolbar != null) {
            mRTManager.registerToolbar(toolbarContainer, rtToolbar);
        }
        mRTManager.setToolbarVisibility(RTManager.ToolbarVisibility.SHOW);
        // this is the richtextedit EditText field
        mRTManager.registerEditor(content, true);
        // conflict with scrolling
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the editor has focus, the parent is asked not to intercept touches so the
                // editor can scroll its own text. ACTION_SCROLL hands interception back to the
                // parent. Returning false lets the editor handle the event as usual.
                if (content.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });

        add_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the cover as the target for the upload that follows the crop.
                photo_to_update = cover;
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, RESULT_CAMERA);
            }
        });

        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The HTML is copied into dto_post in both branches. In the upload branch
                // uploadImageInit overwrites it later with the URL-substituted version, so the
                // post is not sent until every local image has been uploaded.
                if (checkUrlImage()){
                    dto_post.setContent(content.getText(RTFormat.HTML));
                    uploadImageInit();
                }else {
                    dto_post.setContent(content.getText(RTFormat.HTML));
                    postData();
                }
            }
        });
        // The form is filled from dto_post only for a post that already has an online id.
        // getCover() is compared with an empty string, so it has to be non-null here.
        if (dto_post.getId_online()!=null){
            // INIT THE EDIT VALUE
            title.setText(dto_post.getTitle());
            // Loads the stored HTML into the editor as rich text, not as plain markup.
            content.setRichTextEditing(true, dto_post.getContent());
            if (!dto_post.getCover().equals("")) Glide.with(BeritaPostActivity.this).load(dto_post.getCover()).apply(new RequestOptions().dontAnimate()).into(cover);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fastAdapter = new FastItemAdapter();
        // Consumes every row click without doing anything; row actions go through hookMore
        // instead.
        fastAdapter.withOnClickListener(new OnClickListener<MediaAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View v, IAdapter<MediaAdapter.SimpleItem> adapter, MediaAdapter.SimpleItem item, int position) {

                return true;
            }
        });

        // Case-insensitive substring match on the media title. For example, the constraint "Foto"
        // keeps a row titled "foto kegiatan", because both sides are lowercased before contains().
        fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<MediaAdapter.SimpleItem>() {
            @Override
            public boolean filter(MediaAdapter.SimpleItem item, CharSequence constraint) {
                return item.getData().getTitle().toLowerCase().contains(constraint.toString().toLowerCase());
            }
        });
        mRecyclerView.setAdapter(fastAdapter);
        action_add_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BeritaPostActivity.this, MediaPickerActivity.class), RESULT_MEDIA);
            }
        });

        fastAdapter.withEventHook(hookMore);
        // Shows media items that arrived with an edited post. A new post starts with an empty
        // list, and this block is skipped.
        if (dto_post.getData().size()>0){
            fastAdapter.clear();
            List<MediaAdapter.SimpleItem> items = new ArrayList<>();
            for (DtoMediaData a : dto_post.getData()) {
                items.add(new MediaAdapter.SimpleItem().withContext(this).withData(a));
            }
            fastAdapter.add(items);
        }
    }

    /**
     * Takes the title from the field, then calls the presenter's add when the post has no online
     * id and edit when it has one, passing the current connectivity and the user's token. The
     * outcome comes back through the BeritaListener callbacks.
     */
    private void postData() {
        dto_post.setTitle(title.getText().toString());
        // This branch only writes the photo count to the log; it does not change what is sent.
        if (dto_post.getAll_photo().size()>0){
            Timber.e("PHOTO SIZE "+dto_post.getAll_photo().size());
        }else {
            Timber.e("NO PHOTO");
        }

        if (dto_post.getId_online()==null){
            beritaPresenter.add(ConnectivityUtil.isOnline(BeritaPostActivity.this),userMe.getToken(),dto_post);
        }else {
            beritaPresenter.edit(ConnectivityUtil.isOnline(BeritaPostActivity.this),userMe.getToken(),dto_post);
        }
    }

    /**
     * Parses the HTML with Jsoup and returns the src attribute of every img element in document
     * order. An img with no src adds an empty string, which is what Jsoup's attr returns for a
     * missing attribute.
     */
    private ArrayList<String> pullLinks(String text) {
        ArrayList<String> links = new ArrayList<String>();
        Document doc = Jsoup.parse(text);
        Elements elems = doc.select("img");
        Timber.e("SIZE "+elems.size());
        for (int i = 0; i < elems.size(); i++) {
            links.add(elems.get(i).attr("src"));
        }
        return links;
    }

    /**
     * Parallel lists: image_urls.get(i) holds the uploaded URL for the local path in
     * image_paths.get(i). They must stay the same length and order.
     */
    ArrayList<String> image_paths = new ArrayList<>();
    ArrayList<String> image_urls = new ArrayList<>();

    // collects local image paths in the content that still have to be uploaded
    private boolean checkUrlImage(){
        // Any img src that does not start with "http" (so "https" also counts as remote) is
        // treated as a local file. image_urls gets an empty entry at the same index, and
        // uploadImageInit reads an empty value as "not uploaded yet".
        boolean need=false;
        ArrayList<String> links = pullLinks(content.getText(RTFormat.HTML));
        // Both lists are emptied on each Send, so every press recomputes the pending uploads from
        // the editor's current HTML.
        image_paths.clear();
        image_urls.clear();
        for (String a :links){
            if (!a.substring(0,4).equals("http")){
                need=true;
                // The same path appearing twice gets two entries. upload_image fills every
                // matching entry on success, so such a file is uploaded once.
                image_paths.add(a);
                image_urls.add("");
            }
        }
        return need;
    }

    /**
     * Works as a loop spread across callbacks. Each call uploads the first path whose URL is still
     * empty and returns at once; upload_image's success callback fills that URL and calls this
     * method again. With three local images, the first three calls upload p0, p1 and p2, and the
     * fourth finds no empty entry and falls through to the rewrite. If an upload fails or is
     * cancelled, nothing calls back, and the post is not sent.
     */
    private void uploadImageInit(){
        for (int i=0;i<image_paths.size();i++){
            Timber.e("KEY "+image_paths.get(i));
            Timber.e("VALUE "+image_urls.get(i));
            if (image_urls.get(i).equals("")){
                // the upload callback calls this method again for the next image
                upload_image(image_paths.get(i));
                Timber.e("BREAK");
                return;
            }
        }

        // all images uploaded, replace local paths with the uploaded urls

        Timber.e("CONTINUE");
        // The rewrite starts from the editor's current HTML, not from dto_post's copy.
        String content_text = content.getText(RTFormat.HTML);

        for (int i=0;i<image_paths.size();i++){
            // String.replace swaps every literal occurrence, so a path used in several img tags is
            // rewritten everywhere.
            content_text = content_text.replace(image_paths.get(i), image_urls.get(i));
        }
        Timber.e("NEW HTML "+content_text);
        dto_post.setContent(content_text);
        postData();
    }

    /**
     * Shows a popup with a delete action for one media row. pos is the row position captured when
     * the popup was opened.
     */
    private void createDialogAction(View view, DtoMediaData data,final int pos) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(BeritaPostActivity.this , R.style.AppTheme_PopupMenuStyle);
        // Popup Menu
        PopupMenu popup = new PopupMenu(wrapper, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        ConfirmationDialogFragment dialog = ConfirmationDialogFragment
                                .newInstance("Are you sure?", "Won't be able to recover this data!", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The item is removed at the same index from both the data
                                        // list and the adapter, keeping the two aligned for later
                                        // positions and for postData.
                                        dto_post.getData().remove(pos);
                                        fastAdapter.remove(pos);
                                        fastAdapter.notifyAdapterDataSetChanged();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                        // There is no break after show(), so control falls through to default,
                        // which only breaks.
                        dialog.show(getSupportFragmentManager(), DELETE_TAG);
                    default:
                        break;
                }

                return true;
            }
        });
        // Inflating popup menu
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu_action_table_delete_only, popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The back handling runs first, then finish() closes this screen.
        onBackPressed();
        finish();
        return true;
    }

    /**
     * Uploads one image found in the post content as the multipart field "file" to the
     * misc/file/upload endpoint, with the token as a query parameter, allowing up to 2 retries.
     * The progress dialog cannot be dismissed except through its Cancel button, which stops this
     * upload by its id. On success the returned file URL is written into image_urls and the upload
     * chain continues.
     */
    public void upload_image(final String imagePath){
        try {
            // A fresh random id, so the Cancel button stops only this upload.
            final String uploadId = UUID.randomUUID().toString();
            String url = ServiceFactory.getBaseUrl()+"misc/file/upload?token="+ ServiceFactory.getToken();
            final MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, url);
            request.addFileToUpload(imagePath, "file");
            request.setMaxRetries(2);
            request.setNotificationConfig(new UploadNotificationConfig());

            final ProgressDialog progress = new ProgressDialog(BeritaPostActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progress.setMessage("Uploading...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UploadService.stopUpload(uploadId);
                    dialog.dismiss();
                }
            });

            progress.show();

            request.setDelegate(new UploadStatusDelegate() {
                @Override
                public void onProgress(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo1 : " + uploadInfo);
                    // Progress is reported in percent, matching the dialog's maximum of 100.
                    progress.setProgress(uploadInfo.getProgressPercent());
                    progress.setIndeterminate(false);
                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                    System.out.println("uploadInfo2 : " + uploadInfo + " , exception : " + exception);
                    Toaster.show(BeritaPostActivity.this, "uploadInfo : " + uploadInfo);
                    // Closes the dialog only; uploadImageInit is not called again, so the chain of
                    // uploads stops here.
                    progress.dismiss();
                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    Timber.e(serverResponse.getBodyAsString());
                    System.out.println("uploadInfo : " + uploadInfo + " , serverResponse : " + serverResponse);
                    progress.dismiss();
                    // The response body is parsed as DtoMiscFile; its error flag decides between
                    // storing the URL and showing the server's message.
                    DtoMiscFile dto = new Gson().fromJson(serverResponse.getBodyAsString() , DtoMiscFile.class);
                    if (!dto.isError()){
                        Toaster.show(BeritaPostActivity.this,"File uploaded...");
                        // Every entry with this path receives the URL.
                        for (int i = 0; i < image_paths.size(); i++) {
                            // Matches by path string, so every duplicate occurrence of the same
                            // local file gets the URL.
                            if (image_paths.get(i).equals(imagePath)) {
                                Timber.e("INDEX "+i);
                                // update to the values
                                image_urls.set(i,dto.getData().getFile());
                            }
                        }
                        // Continues with the next empty entry, or rewrites the HTML and posts once
                        // none is left.
                        uploadImageInit();
                    }else Toaster.show(BeritaPostActivity.this, dto.getMessage());
                }

                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo : " + uploadInfo);
                    progress.dismiss();
                }
            }).startUpload();
        } catch (FileNotFoundException exc) {
            Toaster.show(BeritaPostActivity.this, exc.getMessage());
            Timber.e(exc.getMessage());
        } catch (IllegalArgumentException exc) {
            Toaster.show(BeritaPostActivity.this, exc.getMessage());
            Timber.e(exc.getMessage());
        } catch (MalformedURLException exc) {
            Toaster.show(BeritaPostActivity.this, exc.getMessage());
            Timber.e(exc.getMessage());
        }
    }

    /**
     * Uploads a cropped, picked image to the same endpoint as upload_image. Instead of feeding the
     * content chain, its success callback stores the returned URL as the cover or appends it to
     * the photo strip, depending on photo_to_update.
     */
    public void upload(String imagePath){
        try {
            final String uploadId = UUID.randomUUID().toString();
            String url = ServiceFactory.getBaseUrl()+"misc/file/upload?token="+ ServiceFactory.getToken();
            final MultipartUploadRequest request = new MultipartUploadRequest(this, uploadId, url);
            request.addFileToUpload(imagePath, "file");
            request.setMaxRetries(2);
            request.setNotificationConfig(new UploadNotificationConfig());

            final ProgressDialog progress = new ProgressDialog(BeritaPostActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            progress.setMessage("Uploading...");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(false);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UploadService.stopUpload(uploadId);
                    dialog.dismiss();
                }
            });

            progress.show();

            request.setDelegate(new UploadStatusDelegate() {
                @Override
                public void onProgress(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo1 : " + uploadInfo);
                    progress.setProgress(uploadInfo.getProgressPercent());
                    progress.setIndeterminate(false);
                }

                @Override
                public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                    System.out.println("uploadInfo2 : " + uploadInfo + " , exception : " + exception);
                    Toaster.show(BeritaPostActivity.this, "uploadInfo : " + uploadInfo);
                    progress.dismiss();
                }

                @Override
                public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                    Timber.e(serverResponse.getBodyAsString());
                    System.out.println("uploadInfo : " + uploadInfo + " , serverResponse : " + serverResponse);
                    progress.dismiss();
                    DtoMiscFile dto = new Gson().fromJson(serverResponse.getBodyAsString() , DtoMiscFile.class);
                    if (!dto.isError()){
                        Toaster.show(BeritaPostActivity.this,"File uploaded...");
                        if (photo_to_update!=null) {
                            // photo_to_update is only checked for null, and the image is always
                            // loaded into cover, which is the only view the cover picker assigns.
                            Glide.with(context).load(dto.getData().getFile()).apply(new RequestOptions().dontAnimate()).into(cover);
                            dto_post.setCover(dto.getData().getFile());
                        }else {
                          // The URL is appended to the list first and the strip is then rebuilt
                          // from it, so the new photo appears last.
                          dto_post.getAll_photo().add(dto.getData().getFile());
                          parse_images();
                        }
                    }else Toaster.show(BeritaPostActivity.this, dto.getMessage());
                }

                @Override
                public void onCancelled(Context context, UploadInfo uploadInfo) {
                    System.out.println("uploadInfo : " + uploadInfo);
                    Toaster.show(BeritaPostActivity.this, "uploadInfo : " + uploadInfo);
                    progress.dismiss();
                }
            }).startUpload();
        } catch (FileNotFoundException exc) {
            Toaster.show(BeritaPostActivity.this, exc.getMessage());
            Timber.e(exc.getMessage());
        } catch (IllegalArgumentException exc) {
            Toaster.show(BeritaPostActivity.this, exc.getMessage());
            Timber.e(exc.getMessage());
        } catch (MalformedURLException exc) {
            Toaster.show(BeritaPostActivity.this, exc.getMessage());
            Timber.e(exc.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both image request codes start the same crop screen with the picked URI; on RESULT_OK,
        // data is expected to carry that URI.
        if (requestCode == RESULT_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                Uri yourUri = data.getData();
                CropImage.activity(yourUri).start(this);
            } else Toaster.show(BeritaPostActivity.this, "Action canceled...");
        }
        if (requestCode == RESULT_CAMERA_SECOND) {
            if (resultCode == Activity.RESULT_OK) {
                Uri yourUri = data.getData();
                CropImage.activity(yourUri).start(this);
            } else Toaster.show(BeritaPostActivity.this, "Action canceled...");
        }

        // The crop screen returns under its own request code, and the cropped file's path is
        // uploaded. Cover or gallery is decided inside upload() from photo_to_update.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // RESULT_OK here is the constant inherited from Activity, the same value checked above
            // as Activity.RESULT_OK.
            if (resultCode == RESULT_OK) {
                upload(result.getUri().getPath());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toaster.show(BeritaPostActivity.this, "Error: " + error.getMessage());
            }
        }
        // MediaPickerActivity returns one DtoMediaData under the "content" key. It is appended to
        // dto_post and the whole list is rebuilt, so adapter rows keep matching the data order.
        if (requestCode == RESULT_MEDIA) {
            if (resultCode == Activity.RESULT_OK) {
                fastAdapter.clear();
                Bundle extras = data.getExtras();
                DtoMediaData dtoData = (DtoMediaData) extras.getSerializable("content");
                dto_post.getData().add(dtoData);
                List<MediaAdapter.SimpleItem> items = new ArrayList<>();
                for (DtoMediaData a : dto_post.getData()) {
                    items.add(new MediaAdapter.SimpleItem().withContext(this).withData(a));
                }
                fastAdapter.add(items);
                fastAdapter.notifyAdapterDataSetChanged();
            } else Toaster.show(BeritaPostActivity.this, "Action canceled...");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the editor's state so that the RTManager built in initUi can restore it from
        // savedInstanceState.
        if (mRTManager != null) {
            mRTManager.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * This callback and the others down to onBeritaShareSucceed have empty bodies. Apart from
     * onBeritaDeleteLoading, this screen acts only on the add callbacks.
     */
    @Override
    public void myContactsResult(HashMap<String, Contact> contacts) {

    }

    @Override
    public void myUsersResult(ArrayList<User> contacts_phones) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    @Override
    public void onBeritaLoading(Boolean loading) {

    }

    @Override
    public void onBeritaFailure(String message, int code) {

    }

    @Override
    public void onBeritaSucceed(DtoBerita berita) {

    }

    @Override
    public void onBeritaViewSucceed(DtoBerita berita) {

    }

    @Override
    public void onBeritaShareSucceed(DtoBerita berita) {

    }

    /**
     * A response carrying the error flag shows the server message in a dialog and keeps the form
     * open. Otherwise BeritaActivity is started with NEW_TASK and CLEAR_TOP, which clears the
     * activities above an existing BeritaActivity in the task, and this screen finishes.
     */
    @Override
    public void onBeritaAddSucceed(DtoBerita berita) {
        if (berita.isError()) MessageDialogFragment.newInstance("INFO", berita.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
        else {
            startActivity(new Intent(BeritaPostActivity.this, BeritaActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    @Override
    public void onBeritaAddFailure(String message, int code) {
        // Shows the failure message in a dialog whose button does nothing extra; the form and
        // dto_post stay as they are, so Send can be pressed again.
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onBeritaAddLoading(Boolean loading) {

        // Shows or hides the shared loading dialog created in initUi.
        this.loading.setLoading(loading);
    }

    @Override
    public void onBeritaDeleteSucceed(DtoBerita berita) {
    }

    @Override
    public void onBeritaDeleteFailure(String message, int code) {

    }

    @Override
    public void onBeritaDeleteLoading(Boolean loading) {

        // Uses the same loading dialog as the add flow.
        this.loading.setLoading(loading);
    }
}
