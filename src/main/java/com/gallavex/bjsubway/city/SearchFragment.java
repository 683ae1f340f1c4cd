/*
 * Filters a station list by the typed text and shows the matching names. Both bindDatas() and
 * bindQueryText() rerun filter(), which rebuilds results and, once the view exists, the adapter
 * rows in the same order. A tap finds its station by position in results. The caller sets type
 * before a tap happens: type 0 hands the station back as the activity result and closes the
 * activity, and any other value opens the station's page.
 */
package com.gallavex.bjsubway.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavex.bjsubway.R;
import com.gallavex.bjsubway.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Station search inside the station list: shows the stations whose name contains the typed text.
 * Type 0 returns the tapped station to the caller of the activity; type 1 opens its page.
 */
public class SearchFragment extends Fragment {
    /**
     * Defaults to 0 when setType() is never called, so a tap then returns the station to the
     * caller.
     */
    private int type;
    private List<CityEntity> datas = new ArrayList<>();
    /**
     * Kept in the same order as the adapter rows, so a tapped row's position is also its index
     * here.
     */
    private List<CityEntity> results = new ArrayList<>();
    private String queryText = "";
    private ArrayAdapter<String> adapter;
    private TextView emptyTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_city, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_search_city);
        emptyTv = (TextView) view.findViewById(R.id.tv_search_city_empty);
        adapter = new ArrayAdapter<>(getActivity(), R.layout.item_search_city);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                onPick(results.get(position));
            }
        });
        // The data or query may have been bound before the view existed, and this call shows any
        // results computed then.
        filter();
        return view;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void bindDatas(List<CityEntity> list) {
        // The caller's list is stored by reference, not copied; a null list is treated as empty.
        datas = list == null ? new ArrayList<CityEntity>() : list;
        filter();
    }

    public void bindQueryText(String text) {
        // Surrounding spaces are trimmed, so a query of only spaces acts as empty and matches
        // nothing.
        queryText = text == null ? "" : text.trim();
        filter();
    }

    private void filter() {
        results.clear();
        // An empty query yields no results at all rather than every station. Otherwise matching is
        // a case-sensitive substring test: query "ab" keeps "xaby" but not "a b".
        if (queryText.length() > 0) {
            for (CityEntity entity : datas) {
                if (entity.getName() != null && entity.getName().contains(queryText)) {
                    results.add(entity);
                }
            }
        }
        // Called before onCreateView, only results is updated; the rows are filled later by the
        // call in onCreateView.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (CityEntity entity : results) {
            adapter.add(entity.getName());
        }
        // The empty hint shows only when something was typed and nothing matched, so it stays
        // hidden on an empty query.
        emptyTv.setVisibility(results.isEmpty() && queryText.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void onPick(CityEntity entity) {
        Activity activity = getActivity();
        if (type == 0) {
            // The result reuses the activity's own launching intent, so any extras it already
            // carried are returned as well.
            Intent intent = activity.getIntent();
            intent.putExtra("name", entity.getName());
            intent.putExtra("id", entity.getStationId());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("title", entity.getName());
            intent.putExtra("id", entity.getStationId());
            intent.putExtra("web", 5);
            intent.putExtra("ar", entity.isHasAr());
            startActivity(intent);
        }
    }
}
