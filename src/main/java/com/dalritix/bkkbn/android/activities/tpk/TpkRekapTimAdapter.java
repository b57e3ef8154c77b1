package com.dalritix.bkkbn.android.activities.tpk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.materialize.holder.StringHolder;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoTpkRekapData;

import java.util.List;

public class TpkRekapTimAdapter {
    //The viewHolder used for this item. This viewHolder is reused by the RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView total_pkk;
        public TextView total_imp;
        public TextView total_bidan;
        public TextView total_pkk_telp;
        public TextView total_imp_telp;
        public TextView total_bidan_telp;
        protected View view;

        public ViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
            // Despite the total_ names, bindView puts a person's full name in these views and a
            // phone number in the _telp ones.
            this.total_pkk = view.findViewById(R.id.total_kader_pkk);
            this.total_imp = view.findViewById(R.id.total_kader_imp);
            this.total_bidan = view.findViewById(R.id.total_bidan);
            this.total_pkk_telp = view.findViewById(R.id.total_kader_pkk_telp);
            this.total_imp_telp = view.findViewById(R.id.total_kader_imp_telp);
            this.total_bidan_telp = view.findViewById(R.id.total_bidan_telp);
            this.view = view;
        }
    }

    /**
     * One row of the team recap; each with* setter returns this so calls can be chained.
     */
    public static class SimpleItem extends AbstractItem<SimpleItem, ViewHolder> {
        private boolean mIsDraggable = true;
        public StringHolder title;
        public String id;
        private boolean penyuluh = false;
        private boolean hide_switch = true;
        private Context mContext;
        public DtoTpkRekapData data;

        public SimpleItem withContext(Context context) {
            mContext = context;
            return this;
        }

        public SimpleItem withPenyuluh(boolean toggle) {
            penyuluh = toggle;
            return this;
        }

        public SimpleItem withHideSwitch(boolean toggle) {
            hide_switch = toggle;
            return this;
        }

        public SimpleItem withData(DtoTpkRekapData data) {
            this.data = data;
            return this;
        }

        public String getId() {
            return id;
        }

        public DtoTpkRekapData getData() {
            return data;
        }

        public String getTitle() {
            return title.toString();
        }

        //The unique ID for this type of item
        @Override
        public int getType() {
            // FastAdapter keys view holders and layouts by this value, so it must differ from any
            // other item type shown in the same adapter.
            return R.id.item_shortcut;
        }

        //The layout to be used for this type of item
        @Override
        public int getLayoutRes() {
            return R.layout.list_tpk_rekap_tim;
        }

        //The logic to bind your data to the view
        @Override
        public void bindView(ViewHolder viewHolder, List payloads) {
            //call super so the selection is already handled for you
            super.bindView(viewHolder, payloads);

            //set the team name
            viewHolder.title.setText(data.getName());

            // Every cell is first reset to "-" because the holder is reused across rows; a role
            // with no matching user, or a team with no list, would otherwise keep the previous
            // row's name and phone.
            viewHolder.total_imp.setText("-");
            viewHolder.total_imp_telp.setText("-");
            viewHolder.total_pkk.setText("-");
            viewHolder.total_pkk_telp.setText("-");
            viewHolder.total_bidan.setText("-");
            viewHolder.total_bidan_telp.setText("-");
            if (data.getData() != null) {
                // Each user fills the pair of cells for its role, so when two users share a role
                // the later one in the list wins.
                for (User u : data.getData()) {
                    // Matching is exact and case-sensitive: "KADER" fills the IMP cells and does
                    // not match "KADER PKK".
                    if (u.getAccess().equals("KADER")) {
                        viewHolder.total_imp.setText(u.getFullname());
                        viewHolder.total_imp_telp.setText(u.getHp());
                    }
                    if (u.getAccess().equals("KADER PKK")) {
                        viewHolder.total_pkk.setText(u.getFullname());
                        viewHolder.total_pkk_telp.setText(u.getHp());
                    }
                    if (u.getAccess().equals("BIDAN")) {
                        viewHolder.total_bidan.setText(u.getFullname());
                        viewHolder.total_bidan_telp.setText(u.getHp());
                    }
                }
            }

        }

        //reset the view here (this is an optional method, but recommended)
        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);

            // Only the title is cleared here; the other cells are rewritten on every bind.
            holder.title.setText(null);
        }

        @Override
        public ViewHolder getViewHolder(View v) {
            return new ViewHolder(v);
        }
    }
}
