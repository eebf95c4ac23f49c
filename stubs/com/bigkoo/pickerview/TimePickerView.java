// Small working replacement for the picker library: a date/time picker dialog with one NumberPicker
// per field chosen by setType, kept inside setRangDate, starting at setDate.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private Calendar current;

    TimePickerView(Builder b) {
        super(b.context, b.titleText, b.titleSize, b.cancelText, b.submitText, b.outSideCancelable, b.isDialog);
        builder = b;
        current = (Calendar) (b.date != null ? b.date : Calendar.getInstance()).clone();
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            if (!b.type[i]) continue;
            final int k = i;
            pickers[i] = addColumn(b.labels[i], b.contentSize);
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    change(FIELDS[k], newVal - offset(k));
                }
            });
        }
        refresh();
    }

    /** Months are shown 1 to 12. */
    private static int offset(int k) {
        return FIELDS[k] == Calendar.MONTH ? 1 : 0;
    }

    private void change(int field, int value) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        if (field != Calendar.DAY_OF_MONTH) {
            // Keep the day inside the new month instead of rolling over into the next one.
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, value);
        }
        clamp();
        refresh();
    }

    private void clamp() {
        if (current.before(builder.startDate)) current = (Calendar) builder.startDate.clone();
        if (current.after(builder.endDate)) current = (Calendar) builder.endDate.clone();
    }

    /** A field's bound is the range's own value while all larger fields equal the range's. */
    private int bound(int k, Calendar limit, boolean low) {
        for (int i = 0; i < k; i++) {
            if (current.get(FIELDS[i]) != limit.get(FIELDS[i])) {
                return low ? current.getActualMinimum(FIELDS[k]) : current.getActualMaximum(FIELDS[k]);
            }
        }
        return limit.get(FIELDS[k]);
    }

    private void refresh() {
        for (int k = 0; k < FIELDS.length; k++) {
            if (pickers[k] == null) continue;
            pickers[k].setMinValue(bound(k, builder.startDate, true) + offset(k));
            pickers[k].setMaxValue(bound(k, builder.endDate, false) + offset(k));
            pickers[k].setValue(current.get(FIELDS[k]) + offset(k));
            pickers[k].setWrapSelectorWheel(builder.cyclic);
        }
    }

    @Override
    void onSubmit() {
        // The date keeps the milliseconds of the Calendar it started from (setDate, the clock or a
        // range end). The library builds its date from a yyyy-MM-dd HH:mm:ss string, so its
        // milliseconds are zero.
        builder.listener.onTimeSelect(current.getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String cancelText = "取消";
        private String submitText = "确定";
        private String titleText = "";
        private int contentSize = 18;
        private int titleSize = 18;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private boolean isDialog;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private String[] labels = {"", "", "", "", "", ""};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            startDate = Calendar.getInstance();
            startDate.set(1900, 0, 1);
            endDate = Calendar.getInstance();
            endDate.set(2100, 11, 31);
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setContentSize(int size) {
            contentSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Labels always stand beside their column here. */
        public Builder isCenterLabel(boolean centerLabel) {
            // The flag is ignored here. In the library, true shows a label only beside the
            // selected item rather than on every row.
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
