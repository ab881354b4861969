/*
 * A tab label inflated from view_tag, made of a title and an underline view. setBean copies the
 * title and a numeric type, and select uses that type (1 to 4) to send tracking events before
 * bolding the title and showing the line. deselect hides the line, greys the title and removes the
 * bold.
 */
package norrarel.xiaoyu.router.ui.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.autolayout.AutoFrameLayout;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.model.MyWalletNew;
import norrarel.xiaoyu.router.pushutils.EventTracker;
import norrarel.xiaoyu.router.utils.ColorUtils;

public class TagView extends AutoFrameLayout {
	TextView titleView;
	View lineView;
	MyWalletNew.TypeListBean bean;
	/**
	 * Decides which events select sends; setBean and setPosition both overwrite it.
	 */
	int type = 1;

	public TagView(Context context) {
		super(context);
		initView();
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_tag, this);
		titleView = (TextView) findViewById(R.id.tv_title);
		lineView = findViewById(R.id.view_line);
		if (bean != null) {
			setBean(bean);
		}
	}

	/**
	 * The title is set only if the views have been inflated, but the type is always taken from the
	 * bean.
	 */
	public void setBean(MyWalletNew.TypeListBean bean) {
		this.bean = bean;
		if (titleView != null) {
			titleView.setText(bean.getTitle());
		}
		this.type = bean.getType();
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setPosition(int type) {
		this.type = type;
	}

	public void select() {
		// Types 1 and 4 each send two events, and types 2 and 3 send one. Any other value sends
		// nothing but is still highlighted.
		if(type==1){
			EventTracker.onEvent(getContext(),"my_wallet_all");
			EventTracker.onEvent(getContext(),"i_wallet_detailall");
		}else if(type==2){
			EventTracker.onEvent(getContext(),"my_wallet_quest");
		}else if(type==3){
			EventTracker.onEvent(getContext(),"my_wallet_invite");
		}else if(type==4){
			EventTracker.onEvent(getContext(),"my_wallet_cash");
			EventTracker.onEvent(getContext(),"i_wallet_detailwidthdraw");
		}

		lineView.setVisibility(View.VISIBLE);
		titleView.setTextColor(ColorUtils.getColor(R.color.my_black));
		TextPaint textPaint = titleView.getPaint();//获取画笔
		textPaint.setFakeBoldText(true);//设置为true时为加粗，false时为不加粗
	}

	/**
	 * Reverses every visual change made by select; no event is sent.
	 */
	public void deselect() {
		lineView.setVisibility(View.INVISIBLE);
		titleView.setTextColor(ColorUtils.getColor(R.color.color_textgreyBlack));
		titleView.getPaint().setFakeBoldText(false);
	}

}
