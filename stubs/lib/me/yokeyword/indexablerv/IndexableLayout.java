// Stands in for the indexablerecyclerview library (1.0.x, not served): a list of the adapter's items under
// their group letters, header groups first, with a letter bar on the right that jumps to a group.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    /** One row: a group title (entity null) or an item. */
    private static class Row {
        String title;
        IndexableEntity entity;
        int original;
    }

    private final RecyclerView mRecycler;
    private final LinearLayoutManager mLayoutManager;
    private final LinearLayout mBar;
    private final List<Row> mRows = new ArrayList<>();
    private final List<SimpleHeaderAdapter> mHeaders = new ArrayList<>();
    private IndexableAdapter mAdapter;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecycler = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(mLayoutManager);
        addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBar = new LinearLayout(context);
        mBar.setOrientation(LinearLayout.VERTICAL);
        addView(mBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        mRecycler.setAdapter(new RowAdapter());
    }

    public void setAdapter(IndexableAdapter adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        refresh();
    }

    public void addHeaderAdapter(SimpleHeaderAdapter header) {
        mHeaders.add(header);
        refresh();
    }

    // Unlike indexablerecyclerview, this stub has no group title pinned to the top while scrolling
    // and no letter overlay on touch. Its bar holds one tappable letter per group present, header
    // groups first, rebuilt on each refresh.
    void refresh() {
        mRows.clear();
        mBar.removeAllViews();
        for (SimpleHeaderAdapter h : mHeaders) {
            addGroup(h.mIndex, h.mTitle);
            for (Object e : h.mDatas) {
                addItem((IndexableEntity) e, -1);
            }
        }
        if (mAdapter != null) {
            String group = null;
            for (Object o : mAdapter.mDatas) {
                IndexableEntity e = (IndexableEntity) o;
                String index = (String) mAdapter.mGroup.get(e);
                if (!index.equals(group)) {
                    group = index;
                    addGroup(index, index);
                }
                addItem(e, (Integer) mAdapter.mOriginal.get(e));
            }
        }
        mRecycler.getAdapter().notifyDataSetChanged();
    }

    private void addGroup(String index, String title) {
        Row row = new Row();
        row.title = title;
        final int position = mRows.size();
        mRows.add(row);
        if (index == null || index.isEmpty()) {
            return;
        }
        TextView letter = new TextView(getContext());
        letter.setText(index);
        letter.setTextColor(0xFF1A6FB5);
        letter.setGravity(Gravity.CENTER);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        letter.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        letter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        mBar.addView(letter);
    }

    private void addItem(IndexableEntity entity, int original) {
        Row row = new Row();
        row.entity = entity;
        row.original = original;
        mRows.add(row);
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).entity == null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == TYPE_TITLE ? mAdapter.onCreateTitleViewHolder(parent)
                    : mAdapter.onCreateContentViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            Row row = mRows.get(position);
            if (row.entity == null) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
            } else {
                mAdapter.onBindContentViewHolder(holder, row.entity);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current < 0 || mAdapter == null) {
                        return;
                    }
                    Row r = mRows.get(current);
                    if (r.entity == null && mAdapter.mTitleListener != null) {
                        mAdapter.mTitleListener.onItemClick(v, current, r.title);
                    } else if (r.entity != null && mAdapter.mContentListener != null) {
                        mAdapter.mContentListener.onItemClick(v, r.original, current, r.entity);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter == null ? 0 : mRows.size();
        }
    }
}
