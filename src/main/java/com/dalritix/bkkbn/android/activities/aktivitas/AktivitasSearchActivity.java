/*
 * Shows search results in two tabs, activity posts and users, for a query passed in the launching
 * Intent. onCreate reads the query, sets the title and builds the pager; both tab fragments get
 * the query through one shared arguments Bundle. A new query submitted in the toolbar search view
 * is pushed into both existing fragments, which are then refreshed, instead of rebuilding the
 * pager. The title follows the current query.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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

public class AktivitasSearchActivity extends BaseActivity {
    /**
     * Intent extra that holds the query text to search for.
     */
    public static String EXTRA_DATA = "extradata";

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.viewpager)
    protected ViewPager viewPager;
    // provide a layout where some Tabs are defined
    @BindView(R.id.tabs)
    protected SmartTabLayout tabLayout;
    // provide an adapter with the Fragment classes associated

    private FragmentPagerItemAdapter adapter;
    protected User user;
    protected Helper helper;
    protected User userMe;
    /**
     * The current query; it stays empty when no extra was passed.
     */
    String query_search = "";

    /*
        Lifecycle
    */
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

        setContentView(R.layout.activity_aktivitas_search);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Intent i = getIntent();

        setTitle("SEARCH");
        if (i.hasExtra(EXTRA_DATA)) {
            // The title shows the query; for example, the query "rapat" gives "Searching for :
            // rapat".
            query_search = i.getStringExtra(EXTRA_DATA);
            setTitle("Searching for : " + query_search);
        } else {
            // finish() only marks the screen to close, so the rest of onCreate still runs and
            // builds the pager with the empty query.
            finish();
        }


        helper = new Helper(this);
        userMe = helper.getLoggedInUser();

        initUi();
    }

    /*
        UI Binding
   */

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    private void initUi() {
        Bundle arguments = new Bundle();
        // Both fragments receive this same Bundle, and the query is stored under
        // AktivitasFragment's key.
        arguments.putString(AktivitasFragment.EXTRA_DATA_SEARCH, query_search );
        // Page order matters: the submit handler casts page 0 to AktivitasFragment and page 1 to
        // SearchUserFragment.
        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("Aktivitas", AktivitasFragment.class,arguments)
                .add("User", SearchUserFragment.class,arguments)
                .create());

        // set it to the viewPager in XML
        viewPager.setOffscreenPageLimit(3);
        // The offscreen limit set just above is larger than the two pages, so both fragments stay
        // alive once created, and the submit handler fetches both through getPage.
        viewPager.setAdapter(adapter);

        // The tabs are bound after the adapter is set, because the tab strip takes its titles from
        // the pager's adapter.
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
        // Only the home arrow gets its own action; every other item is also reported as handled by
        // returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return true;

    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the search item visible each time the menu is prepared.
        menu.findItem(R.id.action_search).setVisible(true);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Clears any existing items first, so only the items from menu_search appear.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);
        // The search view is set up only on API level 11 and above; below that, the menu is
        // inflated without this setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            // Links the search view to this activity's searchable configuration, taken from the
            // system SearchManager.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setQueryHint("type a keyword...");

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    Timber.d(query);
                    setTitle("Searching for : " + query);
                    Toaster.show(AktivitasSearchActivity.this,"Submit search");
                    // Passes the new query into the Aktivitas tab and reloads it.
                    AktivitasFragment aktivitas = (AktivitasFragment) ((FragmentPagerItemAdapter) viewPager.getAdapter()).getPage(0);
                    aktivitas.setQuerySearch(query);
                    aktivitas.refreshItems();

                    // The User tab gets the same query and reloads too, so both tabs show results
                    // for the latest submit.
                    SearchUserFragment userFragment = (SearchUserFragment) ((FragmentPagerItemAdapter) viewPager.getAdapter()).getPage(1);
                    userFragment.setQuerySearch(query);
                    userFragment.refreshItems();

                    return true;
                }
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone does nothing; only a submit starts a search.
                    return true;
                }
            });
            searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View arg0) {
                    // search was opened
                }

                @Override
                public void onViewDetachedFromWindow(View arg0) {
                    // search was closed
                    setTitle("Searching for : ");
                }
            });
        }
        return true;
    }

    /**
     * The contact and user result callbacks are left empty here.
     */
    @Override
    public void myContactsResult(HashMap<String, Contact> results) {

    }

    @Override
    public void myUsersResult(ArrayList<User> results) {

    }

    @Override
    public void userAdded(User user) {

    }

    @Override
    public void userUpdated(User user) {

    }

}
