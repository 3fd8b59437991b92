/*
 * Stand-in for the indexable RecyclerView library (me.yokeyword.indexablerv), which no registry
 * here serves: only the members the app calls, written for this project.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A vertical list of an IndexableAdapter's title and content rows. With sticky headers on, the
 * index letter of the topmost row stays pinned above the list, in the overlay colour.
 */
public class IndexableLayout extends FrameLayout {

    /** Rows keep the order they were given in within their letter. */
    public static final int COMPARE_FIRST_LETTER = 0;
    /** Rows are sorted by their whole index field, ignoring case, within their letter. */
    public static final int COMPARE_WHOLE_FIELD = 1;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final TextView stickyHeader;
    private IndexableAdapter<?> adapter;
    private int compareMode = COMPARE_FIRST_LETTER;
    private boolean stickyEnable;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stickyHeader = new TextView(context);
        stickyHeader.setTextColor(Color.WHITE);
        stickyHeader.setPadding(32, 8, 32, 8);
        stickyHeader.setVisibility(GONE);
        addView(stickyHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                updateStickyHeader();
            }
        });
    }

    public void setAdapter(IndexableAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.compareMode = compareMode;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateStickyHeader();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setOverlayStyle_MaterialDesign(int color) {
        stickyHeader.setBackgroundColor(color);
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        if (adapter != null) {
            adapter.compareMode = mode;
            adapter.regroup();
        }
    }

    public void setStickyEnable(boolean enable) {
        stickyEnable = enable;
        updateStickyHeader();
    }

    private void updateStickyHeader() {
        int first = layoutManager.findFirstVisibleItemPosition();
        if (!stickyEnable || adapter == null || adapter.getItemCount() == 0) {
            stickyHeader.setVisibility(GONE);
            return;
        }
        stickyHeader.setText(adapter.titleAt(first == RecyclerView.NO_POSITION ? 0 : first));
        stickyHeader.setVisibility(VISIBLE);
    }
}
