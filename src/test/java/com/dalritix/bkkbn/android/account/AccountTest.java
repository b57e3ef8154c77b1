/*
 * Drives the start and account screens end to end under Robolectric, against the test server whose
 * base URL AppTest exposes, and checks both what the screens show and which user ends up stored.
 * The tests start an activity, type into fields and click, then wait for the next activity or for
 * a dialog with a given message. stored() reads the user Helper keeps, so a null result means
 * nobody is logged in. splashLandsOn runs the splash for a fixed stretch of looper time before
 * looking up where it routed. verifySetPasswordAndLogIn is the shared tail of the verify and
 * recover flows and needs the code panel already open.
 */
package com.dalritix.bkkbn.android.account;

import static com.dalritix.bkkbn.android.Ui.confirm;
import static com.dalritix.bkkbn.android.Ui.dialog;
import static com.dalritix.bkkbn.android.Ui.entries;
import static com.dalritix.bkkbn.android.Ui.image;
import static com.dalritix.bkkbn.android.Ui.pickAndUpload;
import static com.dalritix.bkkbn.android.Ui.select;
import static com.dalritix.bkkbn.android.account.Steps.click;
import static com.dalritix.bkkbn.android.account.Steps.code;
import static com.dalritix.bkkbn.android.account.Steps.googleSignIn;
import static com.dalritix.bkkbn.android.account.Steps.shown;
import static com.dalritix.bkkbn.android.account.Steps.tap;
import static com.dalritix.bkkbn.android.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.Ui;
import com.dalritix.bkkbn.android.activities.SplashActivity;
import com.dalritix.bkkbn.android.activities.auth.RegisterActivity;
import com.dalritix.bkkbn.android.activities.auth.UserLoginActivity;
import com.dalritix.bkkbn.android.activities.berita.BeritaNoLoginActivity;
import com.dalritix.bkkbn.android.activities.dashboard.ImpActivity;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.utils.Helper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Start and account: splash, log in (password, Google), register, verify, recover. */
public class AccountTest extends AppTest {

    /**
     * Starts the splash and returns the activity of the given type that it started, failing
     * through next if it routed elsewhere; the stored user decides the target, so callers set up
     * the login state first.
     */
    private static Activity splashLandsOn(Class<? extends Activity> type) {
        SplashActivity splash = start(SplashActivity.class, null);
        // Robolectric's paused main looper runs only work that is due, so the clock is moved on
        // 1600 ms; the test relies on the splash's routing being posted within that time, or next
        // finds nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return next(splash, type);
    }

    /**
     * A fresh Helper on every call means the result reflects what is stored at that moment, not a
     * cached user.
     */
    private static User stored() {
        return new Helper(RuntimeEnvironment.getApplication()).getLoggedInUser();
    }

