// Stand-in for the paging list's adapter base: d() is called for the page that comes to rest, and for the first page once laid out.
package com.lmx.library.media;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class b<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private int current = RecyclerView.NO_POSITION;

    public abstract void d(int position, View itemView);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) select(rv);
            }
        });
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (current == RecyclerView.NO_POSITION) select(recyclerView);
        });
    }

    private void select(RecyclerView rv) {
        LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
        int position = manager.findFirstCompletelyVisibleItemPosition();
        if (position != RecyclerView.NO_POSITION && position != current) {
            current = position;
            d(position, manager.findViewByPosition(position));
        }
    }
}
