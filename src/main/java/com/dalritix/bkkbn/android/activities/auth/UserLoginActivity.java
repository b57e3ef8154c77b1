/*
 * Runs the login screen, which holds four panels: username/password login, login code, change
 * password and password recovery. The activity shows one panel at a time by hiding the others.
 * Each button sends its typed input, with an online flag, to a LoginPresenter. The presenter
 * answers through the LoginListener callbacks below, and those callbacks show a message dialog,
 * switch panels or finish the login. Google sign-in goes through GoogleSignInClient and then a
 * Firebase credential, and the shared ACTION field decides whether the result leads to a server
 * login or to RegisterActivity. A successful login stores the user through Helper, and done()
 * copies it into the Realm opened in onCreate and opens the dashboard.
 */
package com.dalritix.bkkbn.android.activities.auth;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.berita.BeritaNoLoginActivity;
import com.dalritix.bkkbn.android.activities.dashboard.ImpActivity;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoPost;
import com.dalritix.bkkbn.android.network.dto.DtoUser;
import com.dalritix.bkkbn.android.network.dto.DtoUserData;
import com.dalritix.bkkbn.android.utils.ConfirmationDialogFragment;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;
import com.dalritix.bkkbn.android.utils.LoadingDialog;
import com.dalritix.bkkbn.android.utils.MessageDialogFragment;

import io.realm.Realm;

import timber.log.Timber;

/**
 * Every presenter answer lands in one of the LoginListener callbacks. Each operation has three:
 * success, failure and loading. Success carries a body whose error flag still has to be checked.
 */
