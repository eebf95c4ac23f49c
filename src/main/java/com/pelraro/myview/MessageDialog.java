/*
 * Builds a themed dialog from a layout resource. The nested builder collects a title, a message
 * and two button texts as resource ids, plus a click listener for each button. create() inflates
 * R.layout.message_dialog, fills both TextViews and wires both buttons. Each button click calls
 * its DialogInterface listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, so callers
 * handle it like a standard dialog button. Nothing here dismisses the dialog; that is left to the
 * listener.
 */
package com.pelraro.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelraro.R;

/**
 * A dialog with a title, a message and a positive and a negative button, built by
 * MessageDialogBuilder from R.layout.message_dialog.
 */
public class MessageDialog extends Dialog {

    public MessageDialog(Context context) {
        // Passes R.style.my_dialog as the theme, so every dialog made here uses that style and not
        // the context's default dialog theme.
        super(context, R.style.my_dialog);
    }

    public static class MessageDialogBuilder {
        private final Context context;
        /**
         * These four hold string resource ids, not text, because create() passes them to
         * setText(int); each setter must be called with a real id before create().
         */
        private int title;
        private int content;
        private int positiveText;
        private int negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setTitle(int title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setContent(int content) {
            this.content = content;
            return this;
        }

        public MessageDialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public MessageDialogBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public MessageDialog create() {
            final MessageDialog dialog = new MessageDialog(context);
            dialog.setContentView(R.layout.message_dialog);
            ((TextView) dialog.findViewById(R.id.dialog_title_tv)).setText(title);
            ((TextView) dialog.findViewById(R.id.dialog_content_tv)).setText(content);
            // Both buttons are always set up, so setPositiveButton and setNegativeButton must both
            // have been called before create().
            setupButton(dialog, R.id.dialog_positive_btn, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            setupButton(dialog, R.id.dialog_negative_btn, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * Looks the button up in the dialog's content view, so it must run after setContentView.
         * The dialog, listener and which are captured final so that the anonymous click handler
         * can forward all three.
         */
        private void setupButton(final MessageDialog dialog, int id, int text,
                                 final DialogInterface.OnClickListener listener, final int which) {
            Button button = dialog.findViewById(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
