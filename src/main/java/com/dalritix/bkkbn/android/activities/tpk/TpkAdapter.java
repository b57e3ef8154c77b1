/*
 * Builds the rows of a FastAdapter list of User records. SimpleItem holds one User plus display
 * options and fills a ViewHolder whose child views are looked up once, when the row layout is
 * inflated. Options are set with chained with* calls before the item is added. bindView then
 * writes the user's text fields and decides which image and actions are shown, from the user's
 * photo, phone and verification values and the item's flags. Because rows are recycled, the
 * optional views have their visibility reset on each bind rather than only when it changes.
 */
package com.dalritix.bkkbn.android.activities.tpk;

import android.annotation.SuppressLint;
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

public class TpkAdapter {

    @SuppressLint("DefaultLocale")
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
        public ImageView image, more;
        public LinearLayout action_kader, action_chat, action_wa, action_call;
        public TextView action_verify, action_switch;

        protected View view;

        public ViewHolder(View view) {
            super(view);

            this.title = view.findViewById(R.id.title);
            this.nip  = view.findViewById(R.id.nip);
            this.jabatan  = view.findViewById(R.id.jabatan);
            this.jenis_kelamin  = view.findViewById(R.id.jenis_kelamin);
            this.tempat_tanggal_lahir  = view.findViewById(R.id.tempat_tanggal_lahir);
            this.usia  = view.findViewById(R.id.usia);
            this.pendidikan  = view.findViewById(R.id.pendidikan);
            this.alamat  = view.findViewById(R.id.alamat);
            this.provinsi  = view.findViewById(R.id.provinsi);
            this.kabupaten  = view.findViewById(R.id.kabupaten);
            this.wilayah_binaan  = view.findViewById(R.id.wilayah_binaan);
            this.hp  = view.findViewById(R.id.hp);
            this.email  = view.findViewById(R.id.email);
            this.image = view.findViewById(R.id.image);
            this.more = view.findViewById(R.id.more);
            this.action_kader = view.findViewById(R.id.action_kader);
            this.action_chat = view.findViewById(R.id.action_chat);
            this.action_wa  = view.findViewById(R.id.action_wa);
            this.action_call  = view.findViewById(R.id.action_call);
            this.action_verify = view.findViewById(R.id.action_verify);
            this.action_switch = view.findViewById(R.id.action_switch);
            this.view = view;
        }
    }

    /**
     * One list entry for a User; data must be set before bindView runs. mContext is also needed
     * whenever a photo is loaded or the verify label is shown.
     */
    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {

        // data
        public User data;

        // properties
        public String id;
        public StringHolder title;
        private boolean mIsDraggable = true;
        private Context mContext;

        /**
         * When true, the verify label is shown with a state taken from getVerified_penyuluh; the
         * default false hides it.
         */
        private boolean penyuluh = false;
        /**
         * Defaults to true, so the switch action stays hidden unless withHideSwitch(false) is
         * called.
         */
        private boolean hide_switch = true;


        public SimpleItem() {
        }

        /**
         * Each with* setter returns the item itself so options chain, e.g. new
         * SimpleItem().withContext(ctx).withData(user).
         */
        public SimpleItem withContext(Context mContext) {
            this.mContext = mContext;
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
            return id;
        }

        public User getData() {
            return data;
        }

        public String getTitle() {
            return title.toString();
        }


        @Override
        public void bindView(ViewHolder viewHolder, List payloads) {
            super.bindView(viewHolder, payloads);

            // Text fields are copied straight from the User with no formatting.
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

            // Hidden first so a recycled row never shows a previous user's photo when this user
            // has none; only a non-empty photo value makes it visible again.
            viewHolder.image.setVisibility(View.GONE);
            if(!getData().getPhoto().equals("")){
                viewHolder.image.setVisibility(View.VISIBLE);

                RequestOptions myOptions = new RequestOptions();
                // Glide loads the photo as a bitmap with a circle crop, and setResource wraps the
                // result in a circular RoundedBitmapDrawable before putting it in the view.
                Glide.with(mContext).setDefaultRequestOptions(myOptions).asBitmap()
                        .load(getData().getPhoto()).apply(RequestOptions.circleCropTransform())
                        .into(new BitmapImageViewTarget(viewHolder.image) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.image.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }

            // The more icon is hidden on every bind. Chat appears only when getVerified() is
            // exactly the string "1", so any other value, e.g. "0" or "", leaves it hidden.
            viewHolder.more.setVisibility(View.GONE);
            viewHolder.action_chat.setVisibility(View.GONE);
            if(getData().getVerified().equals("1")){
                viewHolder.action_chat.setVisibility(View.VISIBLE);
            }


            // For penyuluh items the label shows SUDAH TER-VERIFIKASI on md_green_800 when
            // getVerified_penyuluh() is "1", and BELUM TER-VERIFIKASI on the primary color for any
            // other value.
            if(penyuluh){
                viewHolder.action_verify.setVisibility(View.VISIBLE);
                if(getData().getVerified_penyuluh().equals("1")){
                    viewHolder.action_verify.setText("SUDAH TER-VERIFIKASI");
                    viewHolder.action_verify.setBackgroundColor(ContextCompat.getColor(mContext, R.color.md_green_800));
                }else {
                    viewHolder.action_verify.setText("BELUM TER-VERIFIKASI");
                    viewHolder.action_verify.setBackgroundColor(ContextCompat.getColor(mContext, R.color.primary));
                }
            }else {
                viewHolder.action_verify.setVisibility(View.GONE);
            }


            // action_wa and action_call share one rule: both appear unless the phone value is the
            // empty string.
            viewHolder.action_wa.setVisibility(View.VISIBLE);
            viewHolder.action_call.setVisibility(View.VISIBLE);
            if(getData().getHp().equals("")){
                viewHolder.action_wa.setVisibility(View.GONE);
                viewHolder.action_call.setVisibility(View.GONE);
            }

            // Shown by default and hidden when hide_switch is true, which is its default unless
            // changed.
            viewHolder.action_switch.setVisibility(View.VISIBLE);
            if(hide_switch){
                viewHolder.action_switch.setVisibility(View.GONE);
            }
        }


        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);
            // Only the title is cleared on unbind; the other fields are overwritten on the next
            // bind anyway.
            holder.title.setText(null);
        }

        @Override
        public ViewHolder getViewHolder(View v) {
            return new ViewHolder(v);
        }

        @Override
        public int getLayoutRes() {
            // Rows are inflated from list_tpk, whose ids the ViewHolder constructor looks up.
            return R.layout.list_tpk;
        }

        @Override
        public int getType() {
            // The type id tells FastAdapter which items can share recycled ViewHolders;
            // R.id.item_shortcut serves as that id.
            return R.id.item_shortcut;
        }
    }
}
