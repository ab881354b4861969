/*
 * An invite-task cell showing an icon and a label. Its text, colours, background and clickability
 * follow status: 0 waiting to invite, 1 reward ready, 2 reward collected. setStatus and
 * setClickListener both call updateView, which attaches the stored listener only in status 1 and
 * clears it otherwise. So the order of those two calls does not matter.
 */
package norrarel.xiaoyu.router.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import norrarel.xiaoyu.router.R;

public class InviteTaskButton extends AutoLinearLayout {

    /**
     * 0 待邀请
     * 1 领取奖励
     * 2 已领取
     */
    int status = 0;
    ImageView icon;
    TextView titleView;

    View.OnClickListener clickListener;


    public InviteTaskButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.invitetaskbutton_layout, this);
        icon = (ImageView) findViewById(R.id.task_image);
        titleView = (TextView) findViewById(R.id.tesk_text);
        setOrientation(LinearLayout.VERTICAL);
        // Starts in status 0; no listener is set yet, so the cell is not clickable.
        setStatus(0);
    }

    public void setStatus(int status) {
        this.status = status;
        updateView();
    }

    private void updateView() {
        if (status == 1) {
            titleView.setText("点击领币");
            titleView.setTextColor(getResources().getColor(R.color.white));
            titleView.setBackgroundResource(R.drawable.background_ff_f5_r58);
            // Status 1 is the only state that attaches the listener, so only a ready reward reacts
            // to taps.
            setOnClickListener(clickListener);
            icon.setImageResource(R.mipmap.invite_red);
        } else if (status == 2) {
            titleView.setText("已领2币");
            // Literal ARGB colour, fully opaque.
            titleView.setTextColor(0xfff54137);
            titleView.setBackground(null);
            setOnClickListener(null);
            icon.setImageResource(R.mipmap.invite_red);
        } else {
            // Any status other than 1 or 2, including unknown values, renders as status 0.
            titleView.setText("待邀请");
            titleView.setTextColor(getResources().getColor(R.color.my_black));
            titleView.setBackground(null);
            setOnClickListener(null);
            icon.setImageResource(R.mipmap.invite_blue);
        }
    }


    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        updateView();
    }

}
