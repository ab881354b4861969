/*
 * Two hooks that DialogUtils calls from confirm and cancel buttons.
 */
package norrarel.xiaoyu.router.common.widget.dialog;

public interface DialogCallback {
    void dismiss();

    void ok();
}
