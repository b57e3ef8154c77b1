/*
 * Provides the FastAdapter item and view holder for one user row in the search list. SimpleItem
 * holds a User and a Context, and ViewHolder keeps references to the row's views from
 * list_search_user. On bind, the item copies the user's fields into the text views and, when a
 * photo URL is present, loads it with Glide into a rounded drawable. It also hides the more icon
 * and the chat action. SearchUserFragment builds one item per User with withContext and withData,
 * and reads getData() back in its click listener to open the user's activity screen.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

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

public class SearchUserAdapter {
    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {
        private boolean mIsDraggable = true;
        public StringHolder title;
        public String id;
        private Context mContext;
        public User data;

        /**
         * Returns the item itself so it can be chained with withData, as SearchUserFragment does
         * when it builds each row.
         */
        public SimpleItem withContext(Context mContext) {
            this.mContext = mContext;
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

            // Each text is set on every bind, so a recycled holder shows only this user's values.
            // The getters' strings go straight to setText unformatted, and the alamat view
            // receives getAddress().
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

            // Hidden at the start of each bind, and shown only when getPhoto() is non-empty.
            // getPhoto() must not be null, because equals is called on it.
            viewHolder.image.setVisibility(View.GONE);


            if (!this.getData().getPhoto().equals("")) {
                viewHolder.image.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions();

                Glide.with(mContext)
                        .setDefaultRequestOptions(requestOptions)
                        .asBitmap()
                        .load(this.getData().getPhoto())
                        .into(new BitmapImageViewTarget(viewHolder.image) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(5);
                                viewHolder.image.setImageDrawable(circularBitmapDrawable);

                            }
                        });
            }

            // These two are hidden for every user on every bind. bindView does not touch
            // action_wa, action_call or action_kader.
            viewHolder.more.setVisibility(View.GONE);
            viewHolder.action_chat.setVisibility(View.GONE);

            getData().getVerified().equals("1");
        }

        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);
            // Only the title is cleared on unbind; the next bindView rewrites every other view.
            holder.title.setText(null);
        }

        @Override
        public ViewHolder getViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.list_search_user;
        }

        @Override
        public int getType() {
            // This is the same type id as CommentAdapter's item; the adapter uses it to pick the
            // layout and holder.
            return R.id.item_shortcut;
        }
    }

    /**
     * Finds every child view once when it is constructed. Of the four action layouts looked up
     * here, bindView changes only action_chat.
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
        protected View view;

        public ViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            nip = view.findViewById(R.id.nip);
            jabatan = view.findViewById(R.id.jabatan);
            jenis_kelamin = view.findViewById(R.id.jenis_kelamin);
            tempat_tanggal_lahir = view.findViewById(R.id.tempat_tanggal_lahir);
            usia = view.findViewById(R.id.usia);
            pendidikan = view.findViewById(R.id.pendidikan);
            alamat = view.findViewById(R.id.alamat);
            provinsi = view.findViewById(R.id.provinsi);
            kabupaten = view.findViewById(R.id.kabupaten);
            wilayah_binaan = view.findViewById(R.id.wilayah_binaan);
            hp = view.findViewById(R.id.hp);
            email = view.findViewById(R.id.email);
            image = view.findViewById(R.id.image);
            more = view.findViewById(R.id.more);
            action_chat = view.findViewById(R.id.action_chat);
            action_wa = view.findViewById(R.id.action_wa);
            action_call = view.findViewById(R.id.action_call);
            action_kader = view.findViewById(R.id.action_kader);

            this.view = view;
        }
    }
}
