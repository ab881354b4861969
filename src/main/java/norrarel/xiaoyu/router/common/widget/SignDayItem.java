/*
 * Builds one day cell of a sign-in row by inflating listview_signday into itself; every view is
 * configured once in the constructor from the coins, day, label and current day passed in.
 */
package norrarel.xiaoyu.router.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrarel.xiaoyu.router.R;

public class SignDayItem extends LinearLayout {
    private int day = 0;
    private int coins = 0;
    private int current = 0;
    private String dayInfo;
    ImageView itemIcon;
    TextView itemInfo;
    TextView itemTitle;
    private Context context;

    public SignDayItem(Context context, int coins, int day, String dayInfo, int current) {
        super(context);
        this.coins = coins;
        this.day = day;
        this.dayInfo = dayInfo;
        this.current = current;
        this.context = context;
        init();
    }

    public void init() {
        LayoutInflater.from(context).inflate(R.layout.listview_signday, this);
        itemIcon = (ImageView) findViewById(R.id.coin);
        itemInfo = (TextView) findViewById(R.id.day);
        itemTitle = (TextView) findViewById(R.id.title);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // Days up to and including current count as reached. With current 3, days 1 to 3 show
        // their number and red label, and day 4 shows the coin icon and +coins.
        if (current >= day) {
            itemIcon.setVisibility(GONE);
            itemInfo.setVisibility(VISIBLE);
            // Concatenating with an empty string passes text; an int given directly to setText
            // would be taken as a string resource ID.
            itemInfo.setText("" + day);
            itemTitle.setText("" + dayInfo);
            itemTitle.setTextColor(context.getResources().getColor(R.color.red_f54137));
        } else {
            itemIcon.setVisibility(VISIBLE);
            itemInfo.setVisibility(GONE);
            itemTitle.setText("+" + coins);
            itemTitle.setTextColor(context.getResources().getColor(R.color.black_27313e));
        }
    }
}
