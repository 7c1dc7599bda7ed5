/*
 * Click handler whose mode, fixed at construction, picks an action on the scan fragment. Mode 0
 * opens the chat screen with a fixed chat_identifier argument. Mode 1 assembles a barcode scan
 * Intent and starts it through the fragment's scanLauncher. Any other mode passes the click to
 * ScanQRFragment.onCancelClick.
 */
package app.scanqr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.barcode.ScanIntentBuilder;
import app.maps.Intrinsics;
import app.onboarding.BaseFlowFragment;

import com.bella.bellahealth.R;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.zalvavo.bellahealth.presentation.scanqr.ScanQRFragment;

import java.util.Arrays;
import java.util.Map;

public final class ScanQrClickListener implements View.OnClickListener {

    public final int mode;

    public final ScanQRFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                BaseFlowFragment fragment = this.fragment;
                int initialStep = ScanQRFragment.initialStep;
                Intrinsics.requireNonNullParam(fragment, "this$0");
                Bundle bundle = new Bundle();
                bundle.putString("chat_identifier", "testingStep4Two");
                // The bundle carries the chat_identifier value the chat destination reads, passed
                // through navigateSafelyWithArgs.
                fragment.navigateSafelyWithArgs(R.id.action_FragmentScanQr_to_chat_fragment, bundle);
                return;
            }
            case 1: {
                ScanQRFragment fragment = this.fragment;
                int initialStep = ScanQRFragment.initialStep;
                Intrinsics.requireNonNullParam(fragment, "this$0");
                // Scan options are first collected in the builder's extras map: beep off, a prompt
                // from string resources and a TIMEOUT value. They are copied onto the Intent
                // further down.
                ScanIntentBuilder integrator = new ScanIntentBuilder(fragment.requireActivity());
                integrator.extras.put("BEEP_ENABLED", Boolean.FALSE);
                String customMessage = fragment.getString(com.bella.bellahealth.R.string.msg_scan_qr_code);
                // The prompt is stored only when the resource lookup yields a non-null string.
                if (customMessage != null) {
                    integrator.extras.put("PROMPT_MESSAGE", customMessage);
                }
                integrator.formats = Arrays.asList(new String[0]);
                integrator.extras.put("TIMEOUT", 30000L);
                Activity activity = integrator.activity;
                // The scanner library's CaptureActivity is used only when no capture class was
                // already set on the builder.
                if (integrator.captureClass == null) {
                    integrator.captureClass = CaptureActivity.class;
                }
                Class captureClass = integrator.captureClass;
                Intent intentScan = new Intent(activity, captureClass);
                intentScan.setAction("com.google.zxing.client.android.SCAN");
                // formats is non-null here, so SCAN_FORMATS is always added, with entries
                // comma-joined: a list of a and b becomes "a,b".
                if (integrator.formats != null) {
                    StringBuilder joinedFormats = new StringBuilder();
                    for (String format : integrator.formats) {
                        if (joinedFormats.length() > 0) {
                            joinedFormats.append(',');
                        }
                        joinedFormats.append(format);
                    }
                    intentScan.putExtra("SCAN_FORMATS", joinedFormats.toString());
                }
                // CLEAR_TOP reuses a running capture activity and removes activities above it
                // rather than stacking a new copy.
                intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // Each extra goes through the putExtra overload for its runtime type, so TIMEOUT
                // is stored as a long and BEEP_ENABLED as a boolean; any other type is stored as
                // its toString text.
                for (Map.Entry<String, Object> entry : integrator.extras.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof Integer) {
                        intentScan.putExtra(key, (Integer) value);
                    } else if (value instanceof Long) {
                        intentScan.putExtra(key, (Long) value);
                    } else if (value instanceof Boolean) {
                        intentScan.putExtra(key, (Boolean) value);
                    } else if (value instanceof Double) {
                        intentScan.putExtra(key, (Double) value);
                    } else if (value instanceof Float) {
                        intentScan.putExtra(key, (Float) value);
                    } else if (value instanceof Bundle) {
                        intentScan.putExtra(key, (Bundle) value);
                    } else if (value instanceof int[]) {
                        intentScan.putExtra(key, (int[]) value);
                    } else if (value instanceof long[]) {
                        intentScan.putExtra(key, (long[]) value);
                    } else if (value instanceof boolean[]) {
                        intentScan.putExtra(key, (boolean[]) value);
                    } else if (value instanceof double[]) {
                        intentScan.putExtra(key, (double[]) value);
                    } else if (value instanceof float[]) {
                        intentScan.putExtra(key, (float[]) value);
                    } else if (value instanceof String[]) {
                        intentScan.putExtra(key, (String[]) value);
                    } else {
                        intentScan.putExtra(key, value.toString());
                    }
                }
                // The scan result comes back through the callback that scanLauncher was registered
                // with; no launch options are passed.
                fragment.scanLauncher.launch(intentScan, null);
                return;
            }
            default:

                ScanQRFragment.onCancelClick(this.fragment, view);
                return;
        }
    }

    public ScanQrClickListener(ScanQRFragment scanQRFragment, int mode) {
        this.mode = mode;
        this.fragment = scanQRFragment;
    }
}
