/*
 * Abstract Fragment base; subclasses implement ScrollableHelper.ScrollableContainer.
 */
package com.bm.core.base;

import android.support.v4.app.Fragment;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer{
}
