/*
 * Hosts the forum as swipeable tabs, each a ForumFragment that gets a level under
 * ForumFragment.EXTRA_DATA. onCreate binds the views, sets up the toolbar with an up arrow and
 * loads the logged-in user through Helper. initUi then picks the tabs by that user's access:
 * MASYARAKAT users get one national tab with the tab strip hidden, and everyone else gets six tabs
 * down to Kelurahan. The up arrow and the home menu item both act as back.
 */
package com.dalritix.bkkbn.android.activities.forum;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.utils.Helper;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    SmartTabLayout tabLayout;

    private FragmentPagerItemAdapter adapter;
    protected Helper helper;
    protected User user, userMe;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean permissionsAvailable(String[] permissions) {
        return super.permissionsAvailable(permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum);
        // Fills the @BindView fields; it must come after setContentView so the views exist, and
        // before any use of toolbar, viewPager or tabLayout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("FORUM");

        helper = new Helper(this);
        // initUi reads this user's access right away, so a user must be logged in when this screen
        // opens.
        userMe = helper.getLoggedInUser();

        initUi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void initUi() {
        // Access is compared as exact text, so any other value, including a different letter case,
        // gets the full tab set.
        if(!userMe.getAccess().equals("MASYARAKAT")) {
            Bundle bundleSemua = new Bundle();
            bundleSemua.putString(ForumFragment.EXTRA_DATA, "");
            Bundle bundleNasional = new Bundle();
            bundleNasional.putString(ForumFragment.EXTRA_DATA, "NASIONAL");
            Bundle bundleProvinsi = new Bundle();
            bundleProvinsi.putString(ForumFragment.EXTRA_DATA, "PROVINSI");
            Bundle bundleKabupaten = new Bundle();
            bundleKabupaten.putString(ForumFragment.EXTRA_DATA, "KABUPATEN");
            Bundle bundleKecamatan = new Bundle();
            bundleKecamatan.putString(ForumFragment.EXTRA_DATA, "KECAMATAN");
            Bundle bundleKelurahan = new Bundle();
            bundleKelurahan.putString(ForumFragment.EXTRA_DATA, "KELURAHAN");

            adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                    FragmentPagerItems.with(this)
                            .add("Semua", ForumFragment.class, bundleSemua)
                            .add("Nasional", ForumFragment.class, bundleNasional)
                            .add("Provinsi", ForumFragment.class, bundleProvinsi)
                            .add("Kabupaten/Kota", ForumFragment.class, bundleKabupaten)
                            .add("Kecamatan", ForumFragment.class, bundleKecamatan)
                            .add("Kelurahan", ForumFragment.class, bundleKelurahan)
                            .create());
            // A limit of 10 exceeds the six pages, so every tab's fragment stays alive once
            // created and keeps its state when swiped away.
            viewPager.setOffscreenPageLimit(10);
        } else {
            Bundle bundleSemua = new Bundle();
            // Labelled Semua but filtered to NASIONAL, so these users see only the national forum.
            bundleSemua.putString(ForumFragment.EXTRA_DATA, "NASIONAL");

            adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                    FragmentPagerItems.with(this)
                            .add("Semua", ForumFragment.class, bundleSemua)
                            .create());

            tabLayout.setVisibility(View.GONE);
        }
        viewPager.setAdapter(adapter);
        // setViewPager builds its tabs from the pager's adapter, so the adapter has to be set
        // first.
        tabLayout.setViewPager(viewPager);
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
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home; returning false for other items
            // leaves them to the framework.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    /**
     * BaseActivity's user and contact callbacks are left empty because this screen reacts to none
     * of them.
     */
    @Override
    public void myUsersResult(ArrayList<User> result) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> result) {

    }
}
