/*
 * Builds the list rows for stunting records. ViewHolder looks up each widget of a row once.
 * SimpleItem is set up through chained with-methods and fills those widgets from one
 * DtoStuntingData whenever the list binds it. bindView first hides the photo and both parent rows,
 * then shows them again based on whether a photo is present and on the record type, so a recycled
 * row never keeps another record's state. A context must be given through withContext before
 * binding any record with a photo, because image loading and the circular drawable both use it.
 */
package com.dalritix.bkkbn.android.activities.stunting;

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
import com.dalritix.bkkbn.android.network.dto.DtoStuntingData;

import java.util.List;

/**
 * The outer class only groups the holder and item types and keeps no state of its own.
 */
public class StuntingAdapter {

    /**
     * Caches each widget of the row layout by id, so binding does not search the view tree again;
     * a field stays null if the layout has no view with that id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView gender;
        public TextView title;
        public TextView jenis_kelamin;
        public TextView alamat;
        public TextView provinsi;
        public TextView kabupaten;
        public TextView hp;
        public TextView email;
        public ImageView image;
        public ImageView more;
        public TextView address;
        public LinearLayout holder_mother;
        public LinearLayout holder_father;
        public TextView mother;
        public TextView father;
        public TextView jabatan;
        public TextView tempat_lahir;
        public TextView tanggal_lahir;

        /**
         * The row's root view, the same view passed to the RecyclerView.ViewHolder superclass.
         */
        protected View view;

