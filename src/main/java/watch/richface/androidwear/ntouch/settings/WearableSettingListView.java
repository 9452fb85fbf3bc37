/*
 * A WearableRecyclerView with its own adapter over one optional header view and a list of
 * SettingsItems. Positions count the header first: with a header, position 0 is the header and
 * item i sits at position i+1. Rows are SettingsItemViews whose values
 * SettingsItemUtil.loadSettingValues fills on every bind. Both setSettingsItems and
 * inflateHeaderView refresh the whole adapter.
 */
package watch.richface.androidwear.ntouch.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableRecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.util.SettingsItemUtil;

/**
 * Settings list: an optional header row followed by one SettingsItemView per item. Taps are
 * reported through the ClickListener with the row's adapter position.
 */
public class WearableSettingListView extends WearableRecyclerView {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public interface ClickListener {
        void onItemClicked(SettingsItem settingsItem, int position);

        void onHeaderClicked();
    }

    private List<SettingsItem> settingsItems = new ArrayList<>();
    private View headerView;
    private ClickListener clickListener;

    public WearableSettingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new SettingsAdapter());
    }

    public View inflateHeaderView(int layoutId) {
        // attachToRoot is false so the RecyclerView can add the view as a row itself; this single
        // instance becomes the header row's view.
        headerView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onHeaderClicked();
                }
            }
        });
        // Refreshes so the row count and the type of position 0 take the header into account.
        getAdapter().notifyDataSetChanged();
        return headerView;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSettingsItems(List<SettingsItem> items) {
        // Keeps the caller's list as given; later changes to it show only after another refresh.
        settingsItems = items;
        getAdapter().notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView != null ? 1 : 0;
    }

    private class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // With a header, position 0 is TYPE_HEADER and 1 is the first item; without one,
            // position 0 is already an item.
            return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_HEADER) {
                // Reuses the one header instance, as there is at most one header row.
                view = headerView;
            } else {
                view = new SettingsItemView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_HEADER) {
                return;
            }
            // Removes the header offset: with a header, position 3 reads settingsItems index 2.
            final SettingsItem item = settingsItems.get(position - headerCount());
            SettingsItemView itemView = (SettingsItemView) holder.itemView;
            itemView.setItem(item);
            SettingsItemUtil.loadSettingValues(getContext(), item, itemView);
            // The listener is set again on each bind, so it refers to the item now shown in this
            // row.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position is read at click time and includes the header offset, so
                        // with a header the first item reports 1.
                        clickListener.onItemClicked(item, holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return headerCount() + settingsItems.size();
        }
    }
}
