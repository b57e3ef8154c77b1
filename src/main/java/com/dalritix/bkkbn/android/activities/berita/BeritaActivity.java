/*
 * Shows a paged, searchable list of news entries for the logged-in user, loaded through
 * BeritaPresenter. Requests go out with page, page_total and query_search, and results come back
 * through the BeritaListener callbacks. Those callbacks append items, adjust the same three fields
 * and rebuild the scroll listener. Pull-to-refresh, submitting a search, closing the search view
 * and a successful delete all follow one pattern: clear the adapter, reset both page fields to 1,
 * then call refreshItems. A popup menu on each row offers edit, which opens BeritaPostActivity, or
 * a delete that must be confirmed first.
 */
package com.dalritix.bkkbn.android.activities.berita;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItemAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.mikepenz.fastadapter_extensions.scroll.EndlessRecyclerOnScrollListener;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoBerita;
import com.dalritix.bkkbn.android.network.dto.DtoBeritaData;
import com.dalritix.bkkbn.android.utils.ConfirmationDialogFragment;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.utils.Toaster;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class BeritaActivity extends BaseActivity implements BeritaListener {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	private static String OPTIONS_MORE = "optionsmore";
	@BindView(R.id.recycler_view)
	MyRecyclerView mRecyclerView;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout swipeRecyclerView;
	@BindView(R.id.action_add)
	FloatingActionButton action_add;
	private FastItemAdapter fastAdapter;
	private ItemAdapter<ProgressItem> footerAdapter;
	protected Helper helper;
	protected User userMe, user;
	private BeritaPresenter beritaPresenter;
	private LoadingDialog loading;
	private String DELETE_TAG = "delete";
	private String CONFIRM_TAG = "confirm";
	String query_search = "";
	/**
	 * page is the last page requested or loaded, and page_total is the server's page count. Both
	 * start at 1, so no further page is fetched until a response raises page_total.
	 */
	int page = 1;
	int page_total = 1;
	private EndlessRecyclerOnScrollListener loadMoreListener;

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
		setContentView(R.layout.activity_berita);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		setTitle("BERITA");
		helper = new Helper(this);
		// userMe supplies the access level and the token used by every request below.
		userMe = helper.getLoggedInUser();
		initUi();
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	private void initUi() {

		// The add button appears only when the access value is exactly "USER". The same test
		// decides canModify for each row in onBeritaSucceed.
		action_add.setVisibility(View.GONE);
		if (userMe.getAccess().equals("USER")) {
			action_add.setVisibility(View.VISIBLE);
		}

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setEmptyView(findViewById(R.id.emptyView));
		mRecyclerView.setEmptyImageView((ImageView) findViewById(R.id.emptyImage));
		mRecyclerView.setEmptyImage(R.drawable.empty_view_image);

		TextView empty_text = findViewById(R.id.emptyText);
		empty_text.setText("Data berita belum tersedia");
		mRecyclerView.setEmptyTextView(empty_text);

		fastAdapter = new FastItemAdapter<>();
		fastAdapter.withOnClickListener(new OnClickListener<BeritaAdapter.SimpleItem>() {
			 public boolean onClick(View v, IAdapter<BeritaAdapter.SimpleItem> adapter, BeritaAdapter.SimpleItem item, int position) {
				Intent intent = new Intent(BeritaActivity.this, BeritaDetailActivity.class);
				intent.putExtra(BeritaDetailActivity.EXTRA_DATA, item.getData());
				startActivity(intent);
				return true;
			}

		});
		// Matches titles by case-insensitive substring. For example, the constraint "kb" matches
		// the title "Program KB".
		fastAdapter.getItemFilter().withFilterPredicate(new IItemAdapter.Predicate<BeritaAdapter.SimpleItem>() {
			@Override
			 public boolean filter(BeritaAdapter.SimpleItem item, CharSequence constraint) {
				return item.getData().getTitle().toLowerCase().contains(constraint.toString().toLowerCase());
			}
		});
		mRecyclerView.setAdapter(fastAdapter);
		loading = new LoadingDialog(BeritaActivity.this);
		beritaPresenter = new BeritaPresenter(this);

		// A pull discards every loaded page and starts again from page 1, keeping the current
		// query_search.
		swipeRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				fastAdapter.clear();
				page = 1;
				page_total = 1;
				refreshItems();
			}
		});

		fastAdapter.withEventHook(hookMore);

		action_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BeritaActivity.this, BeritaPostActivity.class);
				BeritaActivity.this.startActivity(intent);
			}
		});

		// footerAdapter must exist before bind_load_more, because the scroll listener is built
		// from it.
		footerAdapter = new ItemAdapter<>();
		bind_load_more();

		// The first load happens only after the presenter, dialog and listeners are ready, since
		// its callbacks use all of them.
		fastAdapter.clear();
		page = 1;
		page_total = 1;
		refreshItems();

	}

	// Refresh items
	void refreshItems() {
		// Hiding the empty view stops a stale "no data" state from showing while the request is in
		// flight.
		findViewById(R.id.emptyView).setVisibility(View.GONE);
		Timber.e("PAGE " + page + " PAGE TOTAL " + page_total);
		// The result arrives later through onBeritaSucceed or onBeritaFailure, and loading state
		// arrives through onBeritaLoading.
		beritaPresenter.berita(ConnectivityUtil.isOnline(this), userMe.getToken(), query_search, page);
	}

	void bind_load_more() {
		// Removing the previous listener keeps only one attached. This method runs again after
		// every response, so without the removal each page would add another listener and trigger
		// duplicate loads.
		if (loadMoreListener != null) {
			mRecyclerView.removeOnScrollListener(loadMoreListener);
		}
		loadMoreListener = new EndlessRecyclerOnScrollListener(footerAdapter) {
			@Override
			public void onLoadMore(int i) {
				// Fetches the next page only while more remain and no request is showing the
				// spinner. Example: with page 2 and page_total 3, page 3 is requested; once page
				// reaches 3, scrolling does nothing more.
				if (page_total > page && !swipeRecyclerView.isRefreshing()) {
					Timber.e("CURRENT PAGE " + page);
					page++;
					refreshItems();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		};
		mRecyclerView.addOnScrollListener(loadMoreListener);
	}

	/**
	 * Opens the row's edit/delete menu for data. Delete waits for confirmation and then sends the
	 * entry's id_online. Cancel does nothing.
	 */
	private void createDialogAction(View view, DtoBeritaData data) {
		ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.AppTheme_PopupMenuStyle);
		PopupMenu popup = new PopupMenu(wrapper, view);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				int itemId = item.getItemId();
				if (itemId == R.id.action_edit) {
					Intent intent = new Intent(BeritaActivity.this, BeritaPostActivity.class);
					intent.putExtra(BeritaPostActivity.EXTRA_DATA, data);
					BeritaActivity.this.startActivity(intent);
				} else if (itemId == R.id.action_delete) {
					ConfirmationDialogFragment.newInstance("Are you sure?", "Won't be able to recover this data!", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							beritaPresenter.delete(ConnectivityUtil.isOnline(BeritaActivity.this), userMe.getToken(), data.getId_online());
						}
					}, new View.OnClickListener() {
						public void onClick(View v) {
						}
					}).show(getSupportFragmentManager(), DELETE_TAG);
				}
				// Every menu choice counts as handled, including ids other than edit and delete.
				return true;
			}
		});
		popup.inflate(R.menu.menu_action_table);
		popup.show();
	}

	private ClickEventHook hookMore = new ClickEventHook<BeritaAdapter.SimpleItem>() {
		@Override
		public View onBind(RecyclerView.ViewHolder viewHolder) {
			// Only rows using BeritaAdapter.ViewHolder get the click on their "more" view.
			// Returning null for any other holder attaches nothing.
			if (viewHolder instanceof BeritaAdapter.ViewHolder) {
				return ((BeritaAdapter.ViewHolder) viewHolder).more;
			}
			return null;
		}

		@Override
		public void onClick(View v, int position, FastAdapter<BeritaAdapter.SimpleItem> fastAdapter, BeritaAdapter.SimpleItem item) {
			createDialogAction(v, item.getData());
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.action_search).setVisible(true);
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing first keeps the search item from appearing twice if the menu is built again.
		menu.clear();
		getMenuInflater().inflate(R.menu.menu_search, menu);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
			SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
			searchView.setQueryHint("type a keyword...");
			SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener() {
				@Override
			  public boolean onQueryTextSubmit(String query) {
					fastAdapter.clear();
					query_search = query;
					page = 1;
					page_total = 1;
					refreshItems();
					Timber.d(query);
					return true;
				}

				@Override
			  public boolean onQueryTextChange(String newText) {
					Timber.d(newText);
					return true;
				}
			};
			searchView.setOnQueryTextListener(textChangeListener);
			searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
			  public void onViewAttachedToWindow(View v) {
				}

				@Override
			  public void onViewDetachedFromWindow(View v) {
					// Closing the search view clears the query and reloads the list from page 1.
					fastAdapter.clear();
					query_search = "";
					page = 1;
					page_total = 1;
					// Detaching can happen while the activity is being torn down, and no request
					// is sent then.
					if (!isDestroyed()) refreshItems();
				}
			});
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int i = item.getItemId();
		if (i == android.R.id.home) {
			onBackPressed();
			return true;
		}
		// Every item is reported as handled, but only home triggers an action.
		return true;
	}

	@Override
	public void onBeritaSucceed(DtoBerita res) {
		// When the server flags an error, no items are added and page steps back to the last page loaded.
		if(res.isError()) {
			if (page > 1) {
				page--;
			}
			MessageDialogFragment.newInstance("INFO", res.getMessage(), new View.OnClickListener() {
				public void onClick(View v) {
				}
			}).show(getSupportFragmentManager(), CONFIRM_TAG);
		}
		else {
			// The server's page numbers replace the local ones. New items are appended, so the
			// pages build up in the list.
			page_total = res.getPagination_total();
			page = res.getPagination_current();
			boolean canModify = userMe.getAccess().equals("USER");
			List beritas = new ArrayList<>();
			for (DtoBeritaData data: res.getData()) {
				beritas.add(new BeritaAdapter.SimpleItem().withContext(this).withData(data).withCanModify(canModify));
			}
			fastAdapter.add(beritas);
		}
		// Runs on both error and success, so each response leaves exactly one fresh scroll
		// listener attached.
		bind_load_more();
	}

	@Override
	public void onBeritaFailure(String msg, int code) {
		// Stepping back lets the next scroll retry the same page. Example: if page 3 fails, page
		// becomes 2, and the next load-more asks for 3 again.
		if (page > 1) {
			page--;
		}
		bind_load_more();
		MessageDialogFragment.newInstance("INFO", msg, new View.OnClickListener() {
			public void onClick(View v) {
			}
		}).show(getSupportFragmentManager(), CONFIRM_TAG);
	}

	@Override
	public void onBeritaLoading(Boolean isLoading) {
		// The spinner doubles as the in-flight flag checked by the load-more guard.
		swipeRecyclerView.setRefreshing(isLoading);
	}

	/**
	 * Add, share and view results are ignored on this screen.
	 */
	@Override
	public void onBeritaAddSucceed(DtoBerita res) {

	}

	@Override
	public void onBeritaAddFailure(String msg, int code) {

	}

	@Override
	public void onBeritaAddLoading(Boolean isLoading) {

	}

	@Override
	public void onBeritaDeleteSucceed(DtoBerita res) {
		if(res.isError()) {
			MessageDialogFragment.newInstance("INFO", res.getMessage(), new View.OnClickListener() {
				public void onClick(View v) {
				}
			}).show(getSupportFragmentManager(), CONFIRM_TAG);
		}
		else {
			// After a delete, the list reloads from page 1 under the current query so that removed
			// rows disappear.
			page = 1;
			page_total = 1;
			fastAdapter.clear();
			refreshItems();
			Toaster.show(this, "Data berhasil dihapus!");
		}
	}

	@Override
	public void onBeritaDeleteFailure(String msg, int code) {
		swipeRecyclerView.setRefreshing(false);
		MessageDialogFragment.newInstance("INFO", msg, new View.OnClickListener() {
			public void onClick(View v) {
			}
		}).show(getSupportFragmentManager(), CONFIRM_TAG);
	}

	@Override
	public void onBeritaDeleteLoading(Boolean isLoading) {
		// Deleting shows a blocking dialog instead of the refresh spinner.
		loading.setLoading(isLoading);
	}

	@Override
	public void onBeritaShareSucceed(DtoBerita res) {

	}

	@Override
	public void onBeritaViewSucceed(DtoBerita res) {

	}

	@Override
	public void userAdded(User user) {

	}

	@Override
	public void userUpdated(User user) {

	}

	@Override
	public void myContactsResult(HashMap<String, Contact> contacts) {

	}

	@Override
	public void myUsersResult(ArrayList<User> list) {

	}
}
