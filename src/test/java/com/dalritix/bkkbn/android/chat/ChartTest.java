/*
 * Checks that the statistics screen shows every chart the server reports. It opens the screen as
 * "user" through the "STATISTIK" entry and waits for it to render. It then fetches the same chart
 * list straight from the Api with the stored token. Each chart label, and each point's label with
 * its total, must appear in the captured screen text.
 */
package com.dalritix.bkkbn.android.chat;

import static com.dalritix.bkkbn.android.Ui.open;
import static org.junit.Assert.assertTrue;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.activities.misc.ChartActivity;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoChartData;
import com.dalritix.bkkbn.android.network.dto.DtoChartDetailData;
import com.dalritix.bkkbn.android.utils.Helper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Statistics. */
public class ChartTest extends AppTest {
    /** Every chart the server counts shows with each of its labels and totals. */
    @Test
    public void statisticsShowTheServersCharts() throws Exception {
        ChartActivity chart = open(login("user", "secret"), "STATISTIK", ChartActivity.class);
        // The screen is read only after "Data Stunting" appears. It is read once, so every later
        // check compares against that single render.
        waitFor("the charts", () -> screen(chart).contains("Data Stunting"));
        String shown = screen(chart);
        // The token comes from the user the app stored at login, so the direct Api call sees the
        // same data the screen loaded.
        String token = new Helper(RuntimeEnvironment.getApplication()).getLoggedInUser().getToken();
        int points = 0;
        for (DtoChartData data : new ServiceFactory<Api>().createService(Api.class).AllChart(token).execute().body().getData()) {
            assertTrue(shown, shown.contains(data.getLabel()));
            for (DtoChartDetailData point : data.getData_chart()) {
                // The newlines bind a total to its own label. For example, a point "USER" with
                // total 3 must appear as "USER\n3\n", so a 3 shown under another label does not
                // count.
                assertTrue(shown, shown.contains(point.getLabel() + "\n" + point.getTotal() + "\n"));
                points++;
            }
        }
        // The loop asserts nothing on an empty list, so requiring more than 10 points keeps a
        // sparse or empty server reply from passing silently.
        assertTrue(shown, shown.contains("Pengguna per Peran\nUSER\n") && points > 10);
    }
}
