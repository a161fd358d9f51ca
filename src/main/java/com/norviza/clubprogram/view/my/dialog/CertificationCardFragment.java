/*
 * A CommonDialogFragment preset with the real-name prompt, a "去认证" button with background 0 (none)
 * and the default cancel button; only confirm reaches the callback.
 */
package com.norviza.clubprogram.view.my.dialog;

/** Prompt before cash-out: real-name verification comes first; "去认证" reports onConfirm. */
public class CertificationCardFragment extends CommonDialogFragment {

    public CertificationCardFragment() {
        super("提现前需先完成实名认证", "去认证", 0);
    }

    public void setOnCertificationCallback(OnCertificationCallback callback) {
        // Overwrites any listener set before; closing without confirming does nothing.
        setListener(new CommonDialogListener() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onConfirm();
                }
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    public interface OnCertificationCallback {
        void onConfirm();
    }
}
