/*
 * Lets the user edit an existing shop product and send the changes. onCreate takes a DtoShopData
 * from the intent into dto_post and, when it has an online id, fills the text fields from it.
 * initUi loads the categories with ShopCatPresenter, fills the spinner and preselects the
 * product's current category. The spinner listener and the send button both write into dto_post.
 * The send button passes dto_post to ShopPresenter.edit, and the result comes back through the
 * onShopAdd callbacks.
 */
package com.dalritix.bkkbn.android.activities.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.activities.ShopCatListener;
import com.dalritix.bkkbn.android.activities.ShopCatPresenter;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.ShopCat;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoShop;
import com.dalritix.bkkbn.android.network.dto.DtoShopCat;
import com.dalritix.bkkbn.android.network.dto.DtoShopData;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopPostEditActivity extends BaseActivity implements ShopListener {

    /**
     * Intent extra key; its value must be a Serializable DtoShopData, cast in onCreate.
     */
    public static String EXTRA_DATA = "extradata";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_location)
    EditText et_location;
    @BindView(R.id.et_harga)
    EditText et_harga;
    @BindView(R.id.et_description)
    EditText et_description;
    @BindView(R.id.et_caption)
    EditText et_caption;
    @BindView(R.id.action_send)
    Button action_send;

    private LoadingDialog loading;
    private ShopPresenter shopPresenter;
    protected Helper helper;
    protected User user;
    protected User userMe;
    @BindView(R.id.sp_category)
    AppCompatSpinner sp_category;
    private ShopCatPresenter shopCatPresenter;
    private ArrayList<String> list_category = new ArrayList<>();
    private int RESULT_CAMERA = 1000;
    private int RESULT_MEDIA = 1001;
    /**
     * Replaced by the intent extra when one is present; otherwise this empty DtoShopData is what
     * gets edited and sent.
     */
    DtoShopData dto_post = new DtoShopData();

    @Override
    protected void onResume() {

        super.onResume();


    }

    protected void onPause() {

        super.onPause();
    }

    @Override
    protected boolean permissionsAvailable(String[] permission) {
        return super.permissionsAvailable(permission);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTheme(R.style.ThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_post_edit);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("EDIT PRODUK LOKAL");

        Intent intent = getIntent();
        // Without the extra, dto_post keeps the instance from the field initializer.
        if (intent.hasExtra(EXTRA_DATA)) {
            dto_post = (DtoShopData) intent.getSerializableExtra(EXTRA_DATA);
        }

        helper = new Helper(this);
        userMe = helper.getLoggedInUser();

        // initUi runs before shopPresenter is assigned. The send listener only reads shopPresenter
        // when clicked, which happens after onCreate has returned.
        initUi(savedInstanceState);

        shopPresenter = new ShopPresenter(this);

    }

    private void initUi(Bundle savedInstanceState) {

        // Asks for permissionsStorage whenever the base class check reports them unavailable.
        if (!permissionsAvailable(permissionsStorage)) {
            ActivityCompat.requestPermissions(this, permissionsStorage, 47);
        }

        // Must be created before any ShopPresenter callback arrives, because onShopAddLoading uses
        // it.
        loading = new LoadingDialog(this);

        shopCatPresenter = new ShopCatPresenter(new ShopCatListener() {
            @Override
            public void onShopCatLoading(Boolean isLoading) {

            }

            @Override
            public void onShopCatSucceed(DtoShopCat post) {
                ArrayList<ShopCat> shopCats = new ArrayList<>();


                // Placeholder at spinner position 0, so the real categories start at position 1.
                ShopCat first = new ShopCat();
                first.setIcon("");
                first.setName("-PILIH-");
                first.setId("");
                shopCats.add(first);

                shopCats.addAll(post.getData());
                // Kept parallel to shopCats, so spinner position i maps to cat_ids.get(i). For
                // example, if the data has ids "5" and "9", shopCats is [-PILIH-, 5, 9] and
                // cat_ids is ["0", "5", "9"]. Picking position 2 sets category_id to "9".
                final ArrayList<String> cat_ids = new ArrayList<>();
                cat_ids.add("0");

                for (ShopCat shopCat : post.getData()) {
                    cat_ids.add(shopCat.getId());
                }

                // ArrayAdapter shows each ShopCat with its toString() in the item layout.
                ArrayAdapter myAdapter = new ArrayAdapter<ShopCat>(ShopPostEditActivity.this, R.layout.item_country_spinner, shopCats);
                sp_category.setAdapter(myAdapter);

                // Each selection writes its id straight into dto_post, so the send button does not
                // need to read the spinner.
                sp_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        dto_post.setCategory_id(cat_ids.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                // Preselects the stored category. With category_id "9" in the example above,
                // indexOf returns 2. An id not in the list gives -1, and the spinner stays on the
                // placeholder.
                if (cat_ids.indexOf(dto_post.getCategory_id()) >= 0) {
                    sp_category.setSelection(cat_ids.indexOf(dto_post.getCategory_id()));
                }

            }

            @Override
            public void onShopCatFailure(String s, int errorCode) {

            }
        });

        // Categories are requested on every screen creation, using the logged-in user's token.
        shopCatPresenter.cat(ConnectivityUtil.isOnline(this), userMe.getToken());

        action_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text fields are copied into dto_post only at click time. category_id has
                // already been set by the spinner listener.
                dto_post.setTitle(et_caption.getText().toString());
                dto_post.setLocation(et_location.getText().toString());
                dto_post.setHarga(et_harga.getText().toString());
                dto_post.setDescription(et_description.getText().toString());

                // ShopPresenter.edit reports through onShopAddSucceed, onShopAddFailure and
                // onShopAddLoading, so the handlers below handle the edit result.
                shopPresenter.edit(ConnectivityUtil.isOnline(ShopPostEditActivity.this), userMe.getToken(), dto_post);
            }
        });

        // The fields are prefilled only when the product has an online id.
        if (dto_post.getId_online() != null) {
            et_caption.setText(dto_post.getTitle());
            et_location.setText(dto_post.getLocation());
            et_harga.setText(dto_post.getHarga());
            et_description.setText(dto_post.getDescription());
        }

    }

    /**
     * Makes the toolbar up arrow act like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onShopAddSucceed(DtoShop post) {
        // A response flagged as an error shows its message in a dialog and keeps the editor open,
        // so the user can change fields and send again.
        if (post.isError()) {
            MessageDialogFragment.newInstance("INFO", post.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {

            Toaster.show(this, post.getMessage());
            // CLEAR_TOP replaces a ShopActivity already in the task instead of stacking a new one
            // over it. finish() takes this editor off the back stack.
            startActivity(new Intent(this, ShopActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    /**
     * Failures reported by NetworkCall are shown in the same kind of dialog, and the screen stays
     * open.
     */
    @Override
    public void onShopAddFailure(String s, int errorCode) {
        MessageDialogFragment.newInstance("INFO", s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    /**
     * edit sends its first loading flag only to onShopLoading, which is empty here. The dialog
     * therefore follows only the flags NetworkCall passes on.
     */
    @Override
    public void onShopAddLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    /**
     * The list, delete, fav and share callbacks of ShopListener do nothing on this screen.
     */
    @Override
    public void onShopSucceed(DtoShop post) {

    }

    @Override
    public void onShopFailure(String s, int errorCode) {

    }

    @Override
    public void onShopLoading(Boolean isLoading) {

    }

    @Override
    public void onShopDeleteSucceed(DtoShop post) {

    }

    @Override
    public void onShopDeleteFailure(String s, int errorCode) {

    }

    @Override
    public void onShopDeleteLoading(Boolean isLoading) {

    }

    @Override
    public void onShopFavSucceed(DtoShop post) {

    }

    @Override
    public void onShopShareSucceed(DtoShop post) {

    }


    /**
     * Fragment tag shared by both message dialogs.
     */
    private String CONFIRM_TAG = "confirm";

    private static final String DELETE_TAG = "delete";

    /**
     * The user and contact callbacks required by ShopListener are left empty here.
     */
    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> myContacts) {

    }

    @Override
    public void myUsersResult(ArrayList<User> result) {

    }

}