        public ViewHolder(View itemView)
        {
            super(itemView);
            this.gender = itemView.findViewById(R.id.gender);
            this.title = itemView.findViewById(R.id.title);
            this.jenis_kelamin = itemView.findViewById(R.id.jenis_kelamin);
            this.alamat = itemView.findViewById(R.id.alamat);
            this.provinsi = itemView.findViewById(R.id.provinsi);
            this.kabupaten = itemView.findViewById(R.id.kabupaten);
            this.hp = itemView.findViewById(R.id.hp);
            this.email = itemView.findViewById(R.id.email);
            this.image = itemView.findViewById(R.id.image);
            this.more = itemView.findViewById(R.id.more);
            this.address = itemView.findViewById(R.id.address);
            this.holder_mother = itemView.findViewById(R.id.holder_mother);
            this.holder_father = itemView.findViewById(R.id.holder_father);
            this.mother = itemView.findViewById(R.id.mother);
            this.father = itemView.findViewById(R.id.father);
            this.jabatan = itemView.findViewById(R.id.jabatan);
            this.tempat_lahir = itemView.findViewById(R.id.tempat_lahir);
            this.tanggal_lahir = itemView.findViewById(R.id.tanggal_lahir);
            this.view = itemView;
        }

    }

    /**
     * One list entry per record. AbstractItem calls getViewHolder to build holders and
     * getLayoutRes to choose the layout, and calls bindView and unbindView as rows are shown and
     * recycled.
     */
    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {

        private boolean mIsDraggable = true;

        private boolean penyuluh = false;
        private boolean hide_switch = true;

        public String id;
        public StringHolder title;
        public DtoStuntingData data;

        private Context mContext;

        /**
         * Each with-method sets one field and returns this so setup can be chained, e.g. new
         * SimpleItem().withContext(ctx).withData(d).
         */
        public SimpleItem withContext(Context context)
        {
            mContext = context;
            return this;
        }

        public SimpleItem withPenyuluh(boolean is_penyuluh)
        {
            penyuluh = is_penyuluh;
            return this;
        }

        public SimpleItem withHideSwitch(boolean on)
        {
            hide_switch = on;
            return this;
        }

        /**
         * Data must be set before bindView, which reads it for nearly every widget.
         */
        public SimpleItem withData(DtoStuntingData d)
        {
            data = d;
            return this;
        }

        public String getId()
        {
            return id;
        }

        public DtoStuntingData getData()
        {
            return data;
        }

        public String getTitle()
        {
            return title.toString();
        }

        //The unique ID for this type of item
        @Override
        public int getType()
        {
            // A resource id gives a value unique within the app; items returning the same value
            // are treated as one view type and share holders.
            return R.id.item_shortcut;
        }

        //The layout to be used for this type of item
        @Override
        public int getLayoutRes()
        {
            return R.layout.list_stunting_pasangan;
        }

        //The logic to bind your data to the view
        @Override
        public void bindView(ViewHolder viewHolder, List payloads)
        {
            // The base class binds first, before the row contents are written.
            super.bindView(viewHolder, payloads);

            //bind our data
            viewHolder.title.setText(data.getFullname());
            viewHolder.jenis_kelamin.setText(data.getJenis_kelamin());
            viewHolder.alamat.setText(data.getAddress());
            viewHolder.provinsi.setText(data.getProvinsi());
            // Joins three region levels with bare commas, e.g. kelurahan "A", kecamatan "B",
            // kabupaten "C" gives "A,B,C" with no spaces, unlike the birthplace line below.
            viewHolder.kabupaten.setText(data.getKelurahan()+","+data.getKecamatan()+","+data.getKabupaten());
            viewHolder.hp.setText(data.getHp());
            viewHolder.email.setText(data.getEmail());

            // Hidden first so a recycled row that showed a photo does not keep it when this record
            // has none.
            viewHolder.image.setVisibility(View.GONE);
            // Only a non-empty photo value makes the image visible and starts a load.
            if(!getData().getPhoto().equals("")) {
                viewHolder.image.setVisibility(View.VISIBLE);

                RequestOptions options = new RequestOptions();
                // Glide loads the photo as a bitmap, crops it to a circle, and hands it to the
                // custom target below instead of setting it on the view directly.
                Glide.with(mContext)
                        .setDefaultRequestOptions(options)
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
            viewHolder
                    .address
                    .setText(getData().getAddress());

            // Both parent rows start hidden on each bind and the switch below only reveals them,
            // so a type with no case, such as "PUS", shows neither row.
            viewHolder.holder_father
                    .setVisibility(View.GONE);
            viewHolder.holder_mother
                    .setVisibility(View.GONE);

            // The jabatan widget shows the NIK value, and gender repeats the jenis_kelamin text
            // already set above.
            viewHolder.jabatan.setText(getData().getNik());
            viewHolder.gender.setText(getData().getJenis_kelamin());
            viewHolder.tanggal_lahir.setText(getData().getTanggal_lahir());
            // Builds "place, date" from the birthplace and the formatted birth date, while
            // tanggal_lahir above shows the unformatted date.
            viewHolder.tempat_lahir.setText(getData().getTempat_lahir()+", "+getData().getTanggal_lahir_formatted());

            // CATIN, BUMIL and PASCA_NIFAS show only the father row, filled with the partner name.
            // BAYI and ANAK show both rows with the father's and mother's names. Matching is exact
            // and case-sensitive.
            switch (getData().getType()) {
                case "CATIN":
                    viewHolder.holder_father
                            .setVisibility(View.VISIBLE);
                    viewHolder.holder_mother
                            .setVisibility(View.GONE);
                    viewHolder
                            .father
                            .setText(getData().getNama_pasangan());
                    break;
                case "BUMIL":
                    viewHolder.holder_father
                            .setVisibility(View.VISIBLE);
                    viewHolder.holder_mother
                            .setVisibility(View.GONE);
                    viewHolder
                            .father
                            .setText(getData().getNama_pasangan());
                    break;
                case "PASCA_NIFAS":
                    viewHolder.holder_father
                            .setVisibility(View.VISIBLE);
                    viewHolder.holder_mother
                            .setVisibility(View.GONE);
                    viewHolder
                            .father
                            .setText(getData().getNama_pasangan());
                    break;
                case "BAYI":
                    viewHolder.holder_father
                            .setVisibility(View.VISIBLE);
                    viewHolder.holder_mother
                            .setVisibility(View.VISIBLE);
                    viewHolder
                            .father
                            .setText(getData().getNama_ayah());
                    viewHolder
                            .mother
                            .setText(getData().getNama_ibu());
                    break;
                case "ANAK":
                    viewHolder.holder_father
                            .setVisibility(View.VISIBLE);
                    viewHolder.holder_mother
                            .setVisibility(View.VISIBLE);
                    viewHolder
                            .father
                            .setText(getData().getNama_ayah());
                    viewHolder
                            .mother
                            .setText(getData().getNama_ibu());
                    break;
            }


            // The more button shows only when can_edit is exactly "1"; any other value hides it.
            if(getData().getCan_edit().equals("1"))
            {
                viewHolder.more.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.more.setVisibility(View.GONE);
            }

        }

        //Reset the view here (this is an optional method, but recommended)
        @Override
        public void unbindView(ViewHolder viewHolder)
        {
            // Only the title text is cleared on recycle; the other widgets are overwritten on the
            // next bindView.
            super.unbindView(viewHolder);
            viewHolder.title.setText(null);
        }

        @Override
        public ViewHolder getViewHolder(View v)
        {
            // Called by the adapter with each newly inflated row view.
            return new ViewHolder(v);
        }
    }
}
