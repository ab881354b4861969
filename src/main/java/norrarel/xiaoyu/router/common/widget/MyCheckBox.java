/*
 * Turns two TextViews into a two-option selector. A click on either side highlights it through
 * setSelectPos and reports its position, 0 for left and 1 for right, to the optional listener. The
 * selected and unselected backgrounds are resource IDs that should be set before the first
 * selection, since setSelectPos applies whatever values are stored at that moment; until set, both
 * are 0.
 */
package norrarel.xiaoyu.router.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import norrarel.xiaoyu.router.MainApplication;
import norrarel.xiaoyu.router.R;

public class MyCheckBox {

    private int unselectedColor;
    private int selectedColor;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    private Context context;
    private TextView left;
    private TextView right;


    public MyCheckBox(Context context, TextView left, TextView right) {
        this.context = context;
        this.left = left;
        this.right = right;
        init();
    }

    private void init() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectPos(0);
                // The listener is optional; without it a click only changes the highlight.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(0);
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectPos(1);
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(1);
                }
            }
        });
    }

    /**
     * The value is passed to setBackgroundResource, so it must be a drawable or color resource ID
     * rather than a color int.
     */
    public void setSelectedBackground(int color) {
        this.selectedColor = color;
    }

    public void setUnSelectedBackground(int color) {
        this.unselectedColor = color;
    }

    /**
     * @param position 0 左边右边   1 只有左边  2  只有右边
     */
    public void setShowVisible(int position) {
        // Any value other than 0, 1 or 2 leaves both visibilities unchanged.
        switch (position) {
            case 0:
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.VISIBLE);
                break;
            case 1:
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.GONE);
                break;
            case 2:
                left.setVisibility(View.GONE);
                right.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setSelectPos(int pos) {
        // Both sides are first reset to the unselected background and dark text, so only one side
        // ends up highlighted.
        right.setBackgroundResource(unselectedColor);
        left.setBackgroundResource(unselectedColor);
        left.setTextColor(context.getResources().getColor(R.color.black_27313e));
        right.setTextColor(context.getResources().getColor(R.color.black_27313e));
        // When MainApplication.showWelfareClub is false, the left side is highlighted whatever pos
        // is. A right click then still reports position 1 to the listener while the left stays
        // selected. Positions other than 0 or 1 leave both sides unselected.
        switch (MainApplication.showWelfareClub ? pos : 0) {
            case 0:
                left.setTextColor(context.getResources().getColor(R.color.white));
                left.setBackgroundResource(selectedColor);
                break;
            case 1:
                right.setTextColor(context.getResources().getColor(R.color.white));
                right.setBackgroundResource(selectedColor);
                break;
        }
    }

    public void setLeftAndRightText(String lefttxt, String righttxt) {
        left.setText(lefttxt);
        right.setText(righttxt);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
