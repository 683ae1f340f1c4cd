/*
 * Supplies item views for an indexable RecyclerView of CityEntity rows. Index headers show their
 * title string, and content rows show the entity name plus up to three line badges. The overridden
 * create and bind hooks are invoked by the IndexableAdapter base; this class only inflates
 * layouts, caches child views in IndexVH and ContentVH, and fills them. Badges come from the
 * entity's comma-separated exchange-line string, and setImageview turns each line id into a
 * background drawable.
 */
package com.gallavex.bjsubway.city;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavex.bjsubway.R;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityAdapter extends IndexableAdapter<CityEntity> {
    /**
     * Built once from the constructor's context and reused for every header and row that gets
     * inflated.
     */
    private LayoutInflater mInflater;

    public CityAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
        View view = mInflater.inflate(R.layout.item_index_city, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_city, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ContentVH vh = (ContentVH) holder;
        vh.tv.setText(entity.getName());

        // TextUtils.isEmpty is true for both null and "", so a row with no exchange line hides all
        // three badges.
        if (!TextUtils.isEmpty(entity.getExchangeLine())) {
            // The string is split on commas without trimming, so "1,4" gives ["1","4"] but "1, 4"
            // gives ["1"," 4"], and " 4" matches no case in setImageview.
            String[] split = entity.getExchangeLine().split(",");
            if (split.length == 1) {
                vh.iv_line_1.setVisibility(View.VISIBLE);
                setImageview(split[0], vh.iv_line_1);

                // Holders are recycled, so badges a previous row left visible must be hidden
                // explicitly.
                vh.iv_line_2.setVisibility(View.GONE);
                vh.iv_line_4.setVisibility(View.GONE);

            } else if (split.length == 2) {
                setImageview(split[1], vh.iv_line_1);
                setImageview(split[0], vh.iv_line_2);
                vh.iv_line_1.setVisibility(View.VISIBLE);
                vh.iv_line_2.setVisibility(View.VISIBLE);
                vh.iv_line_4.setVisibility(View.GONE);

            } else if (split.length == 3) {
                // Three ids also fill in reverse: for "2,5,10", iv_line_1 gets 10, iv_line_2 gets
                // 5 and iv_line_4 gets 2.
                setImageview(split[2], vh.iv_line_1);
                setImageview(split[1], vh.iv_line_2);
                setImageview(split[0], vh.iv_line_4);

                vh.iv_line_1.setVisibility(View.VISIBLE);
                vh.iv_line_2.setVisibility(View.VISIBLE);
                vh.iv_line_4.setVisibility(View.VISIBLE);
            } else {
                // Four or more ids hide every badge instead of showing the first three.
                vh.iv_line_1.setVisibility(View.GONE);
                vh.iv_line_2.setVisibility(View.GONE);
                vh.iv_line_4.setVisibility(View.GONE);
            }
        } else {
            vh.iv_line_1.setVisibility(View.GONE);
            vh.iv_line_2.setVisibility(View.GONE);
            vh.iv_line_4.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the drawable as the view's background and leaves visibility to the caller. An id with
     * no case, such as "3", leaves whatever background the view already had.
     */
    private void setImageview(String lineId, ImageView view) {
        switch (lineId) {
            case "1":
                view.setBackgroundResource(R.drawable.line_1);
                break;
            case "2":
                view.setBackgroundResource(R.drawable.line_2);
                break;
            case "4":
                view.setBackgroundResource(R.drawable.line_4);
                break;
            case "5":
                view.setBackgroundResource(R.drawable.line_5);
                break;
            case "6":
                view.setBackgroundResource(R.drawable.line_6);
                break;
            case "7":
                view.setBackgroundResource(R.drawable.line_7);
                break;
            case "8":
                view.setBackgroundResource(R.drawable.line_8);
                break;
            case "9":
                view.setBackgroundResource(R.drawable.line_9);
                break;
            case "10":
                view.setBackgroundResource(R.drawable.line_10);
                break;
            case "13":
                view.setBackgroundResource(R.drawable.line_13);
                break;
            case "14":
                view.setBackgroundResource(R.drawable.line_14);
                break;
            case "15":
                view.setBackgroundResource(R.drawable.line_15);
                break;
            case "16":
                view.setBackgroundResource(R.drawable.line_16);
                break;
            // Cases 30 to 37 use drawables named by letters rather than by the id number.
            case "30":
                view.setBackgroundResource(R.drawable.line_dx);
                break;
            case "31":
                view.setBackgroundResource(R.drawable.line_bt);
                break;
            case "32":
                view.setBackgroundResource(R.drawable.line_fs);
                break;
            case "33":
                view.setBackgroundResource(R.drawable.line_cp);
                break;
            case "34":
                view.setBackgroundResource(R.drawable.line_yz);
                break;
            case "37":
                view.setBackgroundResource(R.drawable.line_jc);
                break;
            case "38":
                view.setBackgroundResource(R.drawable.line_14);
                break;
        }
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        /**
         * Caches tv_index so binding a header needs no lookup.
         */
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tv;
        /**
         * The three badge views are found once when the holder is created and reused on every
         * bind.
         */
        ImageView iv_line_1,iv_line_2,iv_line_4;



        public ContentVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_name);
            iv_line_1 = (ImageView) itemView.findViewById(R.id.iv_line_1);
            iv_line_2 = (ImageView) itemView.findViewById(R.id.iv_line_2);
            iv_line_4 = (ImageView) itemView.findViewById(R.id.iv_line_4);
        }
    }
}
