/*
 * Shows search keywords in a RecyclerView whose list holds plain strings or HotListBean.ListBean
 * entries, one item_keysearch row each. onCreateViewHolder stores each holder in its row's tag and
 * attaches one shared click handler, which reads the tag back and forwards the current adapter
 * position to the OnItemClickListener. onBindViewHolder shortens long keywords and shows or hides
 * a divider view by row parity. setData only swaps the list reference, so the caller must notify
 * the adapter.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.home.bean.HotListBean;

public class KeySearchAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<?> data;
    private ViewClickHandler viewClickListener;
    public OnItemClickListener clickListener;
    private String keyword;
    /**
     * keyword and item are scratch fields overwritten on every bind, so they hold only the most
     * recently bound row.
     */
    private HotListBean.ListBean item;

    public KeySearchAdapter(Context context, List<?> data) {
        this.context = context;
        this.data = data;
        initViewClickListener();
    }

    public void setData(List<?> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    private void initViewClickListener() {
        viewClickListener = new ViewClickHandler() {
            @Override
            public void onPositionClick(int position) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_keysearch, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.itemView.setOnClickListener(viewClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;

        // Any element that is not a String is cast to HotListBean.ListBean, so another element
        // type throws ClassCastException here.
        if (data.get(position) instanceof String) {
            keyword = (String) data.get(position);
        } else {
            item = (HotListBean.ListBean) data.get(position);
            keyword = StringToolKit.dealNullOrEmpty(item.getWord());
        }
        // For an empty keyword setText is not called, and a recycled row keeps its earlier text.
        if (!TextUtils.isEmpty(keyword)) {
            // Keywords over seven characters keep their first seven plus "...": "abcdefghij" (10)
            // shows "abcdefg...", while "abcdefg" (7) is shown unchanged.
            if (keyword.length() > 7) {
                keyword = keyword.substring(0, 7);
                h.keywords.setText(keyword + "...");
            } else {
                h.keywords.setText(keyword);
            }
        }

        // Even positions (0, 2, 4) show the divider and odd ones hide it with GONE.
        if (position % 2 == 0) {
            h.view.setVisibility(View.VISIBLE);
        } else {
            h.view.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return data != null ? data.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.keywords)
        TextView keywords;
        @BindView(R.id.view)
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public abstract static class ViewClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The position is read at click time through the tag set in onCreateViewHolder; a
            // detached holder yields RecyclerView.NO_POSITION (-1), which is passed on as is.
            onPositionClick(((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition());
        }

        abstract public void onPositionClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
