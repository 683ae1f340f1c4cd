/*
 * Collects a start and an end place for a route search, offers a history list for each field, and
 * opens SearchRouteDetailActivity with both texts. The two histories are kept apart under the
 * "start" and "end" preferences as "--"-joined strings of up to five entries, and are cached in
 * the `start` and `end` fields. Giving focus to a field rebuilds the shared rvList adapter from
 * that field's history, and tapping a row fills that field. Losing focus empties the list. Swap
 * icons exchange the two texts, and the search button updates both histories before opening the
 * next screen.
 */
package com.gallavex.bjsubway.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anthony.rvhelper.adapter.CommonAdapter;
import com.anthony.rvhelper.adapter.MultiItemTypeAdapter;
import com.anthony.rvhelper.base.ViewHolder;
import com.bm.core.base.BaseActivity;
import com.bm.core.util.SharePreferenceUtil;
import com.bm.core.util.ToastUtil;
import com.gallavex.bjsubway.R;

import java.util.ArrayList;

public class SearchRouteActivity extends BaseActivity {

    @BindView(R.id.et_start)
    EditText etStart;
    @BindView(R.id.et_end)
    EditText etEnd;
    @BindView(R.id.iv_11)
    ImageView iv11;
    @BindView(R.id.iv_22)
    ImageView iv22;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_route);
        // The binder returned is kept in `unbinder`, a field that BaseActivity provides.
        unbinder = ButterKnife.bind(this);
        initStateBar(R.color.bg_backg_color);
        initViews();
        initData();
        setListener();
    }

    /**
     * Start-field history as last read from or written to preferences; focus changes show it
     * without reading preferences again.
     */
    private String start;

    private String end;
    private CommonAdapter adapter;

    private void setListener() {

        etStart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus rebuilds the list from the cached `start` history and hides the swap icon
                // iv1 while the field is being edited.
                if (hasFocus) {
                    showList(etStart, start);
                    iv1.setVisibility(View.GONE);

                    String startText = etStart.getText().toString();
                    if (!TextUtils.isEmpty(startText)) {
                        iv11.setVisibility(View.VISIBLE);
                    } else {
                        iv11.setVisibility(View.GONE);
                    }
                    // Assigned again on every focus gain; clearing the text fires the text
                    // watcher, which hides iv11.
                    iv11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            etStart.setText("");
                        }
                    });
                }else{
                    iv1.setVisibility(View.VISIBLE);
                    iv11.setVisibility(View.GONE);
                    // Losing focus empties the shared adapter so the other field's history can
                    // take its place.
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Swaps the trimmed texts: start "A" and end "B" become start "B" and end "A". The cursor
        // moves to the end of etEnd, at index 1 here, and the length of the trimmed text always
        // fits the new content.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startText = etStart.getText().toString().trim();
                String endText = etEnd.getText().toString().trim();
                etStart.setText(endText);
                etEnd.setText(startText);
                etEnd.setSelection(startText.length());
                iv11.setVisibility(View.GONE);
            }
        });
        etEnd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Same steps as for the start field, but with the cached `end` history and the
                    // icons iv2 and iv22.
                    showList(etEnd, end);
                    iv2.setVisibility(View.GONE);

                    String endText = etEnd.getText().toString();
                    if (!TextUtils.isEmpty(endText)) {
                        iv22.setVisibility(View.VISIBLE);

                    } else {
                        iv22.setVisibility(View.GONE);

                    }
                    iv22.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            etEnd.setText("");

                        }
                    });
                }else{
                    iv2.setVisibility(View.VISIBLE);
                    iv22.setVisibility(View.GONE);
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startText = etStart.getText().toString().trim();
                String endText = etEnd.getText().toString().trim();
                etStart.setText(endText);
                etEnd.setText(startText);
                // Same swap as iv1, but the cursor goes to the end of etStart, the field whose
                // icon was tapped.
                etStart.setSelection(endText.length());
                iv22.setVisibility(View.GONE);

            }
        });

        etStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the start field has text; iv22 works the same
                // way for the end field.
                String startText = etStart.getText().toString();
                if (!TextUtils.isEmpty(startText)) {
                    iv11.setVisibility(View.VISIBLE);
                } else {
                    iv11.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etEnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String endText = etEnd.getText().toString();
                if (!TextUtils.isEmpty(endText)) {
                    iv22.setVisibility(View.VISIBLE);
                } else {
                    iv22.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViews() {
    }

    private void initData() {
        // Both histories are loaded, but only the start list is shown at launch; the end list
        // appears when etEnd gains focus.
        start = (String) SharePreferenceUtil.get(this, "start", "");
        end = (String) SharePreferenceUtil.get(this, "end", "");
        // With no start history the list is hidden, and it stays hidden even when a field later
        // gains focus.
        if (!TextUtils.isEmpty(start)) {
            showList(etStart, start);
        } else {
            rvList.setVisibility(View.GONE);
        }
    }

    private ArrayList<String> list;

    /**
     * `et` is captured when the adapter is built, so tapping a row fills the field that had focus
     * then. An empty history still gives one blank row, because "".split("--") yields a single
     * empty string.
     */
    private void showList(final EditText et, String history) {
        Log.e("aaaaa", history);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        final String[] split = history.split("--");
        // `list` is replaced on every call, and the click handler reads the field, so it always
        // uses the rows currently shown.
        list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            list.add(split[i]);
        }
        adapter = new CommonAdapter<String>(this, R.layout.item_search, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_text, s);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                et.setText(list.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                return false;
            }
        });

        rvList.setAdapter(adapter);
    }


    @OnClick({R.id.iv_1, R.id.iv_2, R.id.tv_search,R.id.iv_back1})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back1:
                finish();
                break;

            case R.id.tv_search:
                // Both fields must hold text other than spaces; otherwise a toast appears and
                // neither history changes.
                if (TextUtils.isEmpty(etStart.getText().toString().trim()) || TextUtils.isEmpty(etEnd.getText().toString().trim())) {

                    ToastUtil.show(this, "请输入您要搜索的内容!", 2000);
                    return;
                } else {
                    String startText = etStart.getText().toString().trim();
                    // Re-reads the stored history so the update builds on the saved value, then
                    // refreshes the `start` cache used on focus.
                    start = (String) SharePreferenceUtil.get(this, "start", "");
                    if (!TextUtils.isEmpty(start)) {
                        String[] split = start.split("--");
                        // `startStored` is true when the start text is already stored. A stored entry is
                        // neither moved to the front nor saved again.
                        startStored = false;
                        for (int i = 0; i < split.length; i++) {
                            if (split[i].equals(startText)) {
                                startStored = true;
                                break;
                            }
                        }

                        if (!startStored) {
                            // With five entries, the oldest is dropped before the new text goes in
                            // front: "e--d--c--b--a" plus "f" becomes "f--e--d--c--b".
                            if (split.length > 4) {//只储存前五个
                                start = start.substring(0, start.lastIndexOf("--"));
                            }
                            start = startText + "--" + start;

                            SharePreferenceUtil.put(this, "start", start);
                        }
                    } else {
                        // The first start text ever is stored alone, with no separator.
                        start = startText;
                        SharePreferenceUtil.put(this, "start", start);

                    }
                    String endText = etEnd.getText().toString().trim();
                    // The end history is updated only after the start history is saved; the two
                    // never affect each other.
                    end = (String) SharePreferenceUtil.get(this, "end", "");
                    if (!TextUtils.isEmpty(end)) {
                        String[] split = end.split("--");
                        // The end history follows the same rules as the start history, using
                        // `endStored`.
                        endStored = false;
                        for (int i = 0; i < split.length; i++) {
                            if (split[i].equals(endText)) {
                                endStored = true;
                                break;
                            }
                        }

                        if (!endStored) {
                            if (split.length > 4) {//只储存前五个
                                end = end.substring(0, end.lastIndexOf("--"));
                            }
                            end = endText + "--" + end;

                            SharePreferenceUtil.put(this, "end", end);
                        }
                    } else {
                        end = endText;
                        SharePreferenceUtil.put(this, "end", end);
                    }
                    // Runs whether or not either text was new, so repeated routes still open the
                    // detail screen.
                    doSearch(startText, endText);
                }
                break;
        }
    }

    /**
     * Set anew on each search and read only within that search's history update.
     */
    boolean startStored;
    boolean endStored;

    /**
     * Passes the trimmed texts under "start" and "end"; this screen does no route lookup itself.
     */
    private void doSearch(String startText, String endText) {
        Bundle b = new Bundle();
        b.putString("start", startText);
        b.putString("end", endText);
        openActivity(SearchRouteDetailActivity.class, b);

    }
}
