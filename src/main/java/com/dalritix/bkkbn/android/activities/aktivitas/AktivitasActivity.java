/*
 * Hosts the activity feed screen: a toolbar with up navigation and a search action, and a
 * ViewPager of AktivitasFragment pages. Each page's scope comes from a string in its arguments.
 * The set of tabs depends on the logged-in user's access value, read once in onCreate. Submitting
 * a search opens AktivitasSearchActivity with the query. The user and contact callbacks inherited
 * from BaseActivity are left empty.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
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
import com.dalritix.bkkbn.android.utils.Toaster;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class AktivitasActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    SmartTabLayout tabLayout;
    protected User user;
    protected Helper helper;
    /**
     * This must be set before initUi runs, because the tab choice reads its access value.
     */
    protected User userMe;
    /**
     * Built in initUi with either five pages or one, then attached to viewPager.
     */
    private FragmentPagerItemAdapter adapter;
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
        setContentView(R.layout.activity_aktivitas);
        // Must run after setContentView so the bound views exist, and before the toolbar is used
        // on the next line.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Taps on the up arrow reach onSupportNavigateUp and onOptionsItemSelected, and both go
        // back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("AKTIVITAS");
        helper = new Helper(this);
        userMe = helper.getLoggedInUser();
        initUi();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void initUi() {
        // Public users only get the "Semua" tab
        if (!userMe.getAccess().equals("MASYARAKAT")) {
            // Each page gets its own Bundle under EXTRA_DATA. The fragment class is the same for
            // every page, and only this scope string differs: SEMUA, FOLLOW, PROVINSI, KABUPATEN
            // or KECAMATAN.
            Bundle bundleSemua = new Bundle();
            bundleSemua.putString(AktivitasFragment.EXTRA_DATA, "SEMUA");
            Bundle bundleFollow = new Bundle();
            bundleFollow.putString(AktivitasFragment.EXTRA_DATA, "FOLLOW");
            Bundle bundleProvinsi = new Bundle();
            bundleProvinsi.putString(AktivitasFragment.EXTRA_DATA, "PROVINSI");
            Bundle bundleKabupaten = new Bundle();
            bundleKabupaten.putString(AktivitasFragment.EXTRA_DATA, "KABUPATEN");
            Bundle bundleKecamatan = new Bundle();
            bundleKecamatan.putString(AktivitasFragment.EXTRA_DATA, "KECAMATAN");
            // Page order here is the tab order. Index 0 is Semua and index 4 is Kecamatan.
            adapter = new FragmentPagerItemAdapter(
                    getSupportFragmentManager(), FragmentPagerItems.with(this)
                    .add("Semua", AktivitasFragment.class, bundleSemua)
                    .add("Follow", AktivitasFragment.class, bundleFollow)
                    .add("Provinsi", AktivitasFragment.class, bundleProvinsi)
                    .add("Kabupaten/Kota", AktivitasFragment.class, bundleKabupaten)
                    .add("Kecamatan", AktivitasFragment.class,bundleKecamatan)
                    .create());
            // Keeps up to three pages alive on each side of the current one. With five pages, only
            // Semua and Kecamatan, four apart, can drop each other when swiping between them.
            viewPager.setOffscreenPageLimit(3);
        } else {
            Bundle bundleSemua = new Bundle();
            bundleSemua.putString(AktivitasFragment.EXTRA_DATA, "SEMUA");
            adapter = new FragmentPagerItemAdapter(
                    getSupportFragmentManager(), FragmentPagerItems.with(this)
                    .add("Semua", AktivitasFragment.class, bundleSemua)
                    .create());
            // With a single page the tab strip is hidden, but it is still linked to the pager
            // below.
            tabLayout.setVisibility(View.GONE);
        }
        // Runs for both branches. The tab strip builds its tabs from the pager's adapter, so the
        // adapter is set first.
        viewPager.setAdapter(adapter);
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
        int id = item.getItemId();
        // Only the home id is handled, yet the method returns true for every item, so all
        // selections are reported as consumed here.
        switch (id) {

            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relies on menu_search defining action_search, which is made visible each time the menu
        // is prepared.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps items from being added twice if the menu is rebuilt.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Below Honeycomb the menu is still inflated, but no searchable info or query listener is
        // attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            // Ties the view to this activity's searchable configuration from the manifest.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint("type a keyword...");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                public boolean onQueryTextChange(String newText) {
                    // Text changes are consumed without filtering. Only a submit starts a search.
                    return true;
                }

                public boolean onQueryTextSubmit(String query) {
                    Timber.d(query);
                    Toaster.show(AktivitasActivity.this, "Submit search");
                    // Each submit starts a new AktivitasSearchActivity carrying the raw query, and
                    // this screen stays on the back stack.
                    Intent i = new Intent(AktivitasActivity.this, AktivitasSearchActivity.class);
                    i.putExtra(AktivitasSearchActivity.EXTRA_DATA, query);
                    startActivity(i);
                    return true;
                }
            });
            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return true;
    }

    /**
     * Empty: user and contact results from BaseActivity are not used on this screen.
     */
    @Override
    public void myUsersResult(ArrayList<User> users) {

    }

    @Override
    public void myContactsResult(HashMap<String, Contact> contacts) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }
}
