/*
 * Renders a row of bottom tabs from a TabBean list and reports clicks to a TabSelectListener as
 * adapter positions. Selection comes only from each bean's isSelect flag: onBindViewHolder styles
 * the selected item, and selectedIndex, found when the list is set, picks the colour of unselected
 * labels. All holders share one TabClickListener, which recovers the holder from the item view's
 * tag. The adapter never changes selection itself, and updateTabs does not notify the
 * RecyclerView, so a redraw needs a separate notify call.
 */
package norrarel.xiaoyu.router.ui.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.common.bean.TabBean;

/**
 * Positions are hard-wired: 1 is the middle item with the SVGA view, 1 and 2 hide their label, 4
 * (the chat tab, MainActivity.TAB_CHAT) can show the unread dot, 0 shows a refresh icon when
 * selected.
 */
public class MainTabAdapter extends RecyclerView.Adapter {

    private List<TabBean> tabs;
    private Context context;
    /**
     * Stays -1 until some bean is selected. It keeps its old value if a new list has no selected
     * bean, because updateSelectedIndex only assigns on a match.
     */
    private int selectedIndex = -1;
    public TabSelectListener tabListener;
    /**
     * Overwritten on every bind, so it is only meaningful inside onBindViewHolder.
     */
    private TabBean currentTab;
    private int mode;

    private TabClickListener clickListener;

    public MainTabAdapter(Context context, List<TabBean> tabs, int mode) {
        this.context = context;
        this.tabs = tabs;
        this.mode = mode;
        updateSelectedIndex();
        // Built once here and set on every holder in onCreateViewHolder.
        initClickListener();
    }

    public void setTabListener(TabSelectListener listener) {
        this.tabListener = listener;
    }

    public void updateTabs(List<TabBean> tabs, int mode) {
        this.tabs = tabs;
        this.mode = mode;
        updateSelectedIndex();
    }

    private void updateSelectedIndex() {
        // Takes the first selected bean: flags [false, true, true] give 1. A null list throws
        // here, although getItemCount accepts null.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isSelect()) {
                selectedIndex = i;
                break;
            }
        }
    }

    private void initClickListener() {
        clickListener = new TabClickListener() {
            @Override
            public void onTabClick(int position) {
                if (tabListener != null) {
                    tabListener.onTabSelected(position);
                }
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maintab, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // onClick finds the holder through this tag, so the tag must be set before the listener
        // can fire.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        currentTab = tabs.get(position);
        if (currentTab == null) {
            // Returning early leaves a recycled view showing whatever it last displayed, because
            // all the resets below are skipped.
            return;
        }

        // 设置文字
        if (position == 2 || position == 1) {
            viewHolder.name.setText("");
        } else {
            viewHolder.name.setText(currentTab.getName());
        }

        // 中间特殊项：使用 SVGA
        if (position == 1) {
            viewHolder.svga.setVisibility(View.VISIBLE);
            viewHolder.svga.setLoops(-1);
            viewHolder.svga.startAnimation();
        } else {
            viewHolder.svga.setVisibility(View.GONE);
        }

        // 清空图标
        viewHolder.icon.setImageDrawable(null);

        // 未读消息
        // 聊天 tab 在下标 4（下标 3 是 FragmentListAdapter 要求的福利社）
        if (position == MainActivity.TAB_CHAT && SPUtils.getInstance().getBoolean("liaounread")) {
            viewHolder.unread.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unread.setVisibility(View.GONE);
        }

        // 选中/未选中 状态
        if (currentTab.isSelect()) {
            viewHolder.iv_img.setVisibility(View.VISIBLE);
            if (position == 0) {
                viewHolder.icon.setImageResource(R.drawable.ic_home_refresh);
                // The selected home tab shows the refresh icon in place of its label.
                viewHolder.name.setText("");
            }
            if (position == 1) {
                // 中间特殊项，文字和底部条为白色
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.iv_img.setBackgroundColor(context.getResources().getColor(R.color.white));
                // Stops the looping animation started earlier in this same bind, then restores the
                // label that was blanked above for position 1.
                viewHolder.svga.stopAnimation();
                viewHolder.name.setText(currentTab.getName());
            } else {
                viewHolder.iv_img.setBackgroundColor(context.getResources().getColor(R.color.red_FC2929));
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.red_FC2929));
            }
        } else {
            viewHolder.iv_img.setVisibility(View.INVISIBLE);
            // 中间项被选中时，其余项使用灰色
            if (selectedIndex == 1) {
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.gray_999999));
            } else {
                viewHolder.name.setTextColor(context.getResources().getColor(R.color.black_27313e));
            }
        }
    }

    @Override
    public int getItemCount() {
        return tabs != null ? tabs.size() : 0;
    }

    public abstract static class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            // Can be RecyclerView.NO_POSITION (-1) if the item is clicked while the adapter's data
            // is changing; this value is passed to onTabClick unchanged.
            int position = holder.getAdapterPosition();
            onTabClick(position);
        }

        public abstract void onTabClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        View iv_img;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.unread)
        TextView unread;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.svga)
        SVGAImageView svga;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface TabSelectListener {
        void onTabSelected(int position);
    }
}