    private static String screenText(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Splash -> login screen -> password login -> dashboard; then splash goes straight on. */
    @Test
    public void splashRoutesThroughLoginToDashboard() {
        // With nobody stored yet, the splash must route to the login screen.
        Activity login = splashLandsOn(UserLoginActivity.class);
        type(login, R.id.et_username, "user");
        type(login, R.id.et_password, "secret");
        click(login, R.id.action_sign_in);
        waitFor("the dashboard", () -> hasStarted(login, ImpActivity.class));
        Activity dashboard = next(login, ImpActivity.class);
        assertTrue(screenText(dashboard).contains("Hi, Admin Pusat"));
        // The login screen finishes itself after a successful sign-in, so back does not return to
        // it.
        assertTrue(login.isFinishing());

        // Checks the stored user through Helper and also the Realm copy looked up by the same id;
        // both must exist after the login.
        User user = stored();
        assertEquals("user", user.getUsername());
        assertNotNull("copied into Realm", Helper.getRealmInstance().where(User.class).equalTo("id", user.getId()).findFirst());
        // Now that a user is stored, a second splash must skip the login screen and land on the
        // dashboard.
        assertEquals(ImpActivity.class, splashLandsOn(ImpActivity.class).getClass());
    }

    /**
     * A stored user whose account is not verified is sent to the login screen again, with a
     * code sent and the code panel open; a wrong code is refused, the right one leads to a new
     * password, and logging in with it opens the dashboard.
     */
    @Test
    public void splashSendsUnverifiedUserToVerifyByCode() {
        // Logs in first so a user with verified "0" is stored; the splash then has to notice the
        // unverified state.
        login("kader3", "secret");
        assertEquals("0", stored().getVerified());
        Activity login = splashLandsOn(UserLoginActivity.class);
        // The dialog's confirmed result is kept as the mail text, which code() later turns into
        // the verification code.
        String mailed = confirm(dialog("Kode verifikasi telah dikirim ke kader3@example.org"));
        assertFalse("stays on the login screen", hasStarted(login, ImpActivity.class));
        assertTrue("code panel", shown(login, R.id.holder_login_code));
        assertFalse(shown(login, R.id.holder_login));

        // Picks a code that cannot match the mailed one: if the mailed code is "000000" it types
        // "111111", otherwise "000000", so the refusal below is certain.
        type(login, R.id.et_login_code, code(mailed).equals("000000") ? "111111" : "000000");
        click(login, R.id.action_verify);
        confirm(dialog("Kode verifikasi salah"));
        assertTrue("stays on the code panel", shown(login, R.id.holder_login_code));

        verifySetPasswordAndLogIn(login, mailed, "kader3");
    }

    /** A wrong password shows the server's message and nobody is stored. */
    @Test
    public void wrongPasswordShowsServersMessage() {
        // Starts the login screen directly, with no stored user, so nothing but the failed sign-in
        // can store one.
        UserLoginActivity login = start(UserLoginActivity.class, null);
        type(login, R.id.et_username, "user");
        type(login, R.id.et_password, "wrong");
        click(login, R.id.action_sign_in);
        dialog("Username atau password salah");
        assertNull(stored());
        assertFalse(hasStarted(login, ImpActivity.class));
    }

    /** A server error whose body is a JSON object is reported like any other failure. */
    @Test
    public void serverErrorWithObjectBodyIsReported() throws Exception {
        // Port 0 lets the system choose a free port, which getAddress().getPort() reads back
        // below.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            byte[] body = "{\"message\":\"down\"}".getBytes(StandardCharsets.UTF_8);
            // Sends status 500 with a fixed length equal to the JSON body's byte count before
            // writing the body.
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        broken.start();
        try {
            // Points the app's API base URL at the broken server before the login activity starts;
            // the trailing slash keeps relative paths joined onto the root.
            System.setProperty("bkkbn.api.url", "http://127.0.0.1:" + broken.getAddress().getPort() + "/");
            UserLoginActivity login = start(UserLoginActivity.class, null);
            type(login, R.id.et_username, "user");
            type(login, R.id.et_password, "secret");
            click(login, R.id.action_sign_in);
            // The expected text is the app's generic failure message, not the body's "down".
            dialog("Something error");
        } finally {
            // Stopping in finally frees the port even when a step above fails.
            broken.stop(0);
        }
    }

    /** Google sign-in of a registered e-mail logs that user in. */
    @Test
    public void googleLoginOpensDashboard() {
        UserLoginActivity login = start(UserLoginActivity.class, null);
        // The sign-in value is id, e-mail and display name separated by "|"; the later register
        // test shows the first part ends up as the stored soc_id.
        googleSignIn(login, R.id.sign_in_button, "g-kader|kader@example.org|Siti A.");
        waitFor("the dashboard", () -> hasStarted(login, ImpActivity.class));
        Activity dashboard = next(login, ImpActivity.class);
        // The greeting uses the name the server holds for that account, not the Google display
        // name "Siti A.".
        assertTrue(screenText(dashboard).contains("Hi, Siti Aminah"));
        assertEquals("kader", stored().getUsername());
    }

    /** An unknown Google account gets the server's message; a cancelled sign-in does nothing. */
    @Test
    public void googleLoginRefusals() {
        UserLoginActivity login = start(UserLoginActivity.class, null);
        googleSignIn(login, R.id.sign_in_button, "g-new|nobody@example.org|Nobody");
        dialog("Email belum terdaftar, silakan mendaftar");

        // A null account stands for a cancelled sign-in.
        googleSignIn(login, R.id.sign_in_button, null);
        // Runs pending main-looper work so that any reaction to the cancel would already have
        // happened before the negative checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stored());
        assertFalse(hasStarted(login, ImpActivity.class));
        assertFalse(hasStarted(login, RegisterActivity.class));
    }

    /** Sign up with Google fills the register form; registering keeps the Google id. */
    @Test
    public void googleSignUpPrefillsRegisterForm() {
        UserLoginActivity login = start(UserLoginActivity.class, null);
        // The sign-up button leads to the register form instead of logging in.
        googleSignIn(login, R.id.sign_up_button, "g-777|rina@example.org|Rina Marlina");
        waitFor("the register form", () -> hasStarted(login, RegisterActivity.class));
        Activity register = next(login, RegisterActivity.class);
        assertEquals("Rina Marlina", ((EditText) register.findViewById(R.id.et_fullname)).getText().toString());
        assertEquals("rina@example.org", ((EditText) register.findViewById(R.id.et_email)).getText().toString());

        // Sends the form with no further typing, so the pre-filled name and e-mail must be enough
        // to register.
        click(register, R.id.action_send);
        waitFor("the dashboard", () -> hasStarted(register, ImpActivity.class));
        assertEquals("g-777", stored().getSoc_id());
        assertEquals("rina@example.org", stored().getEmail());
    }

    /** Register with the region cascade, the kecamatan's PKB and an avatar; the dashboard opens for the new user. */
    @Test
    public void registerWithRegionsPkbAndAvatar() throws Exception {
        UserLoginActivity login = start(UserLoginActivity.class, null);
        click(login, R.id.action_register);
        Activity register = next(login, RegisterActivity.class);
        type(register, R.id.et_fullname, "Tono Wijaya");
        type(register, R.id.et_email, "tono@example.org");
        type(register, R.id.et_hp, "081234567");
        // The type is changed once before settling on KADER IMP, so the TPK check follows a change
        // of selection rather than a first choice.
        select(register, R.id.sp_type, "JUANG KENCANA");
        select(register, R.id.sp_type, "KADER IMP");
        assertTrue("TPK block for kader", shown(register, R.id.holder_tpk));
        select(register, R.id.sp_provinsi, "JAWA BARAT");
        // The city list is filtered by the chosen province, so a Jakarta city must be absent after
        // picking JAWA BARAT.
        assertFalse("only cities of the province", entries(register.findViewById(R.id.sp_kota)).contains("KOTA JAKARTA SELATAN"));
        select(register, R.id.sp_kota, "KOTA BANDUNG");
        select(register, R.id.sp_kecamatan, "COBLONG");
        select(register, R.id.sp_kelurahan, "DAGO");
        select(register, R.id.sp_pkb, "Agus Setiawan");
        // The PKB spinner's items are User objects, so the chosen PKB's id can be read straight
        // from the selected item and compared with parent_id later.
        String pkb = ((User) ((Spinner) register.findViewById(R.id.sp_pkb)).getSelectedItem()).getId();
        // Exactly two entries means the list was narrowed to COBLONG's PKB choices and not filled
        // with every PKB.
        assertEquals("the kecamatan's PKB only", 2, entries(register.findViewById(R.id.sp_pkb)).size());
        click(register, R.id.add_avatar);
        pickAndUpload(register, image("tono.png"));
        // The upload has to finish before sending, so the photo URL is part of the registration.
        Ui.waitForToast("File uploaded...");

        click(register, R.id.action_send);
        waitFor("the dashboard", () -> hasStarted(register, ImpActivity.class));
        User user = stored();
        assertEquals("KADER", user.getAccess());
        // Joins TPK and team into one string so a single assertion reports both values on failure.
        assertEquals("the TPK and team shown", "1/1", user.getTpk() + "/" + user.getTim());
        assertEquals("JAWA BARAT/KOTA BANDUNG/COBLONG/DAGO",
                user.getProvinsi() + "/" + user.getKabupaten() + "/" + user.getKecamatan() + "/" + user.getKelurahan());
        // The photo must be a URL under the test server's uploads path ending in the picked file
        // name; the value itself is the failure message.
        assertTrue(user.getPhoto(), user.getPhoto().startsWith(server.baseUrl() + "uploads/") && user.getPhoto().endsWith("tono.png"));
        assertEquals("the chosen PKB is the new user's parent", pkb, user.getParent_id());
        Activity dashboard = next(register, ImpActivity.class);
        assertTrue(screenText(dashboard).contains("Hi, Tono Wijaya"));
    }

    /** An e-mail already registered is refused with the server's message. */
    @Test
    public void registerRefusesTakenEmail() {
        // Opens the register form directly, without going through the login screen.
        Activity register = start(RegisterActivity.class, null);
        type(register, R.id.et_fullname, "Someone Else");
        type(register, R.id.et_email, "user@example.org");
        click(register, R.id.action_send);
        dialog("Email sudah terdaftar");
        assertNull(stored());
    }

    /** Recover by e-mail, enter the mailed code, set a password, log in with it. */
    @Test
    public void recoverVerifyCodeAndSetPassword() {
        UserLoginActivity login = start(UserLoginActivity.class, null);
        // The reset link swaps the login panel for the recover panel within the same activity.
        click(login, R.id.action_reset_password);
        assertTrue(shown(login, R.id.holder_recover_password));
        type(login, R.id.et_email, "juken2@example.org");
        click(login, R.id.action_recover);
        String mailed = confirm(dialog("Kode verifikasi telah dikirim ke juken2@example.org"));
        assertTrue("code panel", shown(login, R.id.holder_login_code));
        // After the code is sent, the recover panel is replaced by the code panel in the same
        // activity.
        assertFalse(shown(login, R.id.holder_recover_password));

        verifySetPasswordAndLogIn(login, mailed, "juken2");
        // Verification through recovery leaves the stored user verified, the same as the splash
        // route.
        assertEquals("1", stored().getVerified());
    }

    /**
     * From the open code panel: enters the mailed code, sets a new password (the stored user is
     * then verified) and logs in with it; the dashboard opens.
     */
    private static void verifySetPasswordAndLogIn(Activity login, String mailed, String username) {
        // Precondition: the code panel is open and mailed is the text of the dialog that announced
        // the code.
        type(login, R.id.et_login_code, code(mailed));
        click(login, R.id.action_verify);
        confirm(dialog("Kode verifikasi benar"));
        assertTrue("password panel", shown(login, R.id.holder_password));

        type(login, R.id.et_chg_password, "baru123");
        type(login, R.id.et_chg_re_password, "baru123");
        click(login, R.id.action_password);
        confirm(dialog("Password berhasil disimpan"));
        assertTrue("back at the login panel", shown(login, R.id.holder_login));
        // Setting the password marks the stored user verified before the new login happens.
        assertEquals("1", stored().getVerified());

        // Logs in with the new password, so a dashboard start proves the password was actually
        // changed on the server.
        type(login, R.id.et_username, username);
        type(login, R.id.et_password, "baru123");
        click(login, R.id.action_sign_in);
        waitFor("the dashboard", () -> hasStarted(login, ImpActivity.class));
    }

    /** An unknown e-mail and unequal passwords each show the server's message. */
    @Test
    public void recoverAndVerifyRefusals() {
        UserLoginActivity login = start(UserLoginActivity.class, null);
        click(login, R.id.action_reset_password);
        type(login, R.id.et_email, "nobody@example.org");
        click(login, R.id.action_recover);
        // An unknown e-mail keeps the recover panel open for another try.
        confirm(dialog("Email tidak terdaftar"));
        assertTrue(shown(login, R.id.holder_recover_password));

        // Retries in the same panel with a registered e-mail, reaching the password panel through
        // the code flow.
        type(login, R.id.et_email, "kader3@example.org");
        click(login, R.id.action_recover);
        String mailed = confirm(dialog("Kode verifikasi telah dikirim"));
        type(login, R.id.et_login_code, code(mailed));
        click(login, R.id.action_verify);
        confirm(dialog("Kode verifikasi benar"));
        // Two different passwords must be refused before anything is saved.
        type(login, R.id.et_chg_password, "abc");
        type(login, R.id.et_chg_re_password, "abd");
        click(login, R.id.action_password);
        confirm(dialog("Konfirmasi password tidak sama"));
        assertTrue("stays on the password panel", shown(login, R.id.holder_password));
    }

    /** News can be read from the login screen without logging in. */
    @Test
    public void newsWithoutLogin() {
        UserLoginActivity login = start(UserLoginActivity.class, null);
        tap(login, R.id.berita);
        Activity news = next(login, BeritaNoLoginActivity.class);
        // Waits for the first title because the list fills asynchronously; the count check below
        // then sees the whole list.
        waitFor("the news list", () -> screenText(news).contains("Pelayanan KB Serentak di Puskesmas"));
        assertTrue(screenText(news).contains("Pelatihan Kader TPK Angkatan Pertama"));
        assertEquals(3, ((RecyclerView) news.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Reading news must not store a user.
        assertNull(stored());
    }
}
