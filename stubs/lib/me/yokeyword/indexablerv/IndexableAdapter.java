// Stands in for the indexablerecyclerview library (1.0.x, not served): the items of an IndexableLayout,
// sorted by the Latin spelling of their index text and grouped by its first letter ("#" for the rest).
package me.yokeyword.indexablerv;

import android.icu.text.Transliterator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }

    public interface IndexCallback<T> {
        void onFinished(List<T> datas);
    }

    private static Transliterator latin;

    List<T> mDatas = new ArrayList<>();
    final Map<T, Integer> mOriginal = new IdentityHashMap<>();
    final Map<T, String> mGroup = new IdentityHashMap<>();
    OnItemContentClickListener<T> mContentListener;
    OnItemTitleClickListener mTitleListener;
    IndexableLayout mLayout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentListener = listener;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        mTitleListener = listener;
    }

    /**
     * Unlike indexablerecyclerview, which converts and sorts off the main thread and reports
     * later, this stub does the transliteration and sort on the caller's thread. It refreshes the
     * layout and calls onFinished before setDatas returns.
     */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        final Map<T, String> keys = new IdentityHashMap<>();
        mOriginal.clear();
        mGroup.clear();
        List<T> sorted = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            T t = datas.get(i);
            String pinyin = pinyin(t.getFieldIndexBy());
            t.setFieldPinyinIndexBy(pinyin);
            String group = index(pinyin);
            keys.put(t, (group.equals("#") ? "\uffff" : "") + pinyin);
            mGroup.put(t, group);
            mOriginal.put(t, i);
            sorted.add(t);
        }
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return keys.get(a).compareTo(keys.get(b));
            }
        });
        mDatas = sorted;
        if (mLayout != null) {
            mLayout.refresh();
        }
        if (callback != null) {
            callback.onFinished(sorted);
        }
    }

    /** The Latin spelling of a text, upper case (Chinese characters by their pinyin). */
    private static synchronized String pinyin(String text) {
        if (text == null) {
            return "";
        }
        if (latin == null) {
            latin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return latin.transliterate(text).toUpperCase(Locale.US).trim();
    }

    /** The group letter of a spelling: its first letter A-Z, or "#". */
    private static String index(String pinyin) {
        char c = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
