/*
 * Builds and at once shows a non-cancelable consent dialog anchored to the bottom of the screen.
 * Its message text gets two clickable ranges, and each one opens ProtocolActivity with a different
 * number, 1 or 2. Its two buttons route through RefuseClickListener and AgreeClickListener back to
 * onRefuse and onAgree. Each of those dismisses the dialog first and then reports false or true to
 * the AgreeCallback, once per tap.
 */
package com.elbelia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.activity.ProtocolActivity;

public class PrivacyDialog {
    private Context context;
    private AgreeCallback callback;
    private TextView contentText;
    private TextView cancelView;
    private TextView sureView;
    private SpannableStringBuilder protocolText;

    /**
     * The dialog is shown during construction, so creating the object is enough; the Dialog is
     * only held by the two button listeners, not by a field.
     */
    public PrivacyDialog(Context context, AgreeCallback callback) {
        this.context = context;
        this.callback = callback;
        buildDialog(context);
    }

    private void buildDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialogStyle);
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // The findViewById calls below depend on this content being set first; run earlier, they
        // would return null and the casts and setText calls would fail.
        window.setContentView(R.layout.layout_index_dialog);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        contentText = (TextView) dialog.findViewById(R.id.tv_index_private_content);
        cancelView = (TextView) dialog.findViewById(R.id.tv_index_private_cancel);
        sureView = (TextView) dialog.findViewById(R.id.tv_index_private_sure);

        protocolText = new SpannableStringBuilder();
        String textPlatform = context.getResources().getString(R.string.index_private_dialog_content2);
        protocolText.append(textPlatform);
        class ProtocolSpan extends ClickableSpan {
            @Override
            public void onClick(View view) {
                // The constructor's Context must be an Activity; any other Context makes this cast
                // throw when the link is tapped.
                ProtocolActivity.open((Activity) context, 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2eb4be"));
                ds.setUnderlineText(false);
            }
        }
        // The spans cover characters 36 to 47 and 49 to 58 of the string resource (end exclusive),
        // so the text must be at least 59 characters long or setSpan throws. Editing the string
        // means moving these offsets too.
        protocolText.setSpan(new ProtocolSpan(), 36, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ProtocolActivity.open((Activity) context, 2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#2eb4be"));
                ds.setUnderlineText(false);
            }
        }, 49, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentText.setText(protocolText);
        contentText.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the ClickableSpans would still be drawn but would never
        // receive taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        cancelView.setOnClickListener(RefuseClickListener.create(this, dialog));
        sureView.setOnClickListener(AgreeClickListener.create(this, dialog));
    }

    final void onAgree(Dialog dialog, View view) {
        dialog.dismiss();
        callback.onResult(true);
    }

    final void onRefuse(Dialog dialog, View view) {
        dialog.dismiss();
        callback.onResult(false);
    }
}
