/*
 * Builds the rows of the list of users shown by the penyuluh screens, for use with FastAdapter.
 * Each SimpleItem holds one User, a Context and a flag that hides the switch; it is set up through
 * the chained with-methods. FastAdapter inflates getLayoutRes, wraps the result in a ViewHolder
 * through getViewHolder, and then calls bindView to fill that holder from the User. ViewHolder
 * looks up every child view once so the views can be reused while scrolling.
 */
package com.dalritix.bkkbn.android.activities.penyuluh;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.materialize.holder.StringHolder;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.models.User;

import java.util.List;

public class PenyuluhAdapter {

  /**
   * Call withContext before the row is bound, because bindView passes mContext to Glide and to the
   * rounded drawable.
   */
  public static class SimpleItem extends AbstractItem<SimpleItem,  ViewHolder > {
    public StringHolder title;
    public String id;
    public User data;
    private Context mContext;
    private boolean mIsDraggable = true;
    /**
     * Defaults to true, so the switch stays hidden unless withHideSwitch(false) is called.
     */
    private boolean hide_switch = true;

    public SimpleItem() {
    }

    /**
     * Returns this, so a row can be built in one chained expression such as new
     * SimpleItem().withContext(ctx).withData(user).
     */
    public SimpleItem withContext(Context mContext) {
      this.mContext = mContext;
      return this;
    }
    public SimpleItem withHideSwitch(boolean hide_switch) {
      this.hide_switch = hide_switch;
      return this;
    }
    public SimpleItem withData(User data) {
      this.data = data;
      return this;
    }

    public String getId() {
      return id;
    }
    public User getData() {
      return data;
    }
    public String getTitle() {
      return title.toString();
    }

    /**
     * Each view that can be shown or hidden is first reset to a default state and then changed by
     * its condition. A recycled holder can still carry the visibility left by an earlier row, so
     * both branches must be set on every bind.
     */
    @Override
    public void bindView(final ViewHolder viewHolder, List payloads) {
      super.bindView(viewHolder, payloads);
      // The text fields are copied from the User unchanged, with no formatting.
      viewHolder.title.setText(data.getFullname());
      viewHolder.nip.setText(data.getNip());
      viewHolder.jabatan.setText(data.getJabatan());
      viewHolder.jenis_kelamin.setText(data.getJenis_kelamin());
      viewHolder.tempat_tanggal_lahir.setText(data.getTempat_tanggal_lahir());
      viewHolder.usia.setText(data.getUsia());
      viewHolder.pendidikan.setText(data.getPendidikan());
      viewHolder.alamat.setText(data.getAddress());
      viewHolder.provinsi.setText(data.getProvinsi());
      viewHolder.kabupaten.setText(data.getKabupaten());
      viewHolder.wilayah_binaan.setText(data.getWilayah_binaan());
      viewHolder.hp.setText(data.getHp());
      viewHolder.email.setText(data.getEmail());

      viewHolder.image.setVisibility(View.GONE);

      // The chat button is shown only when getVerified() equals exactly "1"; any other value keeps
      // it hidden.
      viewHolder.action_chat.setVisibility(View.GONE);
      if(getData().getVerified().equals("1")) {
        viewHolder.action_chat.setVisibility(View.VISIBLE);
      }

      // An empty photo string leaves the image hidden and starts no load.
      if(!getData().getPhoto().equals("")) {
        viewHolder.image.setVisibility(View.VISIBLE);

        // Empty options, so Glide's default loading behaviour applies.
        RequestOptions risk_opt = new RequestOptions();
        Glide.with(mContext)
                .setDefaultRequestOptions(risk_opt)
                .asBitmap()
                .load(getData().getPhoto())
                .into(new BitmapImageViewTarget(viewHolder.image) {
                  @Override
                  protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    // The radius is given in pixels, so the corners stay 5 px no matter what the
                    // screen density is.
                    circularBitmapDrawable.setCornerRadius(5);
                    viewHolder.image.setImageDrawable(circularBitmapDrawable);
                  }
                });
      }

      // The overflow icon is always hidden in this list.
      viewHolder.more.setVisibility(View.GONE);

      viewHolder.action_wa.setVisibility(View.VISIBLE);
      viewHolder.action_call.setVisibility(View.VISIBLE);
      // With an empty phone number both WhatsApp and call are hidden. For example, hp "" hides
      // both buttons, while "0812" shows both.
      if(getData().getHp().equals("")) {
        viewHolder.action_wa.setVisibility(View.GONE);
        viewHolder.action_call.setVisibility(View.GONE);
      }
      viewHolder.action_switch.setVisibility(View.VISIBLE);
      if(hide_switch) {
        viewHolder.action_switch.setVisibility(View.GONE);
      }
    }

    @Override
    public void unbindView(ViewHolder holder) {
      super.unbindView(holder);
      // Only the title is cleared here; the other fields are overwritten by the next bindView.
      holder.title.setText(null);
    }

    //The ViewHolder used for this item; it is reused by the RecyclerView
    @Override
    public ViewHolder getViewHolder(View v) {
      return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
      return R.layout.list_penyuluh;
    }

    @Override
    public int getType() {
      // FastAdapter uses this id as the view type, so items that return the same id share recycled
      // holders.
      return R.id.item_shortcut;
    }
  }
  public static class ViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView nip;
    public TextView jabatan;
    public TextView jenis_kelamin;
    public TextView tempat_tanggal_lahir;
    public TextView usia;
    public TextView pendidikan;
    public TextView alamat;
    public TextView provinsi;
    public TextView kabupaten;
    public TextView wilayah_binaan;
    public TextView hp;
    public TextView email;
    public ImageView image;
    public ImageView more;
    public LinearLayout action_kader;
    public LinearLayout action_chat;
    public LinearLayout action_wa;
    public LinearLayout action_call;
    public TextView action_switch;
    protected View view;

    /**
     * Missing ids give null fields here without an exception, because findViewById is used rather
     * than a required lookup.
     */
    public ViewHolder(View view) {
      super(view);
      this.title = view.findViewById(R.id.title);
      this.nip = view.findViewById(R.id.nip);
      this.jabatan = view.findViewById(R.id.jabatan);
      this.jenis_kelamin = view.findViewById(R.id.jenis_kelamin);
      this.tempat_tanggal_lahir = view.findViewById(R.id.tempat_tanggal_lahir);
      this.usia = view.findViewById(R.id.usia);
      this.pendidikan = view.findViewById(R.id.pendidikan);
      this.alamat = view.findViewById(R.id.alamat);
      this.provinsi = view.findViewById(R.id.provinsi);
      this.kabupaten = view.findViewById(R.id.kabupaten);
      this.wilayah_binaan = view.findViewById(R.id.wilayah_binaan);
      this.hp = view.findViewById(R.id.hp);
      this.email = view.findViewById(R.id.email);
      this.image = view.findViewById(R.id.image);
      this.more = view.findViewById(R.id.more);
      this.action_kader = view.findViewById(R.id.action_kader);
      this.action_chat = view.findViewById(R.id.action_chat);
      this.action_wa = view.findViewById(R.id.action_wa);
      this.action_call = view.findViewById(R.id.action_call);
      this.action_switch = view.findViewById(R.id.action_switch);
      this.view = view;
    }
  }
}
