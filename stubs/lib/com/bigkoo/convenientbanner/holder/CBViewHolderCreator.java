// Stands in for ConvenientBanner's holder factory type (the library is not served; the banner is the app's own).
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
