// Small working replacement for the picker library: the dialog both pickers share, built in code:
// a row with cancel, title and submit, and below it a row of NumberPicker columns.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class BasePickerView {
    final Context context;
    final Dialog dialog;
    final LinearLayout columns;

    BasePickerView(Context context, String title, int titleSize, String cancel, String submit,
                   boolean outSideCancelable, boolean isDialog) {
        this.context = context;
        // A Dialog window is made even when isDialog is false. In that case the library instead
        // adds the picker panel to the activity's own decor view, so here the picker always gets a
        // window of its own.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        Button cancelButton = new Button(context);
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        Button submitButton = new Button(context);
        submitButton.setText(submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dialog.dismiss();
            }
        });
        top.addView(cancelButton);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submitButton);
        columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        root.addView(top);
        root.addView(columns);
        dialog.setContentView(root);
        if (!isDialog) {
            // Not a centred dialog: a full-width panel at the bottom of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Adds a column, followed by its label when the label is not empty. */
    NumberPicker addColumn(String label, int labelSize) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker);
        if (label != null && !label.isEmpty()) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelSize);
            columns.addView(labelView);
        }
        return picker;
    }

    abstract void onSubmit();

    public void show() {
        dialog.show();
    }
}
