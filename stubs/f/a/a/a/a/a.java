// Stand-in for the list adapter base: one row layout over a list, an empty view, item taps.
package f.a.a.a.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import f.a.a.a.a.c.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Supports plain rows, one empty view and item taps only. The library's adapter also offers
 * headers, footers, load-more and item animations.
 */
public abstract class a<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int EMPTY = -1;
    private final int layoutId;
    private List<T> data;
    private int emptyLayoutId;
    private d_2 listener;

    public a(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(VH holder, T item);

    public void I(int layoutId) {
        emptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    public void P(d_2 listener) {
        this.listener = listener;
    }

    public T w(int position) {
        return data.get(position);
    }

    public void L(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        return data.isEmpty() && emptyLayoutId != 0;
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showEmpty() ? EMPTY : 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == EMPTY ? emptyLayoutId : layoutId, parent, false);
        VH holder = (VH) new RecyclerView.ViewHolder(view) {
        };
        if (viewType != EMPTY) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.c(this, v, holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (getItemViewType(position) != EMPTY) {
            convert(holder, data.get(position));
        }
    }
}
