/*
 * Shows the stunting menu. Six tiles each open StuntingActivity for one record type, and a count
 * per type is fetched through StuntingPresenter. onCreate binds the views, loads the logged-in
 * user and builds the presenter in initUi. onResume, which the platform runs after onCreate, then
 * requests totals with the user's token and the current connectivity, so the counts refresh each
 * time the screen comes back to the front. Results arrive through the StuntingListener callbacks,
 * and only the total-success callback changes the screen.
 */
package com.dalritix.bkkbn.android.activities.stunting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.BaseActivity;
import com.dalritix.bkkbn.android.models.Contact;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoStunting;
import com.dalritix.bkkbn.android.network.dto.DtoStuntingTotal;
import com.dalritix.bkkbn.android.network.dto.DtoStuntingTotalData;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class StuntingMenuActivity extends BaseActivity implements StuntingListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.action_catin)
    RelativeLayout action_catin;
    @BindView(R.id.action_pus)
    RelativeLayout action_pus;
    @BindView(R.id.action_bumil)
    RelativeLayout action_bumil;
    @BindView(R.id.action_pasca_nifas)
    RelativeLayout action_pasca_nifas;
    @BindView(R.id.action_anak)
    RelativeLayout action_anak;
    @BindView(R.id.action_bayi)
    RelativeLayout action_bayi;
    @BindView(R.id.total_catin)
    TextView total_catin;
    @BindView(R.id.total_pus)
    TextView total_pus;
    @BindView(R.id.total_bumil)
    TextView total_bumil;
    @BindView(R.id.total_pasca_nifas)
    TextView total_pasca_nifas;
    @BindView(R.id.total_anak)
    TextView total_anak;
    @BindView(R.id.total_bayi)
    TextView total_bayi;

    /**
     * Created in initUi, which onCreate runs before onResume first needs it.
     */
    private StuntingPresenter stuntingPresenter;

    /**
     * The logged-in user from Helper; its token is sent with each totals request.
     */
    protected User userMe;
    protected Helper helper;

    protected User user;

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, not only the first, so the totals also reload after returning from
        // a list screen; the current online status is passed along with the token.
        stuntingPresenter.total(
                ConnectivityUtil.isOnline(this),
                userMe.getToken()
        );
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected boolean permissionsAvailable(String[] permissions) {
        return super.permissionsAvailable(permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stunting_menu);
        // Binding must follow setContentView so the annotated fields find their views, since the
        // toolbar and tiles are used right after.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar just installed by setSupportActionBar, so it is
        // not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle("STUNTING");

        helper = new Helper(this);
        userMe = helper.getLoggedInUser();

        initUi();

    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The up arrow behaves exactly like Back.
        onBackPressed();
        return true;
    }

    private void initUi()
    {
        stuntingPresenter = new StuntingPresenter(this);

        // Each tile starts StuntingActivity with its type code as EXTRA_DATA; the codes are the
        // same ones matched in onStuntingTotalSucceed and in the list rows.
        action_catin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                Intent i = new Intent(StuntingMenuActivity.this,StuntingActivity.class);
                i.putExtra(StuntingActivity.EXTRA_DATA,"CATIN");
                startActivity(i);

            }
        });

        action_pus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                Intent i = new Intent(StuntingMenuActivity.this,StuntingActivity.class);
                i.putExtra(StuntingActivity.EXTRA_DATA,"PUS");
                startActivity(i);

            }
        });

        action_bumil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                Intent i = new Intent(StuntingMenuActivity.this,StuntingActivity.class);
                i.putExtra(StuntingActivity.EXTRA_DATA,"BUMIL");
                startActivity(i);

            }
        });

        action_pasca_nifas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                Intent i = new Intent(StuntingMenuActivity.this,StuntingActivity.class);
                i.putExtra(StuntingActivity.EXTRA_DATA,"PASCA_NIFAS");
                startActivity(i);

            }
        });

        action_bayi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                Intent i = new Intent(StuntingMenuActivity.this,StuntingActivity.class);
                i.putExtra(StuntingActivity.EXTRA_DATA,"BAYI");
                startActivity(i);

            }
        });

        action_anak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                Intent i = new Intent(StuntingMenuActivity.this,StuntingActivity.class);
                i.putExtra(StuntingActivity.EXTRA_DATA,"ANAK");
                startActivity(i);

            }
        });

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home acts as Back, and true is returned for every item, so no item reaches the default
        // menu handling.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onStuntingTotalLoading(Boolean loading)
    {

    }

    @Override
    public void onStuntingTotalSucceed(DtoStuntingTotal Stunting)
    {

        // An error response shows its message in a dialog whose click listener is empty, and the
        // counters keep their previous text.
        if(Stunting.isError())
        {

            MessageDialogFragment.newInstance("INFO", Stunting.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            }).show(getSupportFragmentManager(), "CONFIRM");

        }
        else
        {

            DtoStuntingTotalData data;
            // Each entry's type picks the counter it fills. Unknown types are skipped, a type
            // repeated in the list leaves its last value shown, and types missing from the
            // response keep their earlier text.
            for (DtoStuntingTotalData d: Stunting.getData()) {
                data = d;
                switch (data.getType())
                {
                    case "CATIN":
                        total_catin.setText(data.getTotal());
                        break;
                    case "PUS":
                        total_pus.setText(data.getTotal());
                        break;
                    case "BUMIL":
                        total_bumil.setText(data.getTotal());
                        break;
                    case "PASCA_NIFAS":
                        total_pasca_nifas.setText(data.getTotal());
                        break;
                    case "BAYI":
                        total_bayi.setText(data.getTotal());
                        break;
                    case "ANAK":
                        total_anak.setText(data.getTotal());
                        break;

                }
            }

        }

    }

    /**
     * A failure changes nothing, so the counters keep whatever they showed before.
     */
    @Override
    public void onStuntingTotalFailure(String message, int code)
    {

    }

    /**
     * The list, add and delete callbacks are not used by this screen and do nothing.
     */
    @Override
    public void onStuntingLoading(Boolean loading)
    {

    }

    @Override
    public void onStuntingSucceed(DtoStunting Stunting)
    {

    }

    @Override
    public void onStuntingFailure(String message, int code)
    {

    }

    @Override
    public void onStuntingAddLoading(Boolean loading)
    {

    }

    @Override
    public void onStuntingAddSucceed(DtoStunting Stunting)
    {

    }

    @Override
    public void onStuntingAddFailure(String message, int code)
    {

    }

    @Override
    public void onStuntingDeleteLoading(Boolean loading)
    {

    }

    @Override
    public void onStuntingDeleteSucceed(DtoStunting Stunting)
    {

    }

    @Override
    public void onStuntingDeleteFailure(String message, int code)
    {

    }


    /**
     * These four user and contact overrides are left empty on this screen.
     */
    @Override
    public void myContactsResult(HashMap<String, Contact> contacts)
    {

    }

    @Override
    public void myUsersResult(ArrayList<User> users)
    {

    }

    @Override
    public void userAdded(User user)
    {

    }

    @Override
    public void userUpdated(User user)
    {

    }


}
