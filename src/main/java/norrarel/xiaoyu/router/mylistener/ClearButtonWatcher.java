/*
 * Shows the clear button while the input field has text and hides it once the field is empty. Only
 * the after-change callback does any work.
 */
package norrarel.xiaoyu.router.mylistener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框有文字时显示清除按钮，清空后隐藏
 */
public class ClearButtonWatcher implements TextWatcher {
    private final EditText editText;
    private final View clearButton;

    public ClearButtonWatcher(EditText editText, View clearButton) {
        this.editText = editText;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This reads the field's current length, not the edit that was just made, so the result is
        // the same for typing, pasting, deleting or setText. GONE also gives up the button's
        // layout space, so nearby views move when the field empties.
        clearButton.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
