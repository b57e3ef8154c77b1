/*
 * Sets up a shop screen whose pages are ShopFragment instances, one per listing scope, in a
 * ViewPager with a tab strip. onCreate inflates and binds the views, sets up the toolbar with an
 * up button, loads the logged-in user through Helper, then calls initUi, which picks the pages
 * from that user's access value. Both the up button and the home menu item go back.
 */
package com.dalritix.bkkbn.android.activities.shop;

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

/**
 * Shows local products for sale in tabs; the tab set depends on the user's access level.
 */
public class ShopActivity extends BaseActivity {

    protected User user;
    /**
     * Logged-in user read in onCreate; initUi depends on it, so it must be set before initUi runs.
     */
    protected User userMe;
    protected Helper helper;

    /**
     * Built in initUi with either five pages or one, depending on the user's access.
     */
    private FragmentPagerItemAdapter adapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    SmartTabLayout tabLayout;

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
        // The layout must be set before ButterKnife.bind, which looks up the toolbar, pager and
        // tab views in it.
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        // Installing the toolbar first makes getSupportActionBar return it for the next two lines.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("JUAL PRODUK LOKAL");

        helper = new Helper(this);
        userMe = helper.getLoggedInUser();
        initUi();


    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * BaseActivity callbacks that this screen leaves empty.
     */
    @Override
    public void userAdded(User userAdd) {

    }

    @Override
    public void userUpdated(User userUpd) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> hashMap) {

    }

    @Override
    public void myUsersResult(ArrayList<User> hashMap) {

    }

    private void initUi(){

        // Each ShopFragment learns its scope from the EXTRA_DATA string in its own Bundle, for
        // example "PROVINSI" for the Provinsi tab.
        Bundle bundleSemua = new Bundle();
        Bundle bundleFollow = new Bundle();
        Bundle bundleProvinsi = new Bundle();
        Bundle bundleKabupaten = new Bundle();
        Bundle bundleKecamatan = new Bundle();

        // Users with "MASYARAKAT" access only get the single "Semua" tab
        if (!userMe.getAccess().equals("MASYARAKAT")) {
            bundleSemua.putString(ShopFragment.EXTRA_DATA, "SEMUA");
            bundleFollow.putString(ShopFragment.EXTRA_DATA, "FOLLOW");
            bundleProvinsi.putString(ShopFragment.EXTRA_DATA, "PROVINSI");
            bundleKabupaten.putString(ShopFragment.EXTRA_DATA, "KABUPATEN");
            bundleKecamatan.putString(ShopFragment.EXTRA_DATA, "KECAMATAN");

            adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                    .add("Semua", ShopFragment.class, bundleSemua)
                    .add("Follow", ShopFragment.class, bundleFollow)
                    .add("Provinsi", ShopFragment.class, bundleProvinsi)
                    .add("Kabupaten/Kota", ShopFragment.class, bundleKabupaten)
                    .add("Kecamatan", ShopFragment.class, bundleKecamatan)
                    .create());
            // Keeps up to three pages on each side of the current one alive; from the first tab,
            // pages two to four stay loaded and only the fifth can be dropped.
            viewPager.setOffscreenPageLimit(3);

        } else {
            bundleSemua.putString(ShopFragment.EXTRA_DATA, "SEMUA");
            adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                    .add("Semua", ShopFragment.class, bundleSemua)
                    .create());
            // With one page the tab strip adds nothing, so it is hidden, though it is still
            // attached to the pager below.
            tabLayout.setVisibility(View.GONE);
        }

        viewPager.setAdapter(adapter);
        // Must follow setAdapter, since the tab layout builds its tabs from the pager's adapter.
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

        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        // Returns true for every item, so a selection counts as handled even when it is not the
        // home button.
        return true;
    }
}
