/*
 * Loads every chart for the logged-in user in one request and draws them into holderCharts.
 * onCreate builds the toolbar and views, then sends AllChart with the user's token. The listener
 * does three things: it shows the server's message in an info dialog when the body has its error
 * flag set or the call fails, hands a good body to showCharts, and mirrors the request's loading
 * state in a LoadingDialog. showCharts makes two passes over each chart's points, one for the
 * largest total and one for the bar rows, and parse turns each text total into a number.
 */
package com.dalritix.bkkbn.android.activities.misc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoChart;
import com.dalritix.bkkbn.android.network.dto.DtoChartData;
import com.dalritix.bkkbn.android.network.dto.DtoChartDetailData;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;

import retrofit2.Call;

/**
 * Statistics (misc/chart/all): every chart the server sends is drawn as a titled list of
 * horizontal bars, one per data point, each as long as its share of the chart's largest total.
 */
public class ChartActivity extends AppCompatActivity {
    /**
     * Colors cycle by chart position: chart index 4 takes BAR_COLORS[4 % 4], the first color
     * again.
     */
    private static final int[] BAR_COLORS = {
            R.color.chart_bar_1, R.color.chart_bar_2, R.color.chart_bar_3, R.color.chart_bar_4
    };

    private LinearLayout holderCharts;
    private TextView emptyText;
    private LoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("STATISTIK");

        holderCharts = findViewById(R.id.holder_charts);
        emptyText = findViewById(R.id.emptyText);
        loading = new LoadingDialog(this);

        User userMe = new Helper(this).getLoggedInUser();
        Call<DtoChart> call = new ServiceFactory().createService(Api.class).AllChart(userMe.getToken());
        // Whether the device is online is read once, here, and passed along with the call.
        new NetworkCall<DtoChart>(call).enqueue(ConnectivityUtil.isOnline(this), new ResponseListener<DtoChart>() {
            @Override
            public void onResponse(DtoChart body) {
                // A body with its error flag set is shown only as its message, and nothing is
                // drawn.
                if (body.isError()) {
                    showMessage(body.getMessage());
                } else {
                    showCharts(body);
                }
            }

            @Override
            public void onFailure(String message, int code) {
                showMessage(message);
            }

            @Override
            public void onLoading(boolean isLoading) {
                loading.setLoading(isLoading);
            }
        });
    }

    private void showMessage(String message) {
        // The click listener does nothing of its own.
        MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show(getSupportFragmentManager(), "INFO");
    }

    private void showCharts(DtoChart body) {
        // Cleared first so a later call replaces the charts instead of adding to them.
        holderCharts.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        int chartIndex = 0;
        if (body.getData() != null) {
            for (DtoChartData chart : body.getData()) {
                // Inflated against holderCharts without attaching, so it gets that parent's layout
                // params and is added only at the end of the loop.
                View chartView = inflater.inflate(R.layout.list_chart, holderCharts, false);
                ((TextView) chartView.findViewById(R.id.title)).setText(chart.getLabel());
                LinearLayout holderBars = chartView.findViewById(R.id.holder_bars);
                int color = ContextCompat.getColor(this, BAR_COLORS[chartIndex % BAR_COLORS.length]);

                // Starting at 0 means a chart whose totals are all zero, negative or unparseable
                // keeps max at 0.
                double max = 0;
                if (chart.getData_chart() != null) {
                    for (DtoChartDetailData point : chart.getData_chart()) {
                        max = Math.max(max, parse(point.getTotal()));
                    }
                    for (DtoChartDetailData point : chart.getData_chart()) {
                        View row = inflater.inflate(R.layout.list_chart_bar, holderBars, false);
                        ((TextView) row.findViewById(R.id.label)).setText(point.getLabel());
                        ((TextView) row.findViewById(R.id.total)).setText(point.getTotal());
                        View bar = row.findViewById(R.id.bar);
                        View rest = row.findViewById(R.id.bar_rest);
                        bar.setBackgroundColor(color);
                        // Each bar takes weight share and its filler takes weight 1 - share, so
                        // the two split the row. Example: totals "40", "10" and "x" give max 40
                        // and shares 1.0, 0.25 and 0. When max is 0, every share is 0 and no
                        // division happens.
                        float share = max > 0 ? (float) (parse(point.getTotal()) / max) : 0f;
                        ((LinearLayout.LayoutParams) bar.getLayoutParams()).weight = share;
                        ((LinearLayout.LayoutParams) rest.getLayoutParams()).weight = 1f - share;
                        holderBars.addView(row);
                    }
                }
                // A chart with no point list is still added, showing only its title.
                holderCharts.addView(chartView);
                chartIndex++;
            }
        }
        // chartIndex counts the charts added, so the empty text shows when data is null or an
        // empty list.
        emptyText.setVisibility(chartIndex == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Totals arrive as strings; anything that is not a number counts as 0.
     */
    private static double parse(String total) {
        try {
            // A null total makes parseDouble throw NullPointerException, which also ends in 0.
            return Double.parseDouble(total);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow just closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
