/*
 * Builds a four-box PIN entry from an inflated layout and moves focus from box to box as digits
 * are typed or deleted. Each box's text watcher stores that box's text in a matching digit field
 * and passes focus to the next box. The fourth watcher instead calls checkComplete, which joins
 * the four digits and hands them to the listener once all four are non-empty. One shared key
 * listener handles backspace by clearing the focused box or by stepping back to the previous one.
 * Each focus helper makes one box focusable and the other three not, so the boxes are filled in
 * order.
 */
package com.tornenor.tech.ui.views.widget.fourpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tornenor.tech.R;

public class FourPwdView extends LinearLayout {

    private Context context;
    /**
     * Assigned only in initViews, and only the two-argument constructor calls initViews.
     */
    private EditText firstInput, secondInput, thirdInput, fourthInput;
    private PasswordCompleteListener listener;
    /**
     * Each box's watcher sets its field to that box's latest non-empty text. checkComplete needs
     * all four to be non-empty.
     */
    private String firstDigit, secondDigit, thirdDigit, fourthDigit;
    private BackspaceKeyListener backspaceKeyListener;
    /**
     * Holds the joined PIN from the last checkComplete that found all four digits; it starts
     * empty.
     */
    String password = "";

    /**
     * Constructor used when inflating from XML. It builds the boxes, focuses the first one and
     * then attaches the watchers.
     */
    public FourPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Stores the context only; no boxes are created or looked up here.
     */
    public FourPwdView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Receives the four-digit string built by checkComplete.
     */
    public interface PasswordCompleteListener {
        public void onComplete(String pwd);
    }

    public void setListener(PasswordCompleteListener listener) {
        this.listener = listener;
    }


    /**
     * Makes the first box focusable and asks the input method manager to show the soft keyboard
     * for it, so typing can start at once. The other focus helpers don't show the keyboard.
     */
    public void focusFirstInput() {
        firstInput.setFocusable(true);
        firstInput.setFocusableInTouchMode(true);
        firstInput.requestFocus();
        firstInput.findFocus();
        InputMethodManager imm = (InputMethodManager) firstInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(firstInput, 0);

        // With the other boxes unfocusable, a tap can't move input ahead of the typing order.
        secondInput.setFocusable(false);
        thirdInput.setFocusable(false);
        fourthInput.setFocusable(false);
    }

    /**
     * Same steps as focusFirstInput for the fourth box, without showing the keyboard.
     */
    public void focusFourthInput() {
        fourthInput.setFocusable(true);
        fourthInput.setFocusableInTouchMode(true);
        fourthInput.requestFocus();
        fourthInput.findFocus();

        secondInput.setFocusable(false);
        thirdInput.setFocusable(false);
        firstInput.setFocusable(false);
    }

    private void focusThirdInput() {
        thirdInput.setFocusable(true);
        thirdInput.setFocusableInTouchMode(true);
        thirdInput.requestFocus();
        thirdInput.findFocus();

        secondInput.setFocusable(false);
        firstInput.setFocusable(false);
        fourthInput.setFocusable(false);
    }

    private void focusSecondInput() {
        secondInput.setFocusable(true);
        secondInput.setFocusableInTouchMode(true);
        secondInput.requestFocus();
        secondInput.findFocus();

        firstInput.setFocusable(false);
        thirdInput.setFocusable(false);
        fourthInput.setFocusable(false);
    }

    public EditText getFirstInput() {
        return firstInput;
    }

