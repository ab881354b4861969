/*
 * Renders the rows for one wallet tab into item_mywallet views with title, time and coin amount,
 * all taken as strings from MyWalletBean.InfoListBean and passed through
 * StringToolKit.dealNullOrEmpty. It has no click handling and a single view type. The holder
 * caches the three text views once, so binding does no view lookups.
 */
package norrarel.xiaoyu.router.ui.myzone.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import norrarel.xiaoyu.router.R;
import norrarel.xiaoyu.router.common.utils.StringToolKit;
import norrarel.xiaoyu.router.ui.myzone.bean.MyWalletBean;

/**
 * 钱包明细：每行显示来源、时间和金额，两个标签页共用
 */
public class MyWalletAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference and read on every bind; it may be null, which getItemCount treats as
     * empty.
     */
    private List<MyWalletBean.InfoListBean> infos;

    public MyWalletAdapter(Context context, List<MyWalletBean.InfoListBean> infos) {
        this.context = context;
        this.infos = infos;
    }

    /**
     * 只替换引用，调用方自己刷新
     */
    public void setInfos(List<MyWalletBean.InfoListBean> infos) {
        this.infos = infos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mywallet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        MyWalletBean.InfoListBean bean = infos.get(position);
        holder.title.setText(StringToolKit.dealNullOrEmpty(bean.getTitle()));
        // created_at and coins already arrive as display strings, so the adapter does no date
        // formatting or sign handling of its own.
        holder.time.setText(StringToolKit.dealNullOrEmpty(bean.getCreated_at()));
        holder.coins.setText(StringToolKit.dealNullOrEmpty(bean.getCoins()));
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list means onBindViewHolder never indexes into it.
        return infos != null ? infos.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView coins;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            time = itemView.findViewById(R.id.item_time);
            coins = itemView.findViewById(R.id.item_coins);
        }
    }
}
