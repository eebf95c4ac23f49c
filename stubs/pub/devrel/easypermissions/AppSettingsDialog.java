// Small working replacement for the runtime permissions helper: a dialog that explains why a
// permission is needed and opens the app's system settings page.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
    private final AlertDialog dialog;

    private AppSettingsDialog(final Activity activity, int title, int rationale) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Starts the settings screen with startActivity, so the caller gets no
                        // onActivityResult, unlike the library, which starts it for a result.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private int title;
        private int rationale;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(int rationale) {
            this.rationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            // Title and rationale stay 0 unless set and go to the dialog unchanged, while the
            // library fills in default texts.
            return new AppSettingsDialog(activity, title, rationale);
        }
    }
}
