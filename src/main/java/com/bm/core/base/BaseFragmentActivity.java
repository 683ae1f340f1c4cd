/*
 * Swaps fragments inside the container R.id.fl_main_content, which must exist in the view tree set
 * up by the subclass's layout. Navigation either replaces the container's fragment or hides and
 * shows already added fragments, optionally recording the change on the back stack. The back stack
 * methods pop single entries or the whole stack.
 */
package com.bm.core.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.gallavex.bjsubway.R;

import java.util.List;

/**
 * 描述：界面基类，只封装一些基础的方法和操作
 */
public class BaseFragmentActivity extends BaseActivity {

    /**
     * 替换Fragment
     */
    public void changeFragment(Fragment fragment) {
        changeFragment(fragment, false);
    }

    /**
     * 替换Fragment
     */
    public void changeFragment(Fragment fragment, boolean canBack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_main_content, fragment);
        // Without back navigation the whole back stack is cleared, so pressing back after this
        // change does not return to earlier fragments.
        if (canBack)
            transaction.addToBackStack(null);
        else
            clearAllBackFragment();
        //这种不会出现异常
        transaction.commitAllowingStateLoss();
    }

    /**
     * 替换Fragment
     */
    public void changeFragment(Fragment currentFg, Fragment newFg, boolean canBack, boolean isRefresh) {
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // Replace removes the container's current fragments, while the hide/show branch keeps
        // every added fragment and its view alive for fast switching.
        if (isRefresh) {
            transaction.replace(R.id.fl_main_content, newFg);
        } else {
            // 隐藏当前的fragment
            if (currentFg != null)
                transaction.hide(currentFg);
            // 判断此fragment是否已经添加
            if (!newFg.isAdded()) {// 没添加
                // 向Activity中添加一个fragment
                transaction.add(R.id.fl_main_content, newFg);
                // 添加完后还需要显示出来
                transaction.show(newFg);
            } else {// 显示
                transaction.show(newFg);
            }
        }
        if (canBack)
            transaction.addToBackStack(null);
        // 提交修改
        transaction.commitAllowingStateLoss();
    }

    /**
     * 返回Fragment
     */
    public void backFragment() {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack();

    }

    /**
     * 删除本界面所有后退Fragment
     */
    public void clearAllBackFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // A null name together with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * 获取集合大小
     */
    public int getFragmentCount() {
        FragmentManager fm = getSupportFragmentManager();
        // The list may be null, which counts as 0; it holds every fragment the manager knows, not
        // only those in fl_main_content.
        List<Fragment> fgList = fm.getFragments();
        int count = 0;
        if (fgList != null)
            count = fgList.size();
        return count;
    }
}
