/*
 * Stand-in for the indexable RecyclerView library (me.yokeyword.indexablerv), which no registry
 * here serves: only the members the app calls, written for this project.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the entities given to setDatas grouped under their index letter: a title row for each
 * letter, A to Z and then "#", followed by its content rows.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemContentLongClickListener<T> {
        boolean onItemLongClick(View v, int originalPosition, int currentPosition, T entity);
    }

    private List<T> datas = new ArrayList<>();
    /**
     * One entry a row: a String for a title row, an Integer (the position in datas) for a content
     * row.
     */
    private final List<Object> rows = new ArrayList<>();
    private OnItemContentClickListener<T> clickListener;
    private OnItemContentLongClickListener<T> longClickListener;
    int compareMode = IndexableLayout.COMPARE_FIRST_LETTER;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        this.datas = datas;
        regroup();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        clickListener = listener;
    }

    public void setOnItemContentLongClickListener(OnItemContentLongClickListener<T> listener) {
        longClickListener = listener;
    }

    static String indexOf(IndexableEntity entity) {
        String field = entity.getFieldIndexBy();
        char first = field == null || field.isEmpty() ? '#' : Character.toUpperCase(field.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    void regroup() {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            order.add(i);
        }
        // A stable sort: equal keys keep the order in which setDatas got them.
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                String indexA = indexOf(datas.get(a));
                String indexB = indexOf(datas.get(b));
                if (!indexA.equals(indexB)) {
                    return indexA.equals("#") ? 1 : indexB.equals("#") ? -1 : indexA.compareTo(indexB);
                }
                if (compareMode != IndexableLayout.COMPARE_WHOLE_FIELD) {
                    return 0;
                }
                return String.valueOf(datas.get(a).getFieldIndexBy()).compareToIgnoreCase(String.valueOf(datas.get(b).getFieldIndexBy()));
            }
        });
        rows.clear();
        String title = null;
        for (Integer position : order) {
            String index = indexOf(datas.get(position));
            if (!index.equals(title)) {
                title = index;
                rows.add(title);
            }
            rows.add(position);
        }
        notifyDataSetChanged();
    }

    /**
     * The index title of the given row, or of the content row's group.
     */
    String titleAt(int row) {
        Object item = rows.get(row);
        return item instanceof String ? (String) item : indexOf(datas.get((Integer) item));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return onCreateTitleViewHolder(parent);
        }
        final RecyclerView.ViewHolder holder = onCreateContentViewHolder(parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (clickListener != null && current != RecyclerView.NO_POSITION) {
                    int original = (Integer) rows.get(current);
                    clickListener.onItemClick(v, original, current, datas.get(original));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int current = holder.getAdapterPosition();
                if (longClickListener == null || current == RecyclerView.NO_POSITION) {
                    return false;
                }
                int original = (Integer) rows.get(current);
                return longClickListener.onItemLongClick(v, original, current, datas.get(original));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = rows.get(position);
        if (item instanceof String) {
            onBindTitleViewHolder(holder, (String) item);
        } else {
            onBindContentViewHolder(holder, datas.get((Integer) item));
        }
    }
}
