/*
 * Fills a RecyclerView with menu rows, one for each MenuItem2 in the list given to the
 * constructor. Each row shows the item's text and, when showIcon is set, its icon. Rows are
 * inflated from item_trm_popup_menu_list, and their child views are cached in MenuViewHolder. A
 * click listener is attached to each row in onBindViewHolder.
 */
package com.norviza.clubprogram.widget.toprightmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.norviza.clubprogram.widget.toprightmenu.MenuItem2;
import com.norviza.clubprogram.widget.toprightmenu.OnMenuItemClickListener;

import xindong.beauty.app.R;

public class TRMenuAdapter extends RecyclerView.Adapter<TRMenuAdapter.MenuViewHolder> {

    private List<MenuItem2> items;
    private boolean showIcon;
    private Context context;

    /**
     * Leaves context and items null; getItemCount then reports zero rows, so no row is created or
     * bound.
     */
    public TRMenuAdapter() {
    }

    public TRMenuAdapter(Context context, List<MenuItem2> items, boolean showIcon) {
        this.context = context;
        this.items = items;
        this.showIcon = showIcon;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;
        ImageView icon;
        TextView title;

        MenuViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must be a ViewGroup, otherwise this cast throws.
            container = (ViewGroup) itemView;
            icon = itemView.findViewById(R.id.trm_menu_item_icon);
            title = itemView.findViewById(R.id.trm_menu_item_text);
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params be resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.item_trm_popup_menu_list, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, int pos) {
        MenuItem2 item = items.get(pos);
        // Rows are recycled, so visibility is set in both branches to keep an icon state from
        // carrying over from an earlier item.
        if (showIcon) {
            holder.icon.setVisibility(View.VISIBLE);
            int iconRes = item.getIcon();
            // A negative icon id becomes 0, which leaves the image view empty.
            holder.icon.setImageResource(iconRes >= 0 ? iconRes : 0);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.title.setText(item.getText());

        final int position = holder.getAdapterPosition();
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
