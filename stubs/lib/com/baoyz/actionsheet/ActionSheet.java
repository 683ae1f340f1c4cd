// Stands in for baoyz ActionSheet (not served by any registry): a bottom sheet of buttons with a cancel
// button, shown as a support DialogFragment.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private String mCancelTitle;
    private String[] mOtherTitles;
    private boolean mCancelableOutside;
    private ActionSheetListener mListener;
    private boolean mCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    /**
     * Unlike the ActionSheet library, which styles its sheet from theme attributes and slides it
     * in from the bottom, this stub builds plain Buttons in an untitled Dialog pinned to the
     * bottom, with no animation or styling. Its titles live only in fields set by Builder.show(),
     * not in fragment arguments, so a sheet the FragmentManager recreates comes back without them.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout sheet = new LinearLayout(getActivity());
        sheet.setOrientation(LinearLayout.VERTICAL);
        if (mOtherTitles != null) {
            for (int i = 0; i < mOtherTitles.length; i++) {
                final int index = i;
                sheet.addView(button(mOtherTitles[i], new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCancel = false;
                        dismiss();
                        if (mListener != null) {
                            mListener.onOtherButtonClick(ActionSheet.this, index);
                        }
                    }
                }));
            }
        }
        sheet.addView(button(mCancelTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        dialog.setContentView(sheet);
        dialog.setCanceledOnTouchOutside(mCancelableOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private Button button(String title, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(title);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, mCancel);
        }
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private String mCancelTitle = "取消";
        private String[] mOtherTitles;
        private boolean mCancelableOutside;
        private ActionSheetListener mListener;

        Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet();
            sheet.mCancelTitle = mCancelTitle;
            sheet.mOtherTitles = mOtherTitles;
            sheet.mCancelableOutside = mCancelableOutside;
            sheet.mListener = mListener;
            sheet.show(mFragmentManager, "actionSheet");
            return sheet;
        }
    }
}