public class UserLoginActivity extends AppCompatActivity implements LoginListener {
    /**
     * Used as the fragment tag for every message dialog shown here.
     */
    private String CONFIRM_TAG = "confirm";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.action_sign_in)
    LinearLayout action_sign_in;
    @BindView(R.id.sign_in_button)
    SignInButton sign_in_button;
    @BindView(R.id.sign_up_button)
    SignInButton sign_up_button;
    @BindView(R.id.et_login_code)
    EditText et_login_code;
    @BindView(R.id.action_verify)
    android.widget.Button action_verify;
    @BindView(R.id.action_password)
    android.widget.Button action_password;
    @BindView(R.id.et_chg_password)
    EditText et_chg_password;
    @BindView(R.id.et_chg_re_password)
    EditText et_chg_re_password;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.action_recover)
    android.widget.Button action_recover;
    @BindView(R.id.holder_login)
    LinearLayout holder_login;
    @BindView(R.id.holder_login_code)
    LinearLayout holder_login_code;
    @BindView(R.id.holder_password)
    LinearLayout holder_password;
    @BindView(R.id.holder_recover_password)
    LinearLayout holder_recover;
    @BindView(R.id.berita)
    MaterialRippleLayout berita;
    @BindView(R.id.action_back_verify)
    android.widget.Button action_back_verify;
    @BindView(R.id.action_back_password)
    android.widget.Button action_back_password;
    @BindView(R.id.action_reset_password)
    android.widget.Button action_reset_password;
    @BindView(R.id.action_back_recover)
    android.widget.Button action_back_recover;
    @BindView(R.id.action_register)
    android.widget.Button action_register;

    /**
     * A single LoadingDialog is shared by all of the loading callbacks, so every request shows and
     * hides the same indicator.
     */
    private LoadingDialog loading;
    /**
     * Created in setupUi. Any path that calls the presenter, including actionVerifySent from
     * onCreate, has to run after setupUi.
     */
    private LoginPresenter loginPresenter;
    private Helper helper;
    /**
     * The request code for the Google sign-in intent. onActivityResult only handles results that
     * carry this code.
     */
    int RC_SIGN_IN = 5000;
    String TAG = "USER LOGIN FIREBASE";
    /**
     * Built in setupUi from options that request an ID token and email. signIn needs it.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Set in setupUi. It is used both to sign out before a new Google sign-in and to exchange the
     * Google ID token for a Firebase user.
     */
    private FirebaseAuth mAuth;
    /**
     * Opened in onCreate and closed in onDestroy. done() checks isClosed on it before writing.
     */
    private Realm rChatDb;
    /**
     * Requested under request code 69 in setupUi, and requested again from the dialog in
     * onRequestPermissionsResult.
     */
    protected String[] permissionsStorage = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };
    /**
     * Set to "LOGIN" or "REGISTER" by whichever Google button was tapped. It is read only later,
     * in loginGoogle and onLoginGoogleSucceed, after the asynchronous sign-in round trip. A tap
     * made while a request is still pending changes how that request's answer is handled.
     */
    String ACTION = "LOGIN";
    /**
     * Filled with email, social id and name once the Firebase sign-in succeeds. It is passed to
     * RegisterActivity as its EXTRA_DATA extra.
     */
    DtoUserData data_user = new DtoUserData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Realm has to be initialised before Helper.getRealmInstance opens the instance two lines
        // below.
        Realm.init(this);
        setContentView(R.layout.activity_user_login_master);
        // Binding has to come before any use of the view fields, including toolbar on the next
        // lines and every listener set in setupUi.
        ButterKnife.bind(this);
        rChatDb = Helper.getRealmInstance();
        helper = new Helper(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just given the
        // bound toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("USER LOGIN");
        // setupUi creates mAuth, the Google client and loginPresenter. The stored-user check below
        // depends on them, since actionVerifySent calls the presenter.
        setupUi();
        // Only the sign-up button is relabelled. The sign-in button keeps the text the
        // SignInButton view gives it.
        setGooglePlusButtonText(sign_up_button, "Sign up with Google");
        // A stored user whose verified value is exactly "1" goes straight to the dashboard. An
        // unverified stored user stays here and is sent a login code (the code panel opens), and
        // the verify and change-password buttons use that user's email and token.
        User user = helper.getLoggedInUser();
        if (user != null) {
            if (user.getVerified() != null && user.getVerified().equals("1")) {
                // done() finishes this activity, so the screen is left before it is ever used.
                done(user);
            } else {
                actionVerifySent();
            }
        }
    }


    /**
     * Changes only the first TextView child and stops there. If the button has no TextView child,
     * nothing changes.
     */
    protected void setGooglePlusButtonText(SignInButton signInButton, String buttonText) {
        // Find the TextView that is inside of the SignInButton and set its text
        for (int i = 0, j = signInButton.getChildCount(); i < j; i++) {
            View v = signInButton.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(buttonText);
                return;
            }
        }
    }

    /**
     * Signs out of both Firebase and the Google client before each attempt, so every tap on a
     * Google button starts from a signed-out state.
     */
    private void signIn() {
        // Sign out from FirebaseAuth
        mAuth.signOut();

// Google sign out
        mGoogleSignInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The sign-in intent is launched only after the Google sign-out has
                        // completed. Its result comes back in onActivityResult under RC_SIGN_IN.
                        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                        startActivityForResult(signInIntent, RC_SIGN_IN);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code go only to the superclass.
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // The Google account id becomes the social id sent to the server. The ID token,
                // which is present because setupUi called requestIdToken, becomes the Firebase
                // credential.
                Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());
                firebaseAuthWithGoogle(account.getId(), account.getIdToken());
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                Log.w(TAG, "Google sign in failed", e);
            }
        }
    }

    /**
     * Soc_id is the Google account id. It is carried through to data_user and to loginGoogle
     * unchanged.
     */
    private void firebaseAuthWithGoogle(String Soc_id, String idToken) {
        // Only the ID token is used. The access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        // A failed Firebase sign-in is only logged. No dialog appears and the
                        // panels stay as they are.
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            Timber.e("signed in uid: %s", user.getUid());
                            // data_user is filled before loginGoogle runs, so the REGISTER path
                            // hands RegisterActivity the Google email, id and display name.
                            data_user.setEmail(user.getEmail());
                            data_user.setSoc_id(Soc_id);
                            data_user.setFullname(user.getDisplayName());
                            loginGoogle(Soc_id, user.getEmail());
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                        }

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 69 is handled. Other codes fall through and nothing happens.
        switch (requestCode) {
            case 69: {
                // Only the first result is checked, which is the read-storage permission in
                // permissionsStorage order. A grant there returns with no dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    final MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", "Anda harus memberi akses aplikasi SILILI untuk mengakses Storage. Silahkan klik ALLOW/SETUJU", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog button requests again only if at least one storage
                            // permission is still missing.
                            if (!permissionsAvailable(permissionsStorage)) {
                                ActivityCompat.requestPermissions(UserLoginActivity.this, permissionsStorage, 69);
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
                }
                return;
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted. An empty array returns true.
     */
    protected boolean permissionsAvailable(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    void setupUi() {
        // Storage permissions are requested before anything else. The answer arrives later in
        // onRequestPermissionsResult and does not block the rest of setup.
        if (!permissionsAvailable(permissionsStorage)) {
            ActivityCompat.requestPermissions(this, permissionsStorage, 69);
        }

        // Configure sign-in to request the user's ID, email address, and basic
// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

// Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        mAuth = FirebaseAuth.getInstance();
        // Only holder_login stays visible at start. The other three panels are opened by the
        // presenter callbacks or the navigation buttons below.
        holder_login_code.setVisibility(View.GONE);
        holder_password.setVisibility(View.GONE);
        holder_recover.setVisibility(View.GONE);
        loading = new LoadingDialog(this);
        loginPresenter = new LoginPresenter(this);
        action_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter gets the connectivity result together with the raw text. Handling
                // of offline use or empty fields is left to the presenter.
                loginPresenter.login(ConnectivityUtil.isOnline(view.getContext()), et_username.getText().toString(), et_password.getText().toString());
            }
        });

        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION is set before signIn, so the later callbacks know which button started
                // this Google round trip.
                ACTION = "LOGIN";
                signIn();
            }
        });
        sign_up_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ACTION = "REGISTER";
                signIn();
            }
        });
        action_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Verification uses the email of the stored user, not a typed one. With no stored
                // user the tap does nothing.
                User user = helper.getLoggedInUser();
                if (user != null) {
                    loginPresenter.verify(ConnectivityUtil.isOnline(view.getContext()), user.getEmail(), et_login_code.getText().toString());
                }
            }
        });
        action_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password change is sent with the stored user's token. That user was stored
                // either by onCreate's earlier login or by onResetPasswordSucceed.
                User user = helper.getLoggedInUser();
                if (user != null) {
                    loginPresenter.change_password(ConnectivityUtil.isOnline(view.getContext()), user.getToken(), et_chg_password.getText().toString(), et_chg_re_password.getText().toString());
                }
            }
        });
        action_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recovery needs only the typed email. It works with no stored user.
                loginPresenter.reset_password(ConnectivityUtil.isOnline(view.getContext()), et_email.getText().toString());
            }
        });
        // Each back button hides all four panels and then shows one. The forward order is login,
        // then code, then password. Back from the code panel returns to login.
        action_back_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder_login_code.setVisibility(View.GONE);
                holder_login.setVisibility(View.GONE);
                holder_password.setVisibility(View.GONE);
                holder_recover.setVisibility(View.GONE);
                holder_login.setVisibility(View.VISIBLE);
            }
        });
        // Back from the change-password panel returns to the code panel, one step earlier in the
        // sequence.
        action_back_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder_login_code.setVisibility(View.GONE);
                holder_login.setVisibility(View.GONE);
                holder_password.setVisibility(View.GONE);
                holder_recover.setVisibility(View.GONE);
                holder_login_code.setVisibility(View.VISIBLE);
            }
        });
        action_back_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder_login_code.setVisibility(View.GONE);
                holder_login.setVisibility(View.GONE);
                holder_password.setVisibility(View.GONE);
                holder_recover.setVisibility(View.GONE);
                holder_login.setVisibility(View.VISIBLE);
            }
        });
        // Despite its name, this button only switches to the recovery panel. The actual request is
        // sent by action_recover.
        action_reset_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder_login_code.setVisibility(View.GONE);
                holder_login.setVisibility(View.GONE);
                holder_password.setVisibility(View.GONE);
                holder_login_code.setVisibility(View.GONE);
                holder_recover.setVisibility(View.VISIBLE);
            }
        });
        action_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserLoginActivity.this, RegisterActivity.class));
            }
        });
        // Opening the news screen also finishes this one, so Back from there does not come back
        // here.
        berita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserLoginActivity.this, BeritaNoLoginActivity.class));
                finish();
            }
        });
    }

    /**
     * In REGISTER mode the server is not asked. The Google profile in data_user goes straight to
     * RegisterActivity. In LOGIN mode the presenter looks up the social id and email, and its
     * answer arrives in onLoginGoogleSucceed.
     */
    public void loginGoogle(String socialId, String email) {
        if (ACTION.equals("REGISTER")) {
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra(RegisterActivity.EXTRA_DATA, data_user);
            startActivity(intent);
        } else {
            loginPresenter.login_google(ConnectivityUtil.isOnline(this), socialId, email);
        }

    }

    @Override
    public void onLoginSucceed(final DtoUser body) {
        // An error body shows the server message in a dialog whose button does nothing. The user
        // stays on the current panel.
        if (body.isError()) {
            MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", body.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            // Only the first element of the data list is used. A success body is expected to carry
            // at least one user.
            helper.setLoggedInUser(body.getData().get(0));//save logged in data
            done(body.getData().get(0));
        }
    }


    /**
     * Asks the server to send a login code to the stored user's email. With no stored user nothing
     * is sent. The answer opens the code panel in onLoginCodeSucceed.
     */
    void actionVerifySent() {
        User user = helper.getLoggedInUser();
        if (user != null) {
            loginPresenter.login_code(ConnectivityUtil.isOnline(this), user.getEmail());
        }
    }

    @Override
    public void onLoginFailure(String message, int code) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onLoginLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    /**
     * Four outcomes, chosen by the error flag and ACTION. An error with REGISTER opens
     * RegisterActivity with the Google profile. An error with LOGIN shows the message. Success
     * with LOGIN stores the user and calls done(). Success with REGISTER asks the user to confirm.
     */
    @Override
    public void onLoginGoogleSucceed(DtoUser body) {
        if (body.isError()) {
            if (ACTION.equals("REGISTER")) {
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra(RegisterActivity.EXTRA_DATA, data_user);
                startActivity(intent);
            } else {
                MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", body.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
            }

        } else {
            if (ACTION.equals("LOGIN")) {
                helper.setLoggedInUser(body.getData().get(0));//save logged in data
                done(body.getData().get(0));
            } else {
                // Reached when the Google account already has a server user while ACTION is
                // REGISTER. Confirming stores that user and calls done(). Cancelling leaves
                // everything as it was.
                ConfirmationDialogFragment dialog = ConfirmationDialogFragment.newInstance("Email sudah terdaftar",
                        "Login dengan email ini?", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                helper.setLoggedInUser(body.getData().get(0));
                                done(body.getData().get(0));
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                // This dialog uses the tag "LOGIN" rather than CONFIRM_TAG.
                dialog.show(getSupportFragmentManager(), "LOGIN");
            }

        }
    }


    @Override
    public void onLoginGoogleFailure(String message, int code) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onLoginGoogleLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    /**
     * On success, a non-empty server message is shown first and the code panel is then opened.
     * With an empty message the panel switches silently.
     */
    @Override
    public void onLoginCodeSucceed(DtoPost body) {
        if (body.isError()) {

            MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", body.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            if (!body.getMessage().equals("")) {
                MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", body.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
            }
            // The switch happens right away and does not wait for the message dialog to be
            // dismissed.
            holder_login_code.setVisibility(View.GONE);
            holder_login.setVisibility(View.GONE);
            holder_password.setVisibility(View.GONE);
            holder_login_code.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoginCodeFailure(String message, int code) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onLoginCodeLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    /**
     * A correct code moves the user forward from the code panel to the change-password panel.
     */
    @Override
    public void onVerifyLoginSucceed(DtoPost body) {
        if (body.isError()) {

            MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", body.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            if (!body.getMessage().equals("")) {
                MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", body.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
            }
            holder_login_code.setVisibility(View.GONE);
            holder_login.setVisibility(View.GONE);
            holder_password.setVisibility(View.GONE);
            holder_password.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVerifyLoginFailure(String message, int code) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onVerifyLoginLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    /**
     * When the body reports no error, the follow-up happens only inside the message dialog's click
     * handler. With an empty message no dialog is shown, and the stored user and panels stay
     * unchanged.
     */
    @Override
    public void onPasswordLoginSucceed(DtoPost body) {
        if (body.isError()) {

            MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", body.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {
            if (!body.getMessage().equals("")) {
                MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", body.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marking the stored user's verified value as "1" is what makes onCreate's
                        // check send this user straight to the dashboard next time. The screen
                        // itself returns to the login panel.
                        User user = helper.getLoggedInUser();
                        user.setVerified("1");
                        helper.setLoggedInUser(user);
                        holder_login_code.setVisibility(View.GONE);
                        holder_login.setVisibility(View.GONE);
                        holder_password.setVisibility(View.GONE);
                        holder_recover.setVisibility(View.GONE);
                        holder_login.setVisibility(View.VISIBLE);

                    }
                });
                dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
            }

        }
    }

    @Override
    public void onPasswordLoginFailure(String message, int code) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onPasswordLoginLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    /**
     * The recovery answer carries a user record. On dismissal of the message it is stored as the
     * logged-in user and the code panel opens. The verify and change-password buttons then use
     * that user's email and token.
     */
    @Override
    public void onResetPasswordSucceed(final DtoUser body) {
        if (body.isError()) {

            MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", body.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
        } else {

            MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", body.getMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helper.setLoggedInUser(body.getData().get(0));
                    holder_login_code.setVisibility(View.GONE);
                    holder_login.setVisibility(View.GONE);
                    holder_password.setVisibility(View.GONE);
                    holder_recover.setVisibility(View.GONE);
                    holder_login_code.setVisibility(View.VISIBLE);

                }
            });
            dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
        }
    }

    @Override
    public void onResetPasswordFailure(String message, int code) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("INFO", message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show(getSupportFragmentManager(), CONFIRM_TAG);
    }

    @Override
    public void onResetPasswordLoading(Boolean isLoading) {
        loading.setLoading(isLoading);
    }

    // Stores the user locally if not yet present, then opens the dashboard
    private void done(User loggedInUser) {
        // An answer that arrives after this screen is gone (and its Realm closed) opens nothing.
        if (rChatDb.isClosed()) return;
        // This is the same object that was passed in, not a copy, so the fields set below change
        // the caller's user as well.
        User user = loggedInUser;
        user.setNameInPhone("You");
        user.setOnline(false);
        user.setSelected(false);
        user.setTyping(false);
        // The lookup is by id. A user already in Realm is left untouched, so these field values
        // are written only for a new record.
        User u = rChatDb.where(User.class).equalTo("id", user.getId()).findFirst();
        if (u == null) {
            // copyToRealm must run inside a write transaction, so it is wrapped in begin and
            // commit.
            rChatDb.beginTransaction();
            rChatDb.copyToRealm(user);
            rChatDb.commitTransaction();
        }
        startActivity(new Intent(this, ImpActivity.class));
        // Finishing removes the login screen from the back stack. Back from the dashboard does not
        // return here.
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow opens the news screen and finishes this one. The method returns true for
        // every item, including unmatched ones.
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(this, BeritaNoLoginActivity.class));
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closing Realm here is what done() later detects through isClosed. This stops a late
        // presenter answer from writing to a closed instance.
        if (rChatDb != null && !rChatDb.isClosed()) {
            rChatDb.close();
        }
        super.onDestroy();
    }

}
