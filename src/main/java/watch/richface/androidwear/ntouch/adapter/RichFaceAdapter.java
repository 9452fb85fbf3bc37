/*
 * Shows a RecyclerView list of Watch items, each row with a name and a remote image that Picasso
 * loads with a placeholder. Two image views in each row open the watch's link through an
 * ACTION_VIEW intent. The row layout is chosen once per adapter by showOnMainView. ButterKnife
 * finds the row views when each ViewHolder is built, and addAll replaces the data with a copy and
 * refreshes the list.
 */
package watch.richface.androidwear.ntouch.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.json.Watch;

public class RichFaceAdapter extends RecyclerView.Adapter<RichFaceAdapter.ViewHolder> {

        private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
        // IF the view under inflation and population is header or Item
        private static final int TYPE_CELL = 1;
        private List<Watch> watches = new ArrayList<>();
        private boolean showOnMainView = false;

        public RichFaceAdapter(List<Watch> watches, boolean showOnMainView) {
            // Stores the caller's list itself, unlike addAll, which copies it.
            this.watches = watches;
            this.showOnMainView = showOnMainView;
        }

        /**
         * Position 0 reports TYPE_HEADER and every other position reports TYPE_CELL; for example,
         * positions 0, 1 and 2 give 0, 1 and 1.
         */
        @Override
        public int getItemViewType(int position) {
            switch (position) {
                case 0:
                    return TYPE_HEADER;
                default:
                    return TYPE_CELL;
            }

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The layout depends only on showOnMainView, not on viewType.
            View view = LayoutInflater.from(parent.getContext()).inflate(showOnMainView ? R.layout.watch_item_2 : R.layout.watch_item, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // getItemAtPosition returns null for an out-of-range position, and binding is then
            // skipped instead of throwing.
            final Watch watch = (Watch) getItemAtPosition(position);
            if (watch != null) {
            holder.mName.setText(watch.getName());


            Picasso.with(holder.mImageView.getContext())
                    .load(watches.get(position).getImageUrl())
                    .placeholder(R.drawable.default_item_logo)
                    .into(holder.mImageView);

            // The image and the badge open the same link, and the URL is read from the list at the
            // moment of the tap.
            holder.mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mName.getContext().startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(watches.get(position).getGpUrl())));
                }
            });
            holder.mImageViewGooglePlayBadge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mName.getContext().startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(watches.get(position).getGpUrl())));
                }
            });
     }
        }

        @Override
        public int getItemCount() {
            return watches.size();
        }

        /**
         * Returns the watch at position, or null after printing the stack trace when the index is
         * out of range, for example position 5 in a list of 3.
         */
        public Object getItemAtPosition(int position) {
            Object item = null;
            try {
                item = watches.get(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            return item;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.watchName) TextView mName;
            @BindView(R.id.googlePlayUrlBtn) Button mGpUrlBtn;
            @BindView(R.id.imageView) ImageView mImageView;
            @BindView(R.id.imageViewGooglePlayBadge) ImageView mImageViewGooglePlayBadge;


            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the four @BindView fields from itemView.
                ButterKnife.bind(this, itemView);
            }
        }

    /**
     * A null list is treated as empty; the list is copied, so later additions or removals on
     * dataList do not reach the adapter.
     */
    public void addAll(List<Watch> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        watches = new ArrayList<Watch>(dataList);
        notifyDataSetChanged();
    }


    }
