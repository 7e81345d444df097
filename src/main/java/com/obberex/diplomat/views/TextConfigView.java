/*
 * Builds the EditText for a ConfigView setting and checks typed text by the setting's type.
 * createControl picks the keyboard from the type, show fills the field, getInput returns the
 * trimmed text and isValid decides whether a text is acceptable. The editor exists only after
 * createControl has run, so show and getInput rely on that call coming first.
 */
package com.obberex.diplomat.views;

import android.content.Context;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.obberex.diplomat.config.ConfigItem;

/**
 * A setting typed as text: plain text or a password take anything; a phone number, number,
 * integer (within "min" and "max"), e-mail or IP address must be one.
 */
public class TextConfigView extends ConfigView {
    protected EditText editor;

    @Override
    protected View createControl(Context context) {
        editor = new EditText(context);
        ConfigItem.Type type = item.getType();
        // The ipaddr type and any type not listed here get a plain text keyboard; password also
        // hides the characters as they are typed.
        editor.setInputType(type == ConfigItem.Type.password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : type == ConfigItem.Type.phone ? InputType.TYPE_CLASS_PHONE
                : type == ConfigItem.Type.number ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED
                : type == ConfigItem.Type.integer ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                : type == ConfigItem.Type.email ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                : InputType.TYPE_CLASS_TEXT);
        return editor;
    }

    @Override
    protected void show(Object value) {
        // A null value shows as an empty field rather than the text "null".
        editor.setText(value != null ? value.toString() : "");
    }

    @Override
    protected Object getInput() {
        // Leading and trailing spaces are dropped from the returned value, so " 42 " comes back as
        // "42".
        return editor.getText().toString().trim();
    }

    @Override
    protected boolean isValid(String input) {
        switch (item.getType()) {
        case phone:
            return Patterns.PHONE.matcher(input).matches();
        case number:
            // An optional minus, then digits, then an optional fraction with at least one digit:
            // "-3.5" passes, ".5" and "3." do not.
            return input.matches("-?\\d+(\\.\\d+)?");
        case integer:
            // Nine digits at most keep parseInt from overflowing, since 999999999 fits in an int;
            // a ten-digit value such as 1000000000 is refused even if "max" would allow it. With
            // "min" 1, "0" fails the lower bound.
            return input.matches("-?\\d{1,9}") && Integer.parseInt(input) >= item.getInt("min", Integer.MIN_VALUE)
                    && Integer.parseInt(input) <= item.getInt("max", Integer.MAX_VALUE);
        case email:
            return Patterns.EMAIL_ADDRESS.matcher(input).matches();
        case ipaddr:
            return Patterns.IP_ADDRESS.matcher(input).matches();
        default:
            // Plain text, password and ipaddr-free types not listed above accept any input, an
            // empty one included.
            return true;
        }
    }
}
