/*
 * Attaches a TextWatcher to an EditText that passes the whole text to a callback after each edit.
 * The before-change and on-change hooks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextChangeBinder {
    /**
     * Each call adds one more watcher and none is ever removed, so binding the same field twice
     * fires the callback twice per edit.
     */
    public static final void bindTextChanged(EditText etxt, Function1<? super String, Unit> onChanged) {
        etxt.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                String text;
                Function1<? super String, Unit> listener = onChanged;
                // A null Editable is turned into an empty string, so the callback never receives
                // null.
                if (editable == null || (text = editable.toString()) == null) {
                    text = "";
                }
                listener.invoke(text);
            }
        });
    }
}
