/*
 * Binds a list of ContactBean rows into item_contact views, showing name, mobile and an invite
 * button whose label and enabled state follow each row's status. The button's click handler is
 * attached once per holder in onCreateViewHolder and reads the row's position only when the button
 * is clicked. The list passed to the constructor is therefore read both when binding and when
 * handling a click. The listener is optional and can be set after construction; clicks before that
 * do nothing.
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
import norrarel.xiaoyu.router.ui.myzone.bean.ContactBean;

/**
 * 通讯录好友：姓名、号码和邀请按钮；未邀请的行点击邀请按位置回调
 */
public class ContactInviteAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, not copied, so a row changed elsewhere (for example through setStatus) is
     * redrawn only after the caller notifies the adapter.
     */
    private List<ContactBean> contacts;
    private InviteListener inviteListener;

    public ContactInviteAdapter(Context context, List<ContactBean> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public void setInviteListener(InviteListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the button is clicked, so a recycled or moved holder
                // reports its current row; the NO_POSITION value given while a row is being
                // removed is filtered out below.
                int position = holder.getAdapterPosition();
                // Status is checked here as well as through setEnabled, so a click on a row whose
                // status is not 0 never reaches the listener.
                if (inviteListener != null && position != RecyclerView.NO_POSITION
                        && contacts.get(position).getStatus() == 0) {
                    inviteListener.onInvite(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ContactBean bean = contacts.get(position);
        holder.name.setText(StringToolKit.dealNullOrEmpty(bean.getName()));
        holder.mobile.setText(StringToolKit.dealNullOrEmpty(bean.getMobile()));
        // Status 0 gives the active invite label; any other value, not only 1, shows the invited
        // label and disables the button.
        holder.invite.setText(bean.getStatus() == 0 ? "邀请" : "已邀请");
        holder.invite.setEnabled(bean.getStatus() == 0);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its data arrives, and
        // onBindViewHolder is never called on the null list.
        return contacts != null ? contacts.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView mobile;
        TextView invite;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
            mobile = itemView.findViewById(R.id.item_mobile);
            invite = itemView.findViewById(R.id.item_invite);
        }
    }

    public interface InviteListener {
        void onInvite(int position);
    }
}
