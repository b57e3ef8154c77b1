/*
 * Connects UserLoginActivity's view fields to the widgets in its layout, and later disconnects
 * them. The constructor looks up each required id inside a root view, casts the widget to the
 * field's declared type and stores it on the activity. unbind drops the activity reference and
 * nulls every one of those fields. The order matters: construct once after the layout is set, use
 * the fields, then call unbind at most once.
 */
package com.dalritix.bkkbn.android.activities.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.common.SignInButton;
import com.dalritix.bkkbn.android.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
  private UserLoginActivity target;

  /**
   * Uses the window's decor view as the search root, so any id anywhere in the activity's layout
   * can be found. The layout must therefore already be set before this runs.
   */
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call is mandatory. If an id is absent, or its widget has a
   * different type, the call throws rather than leaving the field null. The quoted field name is
   * used only in that error message.
   */
  public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
    this.target = target;

    target.action_sign_in = Utils.findRequiredViewAsType(source, R.id.action_sign_in, "field 'action_sign_in'", LinearLayout.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.holder_login_code = Utils.findRequiredViewAsType(source, R.id.holder_login_code, "field 'holder_login_code'", LinearLayout.class);
    target.et_login_code = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'et_login_code'", EditText.class);
    target.holder_login = Utils.findRequiredViewAsType(source, R.id.holder_login, "field 'holder_login'", LinearLayout.class);
    target.holder_password = Utils.findRequiredViewAsType(source, R.id.holder_password, "field 'holder_password'", LinearLayout.class);
    // The field name and the layout id differ here. Renaming either one means changing only its
    // own side of this line.
    target.holder_recover = Utils.findRequiredViewAsType(source, R.id.holder_recover_password, "field 'holder_recover'", LinearLayout.class);
    target.et_chg_password = Utils.findRequiredViewAsType(source, R.id.et_chg_password, "field 'et_chg_password'", EditText.class);
    target.et_chg_re_password = Utils.findRequiredViewAsType(source, R.id.et_chg_re_password, "field 'et_chg_re_password'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.action_verify = Utils.findRequiredViewAsType(source, R.id.action_verify, "field 'action_verify'", Button.class);
    target.action_password = Utils.findRequiredViewAsType(source, R.id.action_password, "field 'action_password'", Button.class);
    target.action_back_verify = Utils.findRequiredViewAsType(source, R.id.action_back_verify, "field 'action_back_verify'", Button.class);
    target.action_back_password = Utils.findRequiredViewAsType(source, R.id.action_back_password, "field 'action_back_password'", Button.class);
    target.action_back_recover = Utils.findRequiredViewAsType(source, R.id.action_back_recover, "field 'action_back_recover'", Button.class);
    target.action_reset_password = Utils.findRequiredViewAsType(source, R.id.action_reset_password, "field 'action_reset_password'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.action_register = Utils.findRequiredViewAsType(source, R.id.action_register, "field 'action_register'", Button.class);
    target.berita = Utils.findRequiredViewAsType(source, R.id.berita, "field 'berita'", MaterialRippleLayout.class);
    target.action_recover = Utils.findRequiredViewAsType(source, R.id.action_recover, "field 'action_recover'", Button.class);
    target.sign_in_button = Utils.findRequiredViewAsType(source, R.id.sign_in_button, "field 'sign_in_button'", SignInButton.class);
    target.sign_up_button = Utils.findRequiredViewAsType(source, R.id.sign_up_button, "field 'sign_up_button'", SignInButton.class);
  }

  @Override
  public void unbind() {
    UserLoginActivity target = this.target;
    // A second unbind call fails fast, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the guard above also stops a call that
    // would otherwise re-enter.
    this.target = null;

    target.action_sign_in = null;
    target.et_username = null;
    target.et_password = null;
    target.holder_login_code = null;
    target.et_login_code = null;
    target.holder_login = null;
    target.holder_password = null;
    target.holder_recover = null;
    target.et_chg_password = null;
    target.et_chg_re_password = null;
    target.et_email = null;
    target.action_verify = null;
    target.action_password = null;
    target.action_back_verify = null;
    target.action_back_password = null;
    target.action_back_recover = null;
    target.action_reset_password = null;
    target.toolbar = null;
    target.action_register = null;
    target.berita = null;
    target.action_recover = null;
    target.sign_in_button = null;
    target.sign_up_button = null;
  }
}
