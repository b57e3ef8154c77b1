/*
 * Defines a dashboard shortcut item for a FastAdapter list: a title, an icon and a background
 * drawable shown in a _list_item_shortcut row. The with methods set fields and return the item, so
 * they can be chained while the list is built. bindView fills the row's ViewHolder. It sets the
 * title through StringHolder and the icon either through Glide or from a fixed set of drawables
 * named after a res: prefix, and it takes the background from the color field. unbindView only
 * clears the title text.
 */
package com.dalritix.bkkbn.android.activities.dashboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.util.List;

import timber.log.Timber;

/**
 * Holds no state of its own; it only groups the SimpleItem type.
 */
public class ImpAdapter {
    public static class SimpleItem extends AbstractItem<SimpleItem, SimpleItem.ViewHolder> {
        public StringHolder title;
        public StringHolder icon;
        public StringHolder class_name;
        public int position = 0;
        public boolean is_top = false;
        /**
         * Package-private and false unless set from the same package. When true, Glide-loaded
         * icons get colorPrimary multiplied over them, while res: icons are never tinted.
         */
        boolean enable_tint_color = false;
        private boolean mIsDraggable = true;
        /**
         * A drawable resource id, not a color value: bindView sets it as bg_icon's background, and
         * it defaults to the circle drawable.
         */
        public int color = R.drawable.circle;

        public SimpleItem withColor(int color) {
            this.color = color;
            return this;
        }

        public SimpleItem withClassName(String class_name) {
            this.class_name = new StringHolder(class_name);
            return this;
        }

        public SimpleItem withName(String name) {
            this.title = new StringHolder(name);
            return this;
        }

        public SimpleItem withPosition(int position) {
            this.position = position;
            return this;
        }

        public SimpleItem withIsTop(boolean is_top) {
            this.is_top = is_top;
            return this;
        }

        public SimpleItem withIcon(String icon) {
            this.icon = new StringHolder(icon);
            return this;
        }

        /**
         * Overload that stores a string resource id instead of literal text for the title.
         */
        public SimpleItem withName(int nameRes) {
            this.title = new StringHolder(nameRes);
            return this;
        }

        @Override
        public void bindView(ViewHolder holder, List payloads) {
            super.bindView(holder, payloads);
            Context ctx = holder.itemView.getContext();
            StringHolder.applyTo(this.title, holder.title);
            // Cancels any Glide load still pending for this recycled ImageView, so an image
            // requested for an earlier item cannot land on this one.
            Glide.with(ctx).clear(holder.icon);

            // icon must be set before binding, since toString is called on it here. A non-empty
            // icon must be at least four characters long, because substring(0, 4) throws for
            // shorter strings.
            if (this.icon.toString().length() > 0) {
                String path = this.icon.toString().substring(0, 4);
                if (path.equals("http")) {
                    Timber.e(this.icon.toString());
                    RequestOptions requestOptions = new RequestOptions();
                    // Loads a bitmap so that setResource can wrap it in a RoundedBitmapDrawable
                    // with a 5-pixel corner radius instead of showing the plain image.
                    Glide.with(ctx).setDefaultRequestOptions(requestOptions).asBitmap().load(this.icon.toString()).into(new BitmapImageViewTarget(holder.icon) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(5.0f);
                            holder.icon.setImageDrawable(circularBitmapDrawable);
                            if (enable_tint_color) {
                                holder.icon.setColorFilter(ContextCompat.getColor(ctx, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                            }
                        }
                    });
                } else if (path.equals("res:")) {
                    // Splits on ':' and switches on the second part. For example,
                    // "res:ic_dashboard_chat" gives "ic_dashboard_chat" and
                    // R.drawable.ic_chat_new. A name with no case here sets no drawable, so a new
                    // shortcut icon needs a new case.
                    switch (this.icon.toString().split(":")[1]) {
                        case "ic_dashboard_berita":
                            holder.icon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_berita_new));
                            break;
                        case "ic_dashboard_media":
                            holder.icon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_media_new));
                            break;
                        case "ic_dashboard_video":
                            holder.icon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_video_new));
                            break;
                        case "ic_dashboard_chat":
                            holder.icon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_chat_new));
                            break;
                        case "ic_dashboard_aktivitas":
                            holder.icon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_aktivitas_new));
                            break;
                        case "ic_dashboard_forum":
                            holder.icon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_forum_new));
                            break;
                        case "ic_dashboard_kader":
                            holder.icon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_kader_new));
                            break;
                        case "ic_dashboard_penyuluh":
                            holder.icon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_penyuluh_new));
                            break;
                        case "ic_dashboard_chart":
                            holder.icon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_chart_new));
                            break;
                        case "ic_dashboard_tpk":
                            holder.icon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_tpk_new));
                            break;
                        case "ic_dashboard_juken":
                            holder.icon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_juken_new));
                            break;
                        case "ic_dashboard_shop":
                            holder.icon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_shop));
                            break;
                        case "ic_dashboard_stunting":
                            holder.icon.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_stunting));
                            break;
                    }
                }
            } else {
                // Reached only for an empty icon string; it uses the same rounded, optionally
                // tinted target as for URLs, with the empty string as Glide's source.
                Glide.with(ctx).asBitmap().load(this.icon.toString()).into(new BitmapImageViewTarget(holder.icon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ctx.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(5.0f);
                        holder.icon.setImageDrawable(circularBitmapDrawable);
                        if (enable_tint_color) {
                            holder.icon.setColorFilter(ContextCompat.getColor(ctx, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
                        }
                    }
                });
            }

            int drawId = color;
            // setBackground exists only from API 16 (Jelly Bean), so older devices get the same
            // drawable through the deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.bg_icon.setBackgroundDrawable(ContextCompat.getDrawable(ctx, drawId));
            } else {
                holder.bg_icon.setBackground(ContextCompat.getDrawable(ctx, drawId));
            }

        }

        @Override
        public void unbindView(ViewHolder holder) {
            super.unbindView(holder);
            // Only the title is reset here; the icon is cleared at the start of the next bindView
            // instead.
            holder.title.setText(null);
        }

        //The unique ID for this type of item
        @Override
        public int getType() {
            // FastAdapter uses this id as the view type, so every SimpleItem shares one view type
            // and reuses rows of the same layout.
            return R.id.item_shortcut;
        }

        //The layout to be used for this type of item
        @Override
        public int getLayoutRes() {
            return R.layout._list_item_shortcut;
        }

        @Override
        public ViewHolder getViewHolder(View v) {
            return new ViewHolder(v);
        }

        /**
         * Looks up each child view once when the row is created, so bindView makes no findViewById
         * calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            protected View view;
            TextView title;
            ImageView icon;
            public LinearLayout button;
            RelativeLayout bg_icon;
            public ViewHolder(View view) {
                super(view);
                this.title = view.findViewById(R.id.title);
                this.icon = view.findViewById(R.id.icon);
                // button is found by R.id.item_shortcut, the same id that getType returns as the
                // view type.
                this.button = view.findViewById(R.id.item_shortcut);
                this.bg_icon = view.findViewById(R.id.bg_icon);

                this.view = view;
            }
        }
    }
}
