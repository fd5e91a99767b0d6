/*
 * Shows favorite phrases as a list that ends with one extra add row. The adapter owns its list:
 * bind replaces it wholesale, insert appends at the end, and remove deletes by usualId. insert and
 * remove send item-level notifications rather than a full refresh. Clicks go through three
 * optional listeners set on the adapter: content rows pass the clicked phrase, and the add row
 * passes nothing. View type depends on the list size, so the add row sits at the index equal to
 * the phrase count.
 */
package com.milavan.wireless.im.ui.phrase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.wireless.im.phrase.FavoritePhrase;
import com.milavan.wireless.im.ui.R;

import java.util.ArrayList;
import java.util.List;

public class PhraseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Control is the trailing add row; content is a phrase row.
     */
    private static final int CONTROL_VIEW_TYPE = 1;
    private static final int CONTENT_VIEW_TYPE = 2;

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    public void setOnContentLongClickListener(OnContentLongClickListener onContentLongClickListener) {
        this.onContentLongClickListener = onContentLongClickListener;
    }

    private PhraseAdapter.OnAddClickListener onAddClickListener;
    private PhraseAdapter.OnContentClickListener onContentClickListener;
    private PhraseAdapter.OnContentLongClickListener onContentLongClickListener;

    private final List<FavoritePhrase> datasource = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case CONTROL_VIEW_TYPE:
                View controlView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_phrase_item_add, parent, false);
                viewHolder = new AddView(controlView);
                break;
            // Any type other than the control type becomes a phrase row.
            default:
                View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_phrase_item, parent, false);
                viewHolder = new ContentView(normalView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only phrase rows are bound here; the add row keeps the text from its inflated layout.
        switch (getItemViewType(position)) {
            case CONTENT_VIEW_TYPE:
                FavoritePhrase phrase = datasource.get(position);
                ContentView view = (ContentView) holder;
                view.textView.setText(phrase.content);

                break;
        }
    }

    /**
     * Copies the given phrases and refreshes every row, including the add row.
     */
    public void bind(List<FavoritePhrase> list) {
        datasource.clear();
        datasource.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * Linear scan for the first phrase with a matching usualId. If none matches, i ends equal to
     * size and nothing changes. Example: ids [4, 7, 9] and remove(7) deletes index 1 and reports
     * row 1 removed, so the add row moves up.
     */
    public void remove(long usualId) {
        int i = 0;
        for (i = 0; i < datasource.size(); i++) {
            if (datasource.get(i).usualId == usualId) {
                break;
            }
        }

        if (i == datasource.size()) {
            return;
        }
        datasource.remove(i);
        notifyItemRemoved(i);
    }

    public void insert(FavoritePhrase phrase) {
        // The new phrase takes the old size as its index, which was the add row's position.
        // Reporting an insertion there pushes the add row down by one.
        int lastIndex = datasource.size();
        datasource.add(phrase);
        notifyItemInserted(lastIndex);
    }

    @Override
    public int getItemCount() {
        // Always at least one row, so an empty list shows only the add row.
        return datasource.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 phrases, positions 0–2 are phrase rows and position 3 is the add row.
        return position == datasource.size() ? CONTROL_VIEW_TYPE : CONTENT_VIEW_TYPE;
    }

    class ContentView extends RecyclerView.ViewHolder {

        public TextView textView;

        public ContentView(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition reflects pending inserts and removals and gives
                    // NO_POSITION when the row has no current position; such clicks are ignored.
                    // Phrase positions equal datasource indices because the add row comes last.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (null != onContentClickListener) {
                        FavoritePhrase myPhrase = datasource.get(position);
                        onContentClickListener.onClick(myPhrase);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    if (null != onContentLongClickListener) {
                        FavoritePhrase myPhrase = datasource.get(position);
                        onContentLongClickListener.onLongClick(v.getContext(), myPhrase);
                    }

                    // Returns false even after notifying the listener, so the long press is not
                    // reported as consumed.
                    return false;
                }
            });
        }

    }

    class AddView extends RecyclerView.ViewHolder {
        public TextView textView;

        public AddView(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
            // The listener sits on the inner text view, not the whole row, so only taps on that
            // text reach onAddClickListener.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null != onAddClickListener) {
                        onAddClickListener.onClick();
                    }

                }
            });
        }
    }

    public interface OnAddClickListener {
        void onClick();
    }

    public interface OnContentClickListener {
        void onClick(FavoritePhrase content);
    }

    /**
     * The long-click callback also receives the clicked row's context.
     */
    public interface OnContentLongClickListener {
        void onLongClick(Context context, FavoritePhrase content);
    }

}
