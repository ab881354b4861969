/*
 * Renders a comment's child replies as single lines of nickname followed by content, coloured
 * through Html.fromHtml. The parent adapter creates one of these for each row and passes either a
 * list or null. A null list reports zero items, so binding never runs on it.
 */
package norrarel.xiaoyu.router.ui.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.ui.home.bean.NewsTalkListBean;

public class NewsDetailTalkItemAdapter extends RecyclerView.Adapter {
    private List<NewsTalkListBean.ListsBean.DataBean.ChildrensBean> childList;
    private Context context;
    /**
     * Overwritten on every bind and used only within onBindViewHolder.
     */
    private NewsTalkListBean.ListsBean.DataBean.ChildrensBean currentChild;

    public NewsDetailTalkItemAdapter(Context context, List<NewsTalkListBean.ListsBean.DataBean.ChildrensBean> childList) {
        this.context = context;
        this.childList = childList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_newsdetailitem, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        vh.itemView.setTag(vh);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        currentChild = childList.get(position);
        if (currentChild == null) {
            return;
        }
        // Without user_info the line is blanked entirely, even if the reply has content, so a
        // recycled holder never keeps an earlier line.
        if (currentChild.getUser_info() != null) {
            // The nickname and a colon appear in grey and the content in dark text; nickname A
            // with content ok renders as "A:ok".
            h.content.setText(Html.fromHtml("<font color='#93989e'>" + currentChild.getUser_info().getNickname() + ":" +
                    "</font><font color='#27313e'>" + currentChild.getContent() + "</font>"));


        } else {
            h.content.setText("");
        }
    }


    @Override
    public int getItemCount() {
        return childList != null ? childList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content)
        TextView content;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
