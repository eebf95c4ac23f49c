// Small working replacement for the picker library: a dialog of three linked NumberPicker columns
// (choosing in a column reloads the columns after it); submit reports the three positions.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    OptionsPickerView(Builder b) {
        super(b.context, b.titleText, 18, "取消", "确定", b.outSideCancelable, false);
        listener = b.listener;
        for (int i = 0; i < 3; i++) {
            final int level = i;
            pickers[i] = addColumn(null, 0);
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (level == 0) fill(pickers[1], options2.get(newVal));
                    if (level <= 1) fill(pickers[2], options3.get(pickers[0].getValue()).get(pickers[1].getValue()));
                }
            });
        }
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(pickers[0], options1);
        // This always shows three columns and reads element 0 of options2 and of options3, so both
        // must be non-null and non-empty. The library instead hides the second or third column
        // when its list is null.
        fill(pickers[1], options2.get(0));
        fill(pickers[2], options3.get(0).get(0));
    }

    /** Shows the items of one level in a column and selects the first. */
    private static void fill(NumberPicker picker, List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    @Override
    void onSubmit() {
        listener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        /** The system picker's own divider is kept. */
        public Builder setDividerColor(int color) {
            // Like the two setters after it, this ignores its argument, whereas the library
            // applies the colour or size to its wheels.
            return this;
        }

        /** The system picker's own text colour is kept. */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        /** The system picker's own text size is kept. */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
