// Stand-in for MultiType 1.x/2.x MultiTypeAdapter: a RecyclerView adapter that shows each item
// through the ItemViewProvider registered for its class.
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<?> items;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewProvider> providers = new ArrayList<>();

    public MultiTypeAdapter(List<?> items) {
        this.items = items;
    }

    public void register(Class<?> clazz, ItemViewProvider provider) {
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            providers.set(index, provider);
        } else {
            classes.add(clazz);
            providers.add(provider);
        }
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The view type is the index of the registered class: the item's own class first, else a superclass. */
    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = items.get(position).getClass();
        int index = classes.indexOf(clazz);
        for (int i = 0; index < 0 && i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) {
                index = i;
            }
        }
        if (index < 0) {
            throw new IllegalStateException("no ItemViewProvider registered for " + clazz.getName());
        }
        return index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return providers.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        providers.get(holder.getItemViewType()).onBindViewHolder(holder, items.get(position));
    }
}
