/*
 * Defines the FastAdapter row that shows one DtoTpkRekapData summary: a name and five totals. A
 * SimpleItem is configured through chainable with* setters, each returning the item itself.
 * bindView then copies the data into the ViewHolder, whose views are looked up once when the
 * holder is created. The layout from getLayoutRes must contain every id that ViewHolder looks up.
 */
package com.dalritix.bkkbn.android.activities.tpk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.materialize.holder.StringHolder;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.network.dto.DtoTpkRekapData;

import java.util.List;

public class TpkRekapAdapter {

    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {
        public String id;
        public DtoTpkRekapData data;
        public StringHolder title;
        private Context mContext;
        /**
         * These flags start as shown here and change only through their with* setters.
         */
        private boolean mIsDraggable = true;
        private boolean penyuluh = false;
        private boolean hide_switch = true;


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


        /**
         * Sets the record that bindView reads, so it must be called before the item is bound.
         */
        public SimpleItem withData(DtoTpkRekapData data) {
            this.data = data;
            return this;
        }


        public String getId() {
            return this.id;
        }

        public DtoTpkRekapData getData() {
            return this.data;
        }

        public String getTitle() {
            return this.title.toString();
        }


        @Override
        public void bindView(final ViewHolder holder, List payloads) {
            super.bindView(holder, payloads);


            holder.title.setText(data.getName());
            holder.total_user.setText(data.getTotal_user());
            holder.total_tim.setText(data.getTotal_tim());
            holder.total_imp.setText(data.getTotal_imp());
            holder.total_pkk.setText(data.getTotal_pkk());
            holder.total_bidan.setText(data.getTotal_bidan());


        }

        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);
            // Only the title is cleared here; the count views keep their old text until the next
            // bindView overwrites them.
            holder.title.setText(null);

        }


        @Override
        public ViewHolder getViewHolder(final View v) {
            return new ViewHolder(v);
        }


        @Override
        public int getLayoutRes() {
            // The row layout inflated for this item; it must contain the ids that ViewHolder looks
            // up.
            return R.layout.list_tpk_rekap;
        }

        /**
         * defines the type defining this item. must be unique. preferably an id
         *
         * @return the type
         */
        @Override
        public int getType() {
            return R.id.item_shortcut;
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        protected View view;
        public TextView title;
        public TextView total_pkk;
        public TextView total_tim;
        public TextView total_user;
        public TextView total_bidan;
        public TextView total_imp;

        /**
         * Lookups happen once per holder, so binding each row does not search the view tree again.
         */
        public ViewHolder(View view) {
            super(view);

            this.title = view.findViewById(R.id.title);
            this.total_tim = view.findViewById(R.id.total_tim);
            this.total_user = view.findViewById(R.id.total_user);
            // The field names and view ids differ here: total_pkk reads total_kader_pkk and
            // total_imp reads total_kader_imp.
            this.total_pkk = view.findViewById(R.id.total_kader_pkk);
            this.total_imp = view.findViewById(R.id.total_kader_imp);
            this.total_bidan = view.findViewById(R.id.total_bidan);

            this.view = view;
        }
    }


}
