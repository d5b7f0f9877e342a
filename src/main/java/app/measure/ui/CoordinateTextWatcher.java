/*
 * Keeps a result field filled with a comma-joined pair of coordinates built from two input fields,
 * updating it after each text change. Only afterTextChanged does work; the before and during
 * callbacks return at once in every mode. The mode fixes the order: mode 0 puts the first field's
 * text first, and any other mode puts it second. Text is reread from both fields rather than taken
 * from the Editable argument, and an update happens only while the first field has focus.
 */
package app.measure.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public final class CoordinateTextWatcher implements TextWatcher {

    public final int mode;
    public final EditText firstField;
    public final EditText secondField;
    public final TextView resultField;

    public CoordinateTextWatcher(EditText firstField, EditText secondField, TextView resultField, int mode) {
        this.mode = mode;
        this.firstField = firstField;
        this.secondField = secondField;
        this.resultField = resultField;
    }

    private void beforeChange(int start, int count, int after, CharSequence text) {
    }

    private void onChangeText(int start, int count, int after, CharSequence text) {
    }

    private void afterChangeText(int start, int count, int after, CharSequence text) {
    }

    private void onCursorChange(int start, int count, int after, CharSequence text) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0:
                // Requiring focus means changes made while the first field is not focused, such as
                // text set by code while another view holds focus, leave the result alone.
                if (firstField.hasFocus()) {
                    try {
                        String firstText = this.firstField.getText().toString().trim();
                        String secondText = this.secondField.getText().toString().trim();
                        boolean secondEmpty = secondText.equals("");

                        try {
                            TextView result = this.resultField;
                            StringBuilder combined = new StringBuilder();
                            // With an empty second field only the first text is written, e.g.
                            // first "12.5" gives "12.5"; otherwise both are joined, e.g. "12.5"
                            // and "3.1" give "12.5,3.1".
                            if (secondEmpty) {
                                combined.append(firstText);
                                result.setText(combined.toString());
                            } else {
                                combined.append(firstText);
                                combined.append(",");
                                combined.append(secondText);
                                result.setText(combined.toString());
                            }
                        } catch (Exception ignored) {
                        }
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                if (firstField.hasFocus()) {
                    try {
                        String secondText = this.secondField.getText().toString().trim();
                        String firstText = this.firstField.getText().toString().trim();
                        boolean secondEmpty = secondText.equals("");

                        try {
                            TextView result = this.resultField;
                            StringBuilder combined = new StringBuilder();
                            // Here the first field's text goes after the comma: first "3.1" and
                            // second "12.5" give "12.5,3.1". An empty second field is written as
                            // 0, so first "3.1" alone gives "0,3.1".
                            if (!secondEmpty) {
                                combined.append(secondText);
                                combined.append(",");
                                combined.append(firstText);
                                result.setText(combined.toString());
                            } else {
                                combined.append("0,");
                                combined.append(firstText);
                                result.setText(combined.toString());
                            }
                        } catch (Exception ignored) {
                        }
                    } catch (Exception ignored) {
                    }
                }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        switch (this.mode) {
            case 0:
                return;
            default:
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                return;
            default:
        }

    }
}
