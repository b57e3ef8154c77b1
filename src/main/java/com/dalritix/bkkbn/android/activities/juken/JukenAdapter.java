/*
 * Describes one row of a FastAdapter list that shows a User's profile. SimpleItem holds the User
 * plus display flags, set through chained with... calls. FastAdapter asks the item for its layout
 * and type, builds a ViewHolder from the inflated row through getViewHolder, and calls bindView.
 * bindView copies the User's fields into the holder's views and decides which action views are
 * visible. ViewHolder looks up each child view once, so rebinding a recycled row needs no further
 * lookups.
 */
package com.dalritix.bkkbn.android.activities.juken;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

public class JukenAdapter {

    /**
     * Caches the child views of a list_juken row. findViewById returns null for an id that is not
     * in the row, so every id used here must exist in that layout for bindView to work.
     */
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
        public LinearLayout action_juken;
        public LinearLayout action_chat;
        public LinearLayout action_wa;
        public LinearLayout action_call;
        public TextView action_verify;
        public TextView action_switch;
        protected View view;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            nip = itemView.findViewById(R.id.nip);
            jabatan = itemView.findViewById(R.id.jabatan);
            jenis_kelamin = itemView.findViewById(R.id.jenis_kelamin);
            tempat_tanggal_lahir = itemView.findViewById(R.id.tempat_tanggal_lahir);
            usia = itemView.findViewById(R.id.usia);
            pendidikan = itemView.findViewById(R.id.pendidikan);
            alamat = itemView.findViewById(R.id.alamat);
            provinsi = itemView.findViewById(R.id.provinsi);
            kabupaten = itemView.findViewById(R.id.kabupaten);
            wilayah_binaan = itemView.findViewById(R.id.wilayah_binaan);
            hp = itemView.findViewById(R.id.hp);
            email = itemView.findViewById(R.id.email);
            image = itemView.findViewById(R.id.image);
            more = itemView.findViewById(R.id.more);
            action_juken = itemView.findViewById(R.id.action_juken);
            action_chat = itemView.findViewById(R.id.action_chat);
            action_wa = itemView.findViewById(R.id.action_wa);
            action_call = itemView.findViewById(R.id.action_call);
            action_verify = itemView.findViewById(R.id.action_verify);
            action_switch = itemView.findViewById(R.id.action_switch);
            view = itemView;
        }
    }

    /**
     * One list entry. Each with... setter returns this, so an item can be built in a single
     * chained expression. bindView always reads data, and reads mContext whenever a photo or the
     * verify label is shown, so withData and withContext must be called before the row is bound.
     */
    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {

        private boolean mIsDraggable = true;
        public String id;
        public StringHolder title;
        public User data;
        /**
         * With these defaults, the verify label and the switch are both hidden unless the builder
         * changes them.
         */
        private boolean penyuluh = false;
        private boolean hide_switch = true;
        private Context mContext;

        public SimpleItem withContext(Context context) {
            this.mContext = context;
            return this;
        }

        public SimpleItem withPenyuluh(boolean penyuluh) {
            this.penyuluh = penyuluh;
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
            return this.id;
        }

        public User getData() {
            return this.data;
        }

        /**
         * Uses the StringHolder's toString. No method here sets title, so it must be assigned
         * directly before this is called.
         */
        public String getTitle() {
            return this.title.toString();
        }

        /**
         * FastAdapter tells item types apart by this id. Every SimpleItem returns the same id, so
         * their rows can be recycled for one another.
         */
        @Override
        public int getType() {
            return R.id.item_shortcut;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.list_juken;
        }

        @Override
        public void bindView(ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);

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

            // The image stays hidden unless the photo string is non-empty. getPhoto must not
            // return null, and an empty string means there is no photo.
            viewHolder.image.setVisibility(View.GONE);
            if (!getData().getPhoto().equals("")) {
                viewHolder.image.setVisibility(View.VISIBLE);
                RequestOptions myOptions = new RequestOptions();
                // Glide loads the photo as a bitmap with a circle crop. setResource then wraps it
                // in a circular RoundedBitmapDrawable before showing it, using mContext for
                // resources.
                Glide.with(mContext)
                        .setDefaultRequestOptions(myOptions)
                        .asBitmap()
                        .load(getData().getPhoto())
                        .apply(RequestOptions.circleCropTransform())
                        .into(new BitmapImageViewTarget(viewHolder.image) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.image.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            // The more view is always hidden, and chat shows only when getVerified() is exactly
            // "1".
            viewHolder.more.setVisibility(View.GONE);
            viewHolder.action_chat.setVisibility(View.GONE);
            if (getData().getVerified().equals("1")) {
                viewHolder.action_chat.setVisibility(View.VISIBLE);
            }
            // With penyuluh set, the verify label is shown and getVerified_penyuluh() chooses its
            // look. A value of "1" gives the first text on md_green_800, and any other value gives
            // the second text on the primary color.
            if (penyuluh) {
              viewHolder.action_verify.setVisibility(View.VISIBLE);
              if (getData().getVerified_penyuluh().equals("1")){
                viewHolder.action_verify.setText("SUDAH TER-VERIFIKASI");
                viewHolder.action_verify.setBackgroundColor(ContextCompat.getColor(mContext, R.color.md_green_800));
              }else{
                viewHolder.action_verify.setText("BELUM TER-VERIFIKASI");
                viewHolder.action_verify.setBackgroundColor(ContextCompat.getColor(mContext, R.color.primary));
              }
            }else{
              viewHolder.action_verify.setVisibility(View.GONE);
            }
            // WhatsApp and call are shown unless the phone string is empty. For example, getHp()
            // returning "" hides both. getHp must not return null.
            viewHolder.action_wa.setVisibility(View.VISIBLE);
            viewHolder.action_call.setVisibility(View.VISIBLE);
            if (getData().getHp().equals("")) {
                viewHolder.action_wa.setVisibility(View.GONE);
                viewHolder.action_call.setVisibility(View.GONE);
            }

            // The switch follows hide_switch. That flag defaults to true, so the switch stays
            // hidden unless withHideSwitch(false) was called.
            viewHolder.action_switch.setVisibility(View.VISIBLE);
            if (hide_switch) {
                viewHolder.action_switch.setVisibility(View.GONE);
            }

        }

        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);
            holder.title.setText(null);
        }

        @Override
        public ViewHolder getViewHolder(View v) {
            return new ViewHolder(v);
        }
    }
}
