// Stands in for ConvenientBanner's page click listener type (the library is not served; the banner is the app's own).
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
