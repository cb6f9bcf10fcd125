package com.dorrivik.wlxs.View;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorrivik.wlxs.R;

/**
 * A question with two buttons (left: cancel, right: confirm), or a notice with one button. A tap
 * on a button closes the dialog and tells the listener which one it was.
 */
public class ActionDialog extends Dialog {

    private OnActionClickListener listener;

    public interface OnActionClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /** A question: title, a subtitle (shown when not empty), the message and the two buttons. */
    public ActionDialog(Context context, String title, String subtitle, String message, String left, String right) {
        super(context);
        init(title, subtitle, message, left, right);
    }

    /** A notice: title, message and one button (the right one); cancelable: whether Back closes it. */
    public ActionDialog(Context context, String title, String message, String button, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        init(title, "", message, null, button);
    }

    private void init(String title, String subtitle, String message, String left, String right) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
        setText(R.id.action_title, title);
        setText(R.id.action_subtitle, subtitle);
        setText(R.id.action_message, message);
        setText(R.id.action_left, left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        setText(R.id.action_right, right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    private TextView setText(int id, String text) {
        TextView textView = (TextView) findViewById(id);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return textView;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }
}
