package com.milavan.sdk.common.base.MTSimpleAdapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;
import com.milavan.sdk.common.base.MTSimpleAdapter.provider.ViewProvider;
import com.milavan.sdk.common.base.MTSimpleAdapter.viewholder.ViewHolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are shown by providers, one per bean class; while loading, and when the
 * list is empty, a single row of the loading or empty provider (or the empty text) is shown.
 */
public class RecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int TYPE_LOADING = -1;
    private static final int TYPE_EMPTY = -2;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<T> list;
    private final List<ViewProvider> providers = new ArrayList<>();
    private final List<Class<?>> beanClasses = new ArrayList<>();
    private ViewProvider emptyProvider;
    private ViewProvider loadingProvider;
    private CharSequence emptyText;
    private boolean loading;
    private OnItemClickListener onItemClickListener;

    public RecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list != null ? list : new ArrayList<T>();
    }

    /**
     * Shows the rows of the bean class that the provider class is declared for.
     */
    public void addProvider(Class<? extends ViewProvider> providerClass) {
        providers.add(newProvider(providerClass));
        beanClasses.add(beanClassOf(providerClass));
    }

    public void setEmptyProvider(Class<? extends ViewProvider> providerClass) {
        emptyProvider = newProvider(providerClass);
    }

    public void setLoadingProvider(Class<? extends ViewProvider> providerClass) {
        loadingProvider = newProvider(providerClass);
    }

    public void setEmptyText(CharSequence emptyText) {
        this.emptyText = emptyText;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public void addItem(int position, T item) {
        boolean placeholder = showsPlaceholder();
        list.add(position, item);
        if (placeholder) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position);
        }
    }

    public void remove(int position) {
        list.remove(position);
        if (showsPlaceholder()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    public void clearAndAddAll(List<? extends T> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    private boolean showsPlaceholder() {
        return loading || (list.isEmpty() && (emptyProvider != null || emptyText != null));
    }

    @Override
    public int getItemCount() {
        return showsPlaceholder() ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (loading) {
            return TYPE_LOADING;
        }
        if (list.isEmpty()) {
            return TYPE_EMPTY;
        }
        Class<?> itemClass = list.get(position).getClass();
        for (int i = 0; i < beanClasses.size(); i++) {
            if (beanClasses.get(i).isAssignableFrom(itemClass)) {
                return i;
            }
        }
        throw new IllegalStateException("no provider for " + itemClass.getName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewProvider provider = providerFor(viewType);
        if (provider == null) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new ViewHolder(text);
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(provider.getLayoutId(), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        ViewProvider provider = providerFor(viewType);
        if (provider == null) {
            ((TextView) holder.itemView).setText(viewType == TYPE_EMPTY ? emptyText : null);
            return;
        }
        IItemBean bean = viewType < 0 ? null : (IItemBean) list.get(position);
        provider.bindView(context, holder, position, bean);
        if (viewType >= 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(adapterPosition);
                    }
                }
            });
        }
    }

    private ViewProvider providerFor(int viewType) {
        if (viewType == TYPE_LOADING) {
            return loadingProvider;
        } else if (viewType == TYPE_EMPTY) {
            return emptyProvider;
        }
        return providers.get(viewType);
    }

    private static ViewProvider newProvider(Class<? extends ViewProvider> providerClass) {
        try {
            return providerClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + providerClass.getName(), e);
        }
    }

    private static Class<?> beanClassOf(Class<?> providerClass) {
        for (Class<?> z = providerClass; z != null && z != Object.class; z = z.getSuperclass()) {
            for (Type type : z.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ViewProvider.class) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    } else if (arg instanceof ParameterizedType) {
                        return (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                }
            }
        }
        return Object.class;
    }
}
