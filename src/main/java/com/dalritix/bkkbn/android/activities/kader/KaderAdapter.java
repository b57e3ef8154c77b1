/*
 * Supplies FastAdapter list rows for kader users. SimpleItem holds one User plus display flags set
 * through chained with* calls, inflates R.layout.list_kader and wraps each row in ViewHolder,
 * which finds every child view once. bindView copies the user's fields into the holder and shows
 * or hides the photo, chat, verification, contact and switch controls from the data and flags.
 * withContext and withData must be called before the item is bound, because bindView reads both.
 */
package com.dalritix.bkkbn.android.activities.kader;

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

public class KaderAdapter {

    /**
     * Holds one row's child views, found once at construction; an id absent from the layout leaves
     * its field null, and binding that field would then throw.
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
        public LinearLayout action_kader;
        public LinearLayout action_chat;
        public LinearLayout action_wa;
        public LinearLayout action_call;
        public TextView action_verify;
        public TextView action_switch;
        public TextView action_non_aktif;
        protected View view;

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
            this.action_verify = view.findViewById(R.id.action_verify);
            this.action_switch = view.findViewById(R.id.action_switch);
            this.action_non_aktif = view.findViewById(R.id.action_non_aktif);
            this.view = view;
        }
    }

    /**
     * One list row backed by a single User; FastAdapter calls getLayoutRes, getViewHolder,
     * bindView and unbindView as the row is created and recycled.
     */
    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {

        /**
         * Used for Glide loads and colour lookups in bindView, so it must be set before binding.
         */
        private Context mContext;
        private boolean mIsDraggable = true;
        /**
         * When true the verification label shows its state; when false the label is hidden.
         */
        private boolean penyuluh = false;
        /**
         * Defaults to true, so the switch action stays hidden unless withHideSwitch(false) is
         * called.
         */
        private boolean hide_switch = true;
        /**
         * Read by getTitle but assigned by no method here, so getTitle throws a
         * NullPointerException unless a caller sets it first.
         */
        public StringHolder title;
        public String id;
        public User data;

        /**
         * Each with* setter returns this, so an item can be configured in one chained expression.
         */
        public KaderAdapter.SimpleItem withContext(Context context) {
            this.mContext = context;
            return this;
        }

        public KaderAdapter.SimpleItem withPenyuluh(boolean penyuluh) {
            this.penyuluh = penyuluh;
            return this;
        }

        public KaderAdapter.SimpleItem withHideSwitch(boolean hide_switch) {
            this.hide_switch = hide_switch;
            return this;
        }

        public KaderAdapter.SimpleItem withData(User data) {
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

        @Override
        public void bindView(KaderAdapter.ViewHolder holder, List payloads) {
            // Lets the FastAdapter base class apply its own binding before the row content is
            // filled.
            super.bindView(holder, payloads);
            holder.title.setText(data.getFullname());
            holder.nip.setText(data.getNip());
            holder.jabatan.setText(data.getJabatan());
            holder.jenis_kelamin.setText(data.getJenis_kelamin());
            holder.tempat_tanggal_lahir.setText(data.getTempat_tanggal_lahir());
            holder.usia.setText(data.getUsia());
            holder.pendidikan.setText(data.getPendidikan());
            holder.alamat.setText(data.getAddress());
            holder.provinsi.setText(data.getProvinsi());
            holder.kabupaten.setText(data.getKabupaten());
            holder.wilayah_binaan.setText(data.getWilayah_binaan());
            holder.hp.setText(data.getHp());
            holder.email.setText(data.getEmail());

            // Hidden first and shown only for a non-empty photo URL, so a recycled row never keeps
            // showing an image for a user without a photo; a null photo would throw on equals.
            holder.image.setVisibility(View.GONE);
            if (!getData().getPhoto().equals("") ) {
                holder.image.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions();
                // Glide crops the bitmap to a circle, then setResource wraps it in a circular
                // RoundedBitmapDrawable built with mContext's resources before placing it in this
                // row's image view.
                Glide
                        .with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .asBitmap()
                        .load(getData().getPhoto())
                        .apply(RequestOptions.circleCropTransform())
                        .into(new BitmapImageViewTarget(holder.image) {

                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);

                                holder.image.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            // The more button is hidden on every bind; chat is shown only when verified is exactly
            // "1", so "0", an empty string or any other value hides it.
            holder.more.setVisibility(View.GONE);
            holder.action_chat.setVisibility(View.GONE);
            if (getData().getVerified().equals("1")){
                holder.action_chat.setVisibility(View.VISIBLE);
            }

            // Only penyuluh items use the verification label: verified_penyuluh "1" gives the
            // verified text on green, and any other value gives the unverified text on the primary
            // colour.
            if(penyuluh){
                if (getData().getVerified_penyuluh().equals("1")){
                    holder.action_verify.setText("SUDAH TER-VERIFIKASI");
                    holder.action_verify.setBackgroundColor(ContextCompat.getColor(mContext, R.color.md_green_800));
                } else {
                    holder.action_verify.setText("BELUM TER-VERIFIKASI");
                    holder.action_verify.setBackgroundColor(ContextCompat.getColor(mContext, R.color.primary));
                }
            } else {
                holder.action_verify.setVisibility(View.GONE);
            }


            // Reset to visible before the check so a recycled row shows WhatsApp and call again;
            // both are hidden when the phone number is an empty string.
            holder.action_wa.setVisibility(View.VISIBLE);
            holder.action_call.setVisibility(View.VISIBLE);
            if (getData().getHp().equals("")){
                holder.action_wa.setVisibility(View.GONE);
                holder.action_call.setVisibility(View.GONE);
            }

            // Same reset-then-hide pattern as the contact actions, driven by the hide_switch flag.
            holder.action_switch.setVisibility(View.VISIBLE);
            if (hide_switch){
                holder.action_switch.setVisibility(View.GONE);
            }
        }

        @Override
        public void unbindView(KaderAdapter.ViewHolder holder) {
            super.unbindView(holder);
            // Only the title is cleared here; every other field is overwritten at the next
            // bindView.
            holder.title.setText(null);
        }

        @Override
        public KaderAdapter.ViewHolder getViewHolder(View v) {
            return new KaderAdapter.ViewHolder(v) ;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.list_kader;
        }

        @Override
        public int getType() {
            // FastAdapter uses this id resource as the key for this item kind when choosing view
            // holders.
            return R.id.item_shortcut;
        }
    }

}