    public EditText getFourthInput() {
        return fourthInput;
    }
    /**
     * Returns nothing. It makes all four boxes unfocusable, so none of them can take input.
     */
    public void getLockTime() {
        firstInput.setFocusable(false);
        secondInput.setFocusable(false);
        thirdInput.setFocusable(false);
        fourthInput.setFocusable(false);
    }
    /**
     * Focuses the fourth box but, unlike focusFourthInput, leaves the focusability of the other
     * boxes unchanged.
     */
    public void setLastFocuse() {
        fourthInput.setFocusable(true);
        fourthInput.setFocusableInTouchMode(true);
        fourthInput.requestFocus();
        fourthInput.findFocus();

    }
    /**
     * Returns early until all four digits are non-empty. It then joins them in box order, so "1",
     * "2", "3" and "4" give "1234", and notifies the listener if one is set.
     */
    private void checkComplete() {
        if (TextUtils.isEmpty(firstDigit) || TextUtils.isEmpty(secondDigit)
                || TextUtils.isEmpty(thirdDigit) || TextUtils.isEmpty(fourthDigit)) {
            return;
        }

        password = "" + firstDigit + secondDigit + thirdDigit + fourthDigit;
        if (listener != null) listener.onComplete(password);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // the parameters set below size the whole widget.
        View layout = inflater.inflate(R.layout.layout_four_pwd, this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The height comes from the passFrameWidth dimension in pixels and replaces WRAP_CONTENT.
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.passFrameWidth) ;
        layout.setLayoutParams(layoutParams);

        firstInput = (EditText) layout.findViewById(R.id.e1);
        secondInput = (EditText) layout.findViewById(R.id.e2);
        thirdInput = (EditText) layout.findViewById(R.id.e3);
        fourthInput = (EditText) layout.findViewById(R.id.e4);

        // One instance serves all four boxes. It decides which box is active from focus, not from
        // the view passed to it.
        backspaceKeyListener = new BackspaceKeyListener();

        firstInput.setOnKeyListener(backspaceKeyListener);
        secondInput.setOnKeyListener(backspaceKeyListener);
        thirdInput.setOnKeyListener(backspaceKeyListener);
        fourthInput.setOnKeyListener(backspaceKeyListener);


        firstInput.setCursorVisible(false);
        secondInput.setCursorVisible(false);
        thirdInput.setCursorVisible(false);
        fourthInput.setCursorVisible(false);



        // Focus is set before the watchers exist; once attached, the watchers move focus forward
        // as text arrives.
        focusFirstInput();
        addTextWatchers();
    }


    /**
     * Setting a box to empty text, as backspace and clearInputs do, still fires its watcher. The
     * non-empty checks ignore it, so only new text moves focus or updates a digit field.
     */
    private void addTextWatchers() {
        firstInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!firstInput.getText().toString().equals("")) {
                    firstDigit = firstInput.getText().toString();
                    focusSecondInput();
                }
            }
        });

        secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!secondInput.getText().toString().equals("")) {
                    secondDigit = secondInput.getText().toString();
                    focusThirdInput();
                }
            }
        });

        thirdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!thirdInput.getText().toString().equals("")) {
                    thirdDigit = thirdInput.getText().toString();
                    focusFourthInput();
                }
            }
        });

        fourthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For the last box, focus stays put and the full PIN is assembled instead.
                if (!fourthInput.getText().toString().equals("")) {
                    fourthDigit = fourthInput.getText().toString();
                    checkComplete();
                }
            }
        });
    }

    /**
     * Makes the fourth box unfocusable and clears its focus; no other box is made focusable.
     */
    public void releaseLastFocus() {
        fourthInput.setFocusable(false);
        fourthInput.setFocusableInTouchMode(false);
        fourthInput.clearFocus();;
    }

    /**
     * Empties every box. Because the watchers ignore empty text, focus does not move and the digit
     * fields keep their earlier values.
     */
    public void clearInputs() {
        firstInput.setText("");
        secondInput.setText("");
        thirdInput.setText("");
        fourthInput.setText("");
    }

    /**
     * true shows the digits as typed (HideReturnsTransformationMethod only hides line breaks);
     * false masks them as password dots.
     */
    public void setVisible(boolean gones) {
        if (gones) {
            firstInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            secondInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            thirdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            fourthInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            firstInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            secondInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            thirdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            fourthInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Same steps as setLastFocuse.
     */
    public void getLastFouse() {
        fourthInput.setFocusable(true);
        fourthInput.setFocusableInTouchMode(true);
        fourthInput.requestFocus();
        fourthInput.findFocus();
    }

    /**
     * Handles the DEL key for whichever box has focus and acts only on key release.
     */
    class BackspaceKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Every DEL event, down or up, is consumed by returning true, so the EditText's own
            // deletion never runs and the clearing is done here. When the first box has focus,
            // nothing changes.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (fourthInput.isFocused()) {
                        // A filled box is cleared in place. An empty one hands focus back and
                        // clears the previous box too, so backspace on an empty fourth box moves
                        // to the third and erases its digit.
                        if (!TextUtils.isEmpty(fourthInput.getText())) {
                            fourthInput.setText("");
                        } else {
                            fourthInput.clearFocus();
                            focusThirdInput();
                            thirdInput.setText("");
                        }
                    } else if (thirdInput.isFocused()) {
                        if (!TextUtils.isEmpty(thirdInput.getText())) {
                            thirdInput.setText("");
                        } else {
                            thirdInput.clearFocus();
                            focusSecondInput();
                            secondInput.setText("");
                        }
                    } else if (secondInput.isFocused()) {
                        if (!TextUtils.isEmpty(secondInput.getText())) {
                            secondInput.setText("");
                        } else {
                            secondInput.clearFocus();
                            focusFirstInput();
                            firstInput.setText("");
                        }
                    }
                }
                return true;
            } else {
                // Any other key goes on to normal EditText handling, including typed digits.
                return false;
            }
        }
    }
}
