/*
 * Stand-in for the AwesomeDialog library, which is not served here: a small working dialog with
 * only the members that the app calls (title, message, icon in a coloured circle, buttons that
 * run their closures). See the README.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/** Up to three buttons, each shown once it has a text; a tap runs its closure and closes the dialog. */
public class AwesomeInfoDialog extends AwesomeDialogBuilder<AwesomeInfoDialog> {
    private final Button positive;
    private final Button neutral;
    private final Button negative;

    public AwesomeInfoDialog(Context context) {
        super(context);
        positive = addButton();
        neutral = addButton();
        negative = addButton();
    }

    public AwesomeInfoDialog setPositiveButtonText(String text) {
        return text(positive, text);
    }

    public AwesomeInfoDialog setNeutralButtonText(String text) {
        return text(neutral, text);
    }

    public AwesomeInfoDialog setNegativeButtonText(String text) {
        return text(negative, text);
    }

    public AwesomeInfoDialog setPositiveButtonbackgroundColor(int colorRes) {
        return background(positive, colorRes);
    }

    public AwesomeInfoDialog setNeutralButtonbackgroundColor(int colorRes) {
        return background(neutral, colorRes);
    }

    public AwesomeInfoDialog setNegativeButtonbackgroundColor(int colorRes) {
        return background(negative, colorRes);
    }

    public AwesomeInfoDialog setPositiveButtonTextColor(int colorRes) {
        return textColor(positive, colorRes);
    }

    public AwesomeInfoDialog setNeutralButtonTextColor(int colorRes) {
        return textColor(neutral, colorRes);
    }

    public AwesomeInfoDialog setNegativeButtonTextColor(int colorRes) {
        return textColor(negative, colorRes);
    }

    public AwesomeInfoDialog setPositiveButtonClick(Closure closure) {
        return click(positive, closure);
    }

    public AwesomeInfoDialog setNeutralButtonClick(Closure closure) {
        return click(neutral, closure);
    }

    public AwesomeInfoDialog setNegativeButtonClick(Closure closure) {
        return click(negative, closure);
    }

    private Button addButton() {
        Button button = new Button(context);
        button.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        layout.addView(button, params);
        return button;
    }

    private AwesomeInfoDialog text(Button button, String text) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        return this;
    }

    private AwesomeInfoDialog background(Button button, int colorRes) {
        button.setBackgroundColor(color(colorRes));
        return this;
    }

    private AwesomeInfoDialog textColor(Button button, int colorRes) {
        button.setTextColor(color(colorRes));
        return this;
    }

    private AwesomeInfoDialog click(Button button, final Closure closure) {
        button.setOnClickListener(v -> {
            closure.exec();
            dialog.dismiss();
        });
        return this;
    }
}
