/*
 * Shows a swipe-to-refresh list of users matching a search query and opens AktivitasUserActivity
 * for the tapped user. onCreate takes the query and a filter value from the fragment arguments,
 * and the logged-in user from Helper. onCreateView wires the recycler view, its empty state, the
 * FastItemAdapter and the swipe layout, then creates the SearchUserPresenter. Every onResume and
 * every swipe calls refreshItems, and the presenter answers with onSearchUserLoading to drive the
 * spinner and with onSearchUserSucceed or onSearchUserFailure to fill the list or show a dialog.
 * setQuerySearch changes the query used by the next refresh.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.items.ProgressItem;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoUser;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;
import com.dalritix.bkkbn.android.views.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SearchUserFragment extends Fragment implements SearchUserListener {
    /**
     * Argument keys: EXTRA_DATA holds the filter value and EXTRA_DATA_SEARCH the search text, both
     * read in onCreate.
     */
    public static String EXTRA_DATA = "extradata";
    public static String EXTRA_DATA_SEARCH = "extradata_search";
    private String FILTER_DATA = "";

    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;

    private FastItemAdapter fastAdapter;
    private ItemAdapter<ProgressItem> footerAdapter;
    private LayoutInflater inflater;

    @BindView(R.id.main_swipe)
    SwipeRefreshLayout swipe;

    private SearchUserPresenter presenter;
    private User userMe;


    /**
     * Tag under which both error dialogs are shown.
     */
    private String DELETE_TAG = "delete";
    /**
     * Search text sent on every refresh. It stays empty unless set from the arguments or by
     * setQuerySearch.
     */
    private String query_search = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Helper helper = new Helper(getContext());
        // userMe must be non-null before refreshItems runs, because its token is read there.
        userMe = helper.getLoggedInUser();

        if(getArguments() != null){
            // getString has no default here, so FILTER_DATA becomes null if the arguments lack
            // EXTRA_DATA. The search text, by contrast, falls back to an empty string.
            FILTER_DATA = getArguments().getString(EXTRA_DATA);
            Timber.e("FILTER DATA "+FILTER_DATA);
            query_search = getArguments().getString(EXTRA_DATA_SEARCH,"");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_user, container, false);
        ButterKnife.bind(this, view);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setEmptyView(view.findViewById(R.id.emptyView));
        mRecyclerView.setEmptyImageView((ImageView) view.findViewById(R.id.emptyImage));

        TextView emptyText = view.findViewById(R.id.emptyText);
        emptyText.setText("Data belum tersedia");

        mRecyclerView.setEmptyTextView(emptyText);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        fastAdapter = new FastItemAdapter();
        fastAdapter.withOnClickListener(new OnClickListener<SearchUserAdapter.SimpleItem>() {
            @Override
            public boolean onClick(View view, IAdapter<SearchUserAdapter.SimpleItem> iAdapter, SearchUserAdapter.SimpleItem searchUserAdapterSimpleItem, int i) {

                // A tap passes the row's User as AktivitasUserActivity.EXTRA_DATA. Returning true
                // reports the click as handled.
                Intent mIntent = new Intent(getActivity(), AktivitasUserActivity.class);
                mIntent.putExtra(AktivitasUserActivity.EXTRA_DATA, searchUserAdapterSimpleItem.getData());
                startActivity(mIntent);

                return true;
            }
        });

        footerAdapter = new ItemAdapter<>();
        mRecyclerView.setAdapter(fastAdapter);

        swipe.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });
        
        // The presenter is created after the adapter and swipe layout exist, because its callbacks
        // use both. The first request comes from onResume, which runs after this method.
        presenter = new SearchUserPresenter(this);

        return view;
    }

    void refreshItems() {
        // Connectivity is checked at the moment of each call. The request always asks for page 1,
        // and onSearchUserSucceed clears the adapter before adding, so a refresh replaces the list
        // rather than appending to it.
        presenter.all(ConnectivityUtil.isOnline(getActivity()), userMe.getToken(),query_search,1);
    }

    /**
     * Starts no request; the new text takes effect on the next refreshItems, from a swipe or from
     * onResume.
     */
    void setQuerySearch(String query_search){
        this.query_search = query_search;
    }
    
    @Override
    public void onResume() {
        this.refreshItems();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSearchUserSucceed(DtoUser response) {
        // Clearing first means an error response leaves the list empty, and a success shows only
        // this response's users.
        fastAdapter.clear();
        if(response.isError()){
            // Not on screen (the user left, its state may be saved): no dialog; onResume asks
            // again.
            if (!isResumed()) return;
            MessageDialogFragment mdf = MessageDialogFragment.newInstance("INFO", response.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mdf.show(getFragmentManager(),DELETE_TAG);
        }else{
            // Builds one item per User, in response order. Each item gets the activity as its
            // Context for the Glide photo load, and all items are added in one call.
            List<SearchUserAdapter.SimpleItem> items = new ArrayList<>();
            for (User user : response.getData()) {
                SearchUserAdapter.SimpleItem searchUserAdapter = new SearchUserAdapter.SimpleItem().withContext(getActivity()).withData(user);
                items.add(searchUserAdapter);
            }

            fastAdapter.add(items);
        }

    }

    @Override
    public void onSearchUserFailure(String message, int code) {
        // Not on screen (the user left, its state may be saved): no dialog; onResume asks again.
        if (!isResumed()) return;
        MessageDialogFragment mdf = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mdf.show(getFragmentManager(),DELETE_TAG);
    }

    @Override
    public void onSearchUserLoading(Boolean loading) {
        // Follows the presenter's loading events, including the true it sends before each request.
        swipe.setRefreshing(loading);
    }
}
