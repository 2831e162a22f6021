/*
 * Shows a CustomDialog built from the item_custompopwindow_user layout, and makes that layout's
 * item_custompopwindow_btn close it. The dialog is kept in a static field, so each showDialog call
 * replaces the dialog that setOnTouchOutside and the static closeDialog act on. The inflated view
 * belongs to the instance. setOnTouchOutside does nothing until showDialog has run, and
 * findViewById returns null until then.
 */
package com.cysano.framework.guide;

import android.app.Activity;
import android.view.View;

import com.example.zngkdt.R;

/**
 * main主界面弹出框
 *
 */
public class MyFavDialog {
    private View view;

    /**
     * Shared by all instances; closeDialog sets it back to null after a successful cancel, so a
     * repeated close does nothing.
     */
    private static CustomDialog dialog;

    /**
     * 绘制popwindow布局
     */
    @SuppressWarnings("deprecation")
    public void showDialog(Activity context, int layoutStyle, int width,
                           int height) {
        dialog = new CustomDialog(context, R.style.TANUNCStyle, layoutStyle, width, height);
        view = View.inflate(context,
                R.layout.item_custompopwindow_user, null);
        dialog.setView(view);
        dialog.show();
        setOnDissMissListener(view.findViewById(R.id.item_custompopwindow_btn));

    }

    /**
     * 调节弹出框背景的点击事件
     */
    public void setOnTouchOutside(boolean boo) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(boo);
        }
    }

    /**
     * 绑定控件ID
     */
    public View findViewById(int id) {
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    /**
     * 确定控件事件
     */
    public void setOnDissMissListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                closeDialog();
            }
        });
    }

    /**
     * 取消弹出框
     */
    public static void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                // An IllegalArgumentException from cancel is ignored, and in that case the field
                // keeps its reference.
                dialog.cancel();
                dialog = null;
            } catch (IllegalArgumentException e) {
            }
        }
    }

}
