/*
 * Stops the user from entering emoji by undoing the edit. A TextWatcher saves the text before each
 * change, and when one edit adds two or more characters and the resulting text holds a disallowed
 * char, it restores the saved text, shows a toast and moves the cursor to the end.
 * isRevertingChange marks the change caused by that restore so it is not checked or saved again.
 */
package norrarel.xiaoyu.router.wiget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import norrarel.xiaoyu.router.utils.ToastUtil;

public class ContainsEmojiEditText extends EditText {
    /**
     * Snapshot of the text before the latest user edit, restored when the edit is rejected.
     */
    private String lastText;
    private int lastLength;
    /**
     * True only between the restoring setText call and the watcher callback it triggers.
     */
    private boolean isRevertingChange;
    private Context context;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        initTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initTextWatcher();
    }

    private void initTextWatcher() {
        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // During a restore the snapshot is kept, so the rejected text never replaces it.
                if (!isRevertingChange) {
                    lastLength = s.length();
                    lastText = s.toString();
                } else {
                    lastLength = 0;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isRevertingChange) {
                    // This callback comes from the restoring setText itself; clearing the flag
                    // here lets the next real edit be checked again.
                    isRevertingChange = false;
                } else if (count >= 2) {//表情符号的字符长度最小为2
                    if (containsEmoji(s.toString())) {
                        isRevertingChange = true;
                        ToastUtil.show("不支持输入Emoji表情符号");
                        // setText calls the watcher again synchronously, which is why the flag is
                        // set before this call.
                        ContainsEmojiEditText.this.setText(lastText);
                        CharSequence text = getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            // setText leaves the cursor at the start, so it is moved to the end of
                            // the restored text.
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Checks UTF-16 chars one at a time, so an emoji outside the Basic Multilingual Plane
        // shows up as surrogates in 0xD800–0xDFFF, which no allowed range covers; for example
        // U+1F600 is 0xD83D 0xDE00 and fails on its first char.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isAllowedChar(codePoint)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAllowedChar(char codePoint) {
        // Control chars below 0x20 other than NUL, tab, LF and CR count as disallowed, as do
        // 0xFFFE and 0xFFFF, while symbols inside 0x20–0xD7FF pass.
        return (codePoint == 0x0)
                || (codePoint == 0x9)
                || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
