/*
 * A plain BaseAdapter over a list of phone numbers. Each row shows the number, a fixed item-number
 * label and the item number, and it reuses views through a holder stored in the view's tag.
 */
package gm.prisalin.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gm.prisalin.com.R;
import gm.prisalin.com.bean.PhoneNum;

import java.util.List;

public class PhoneListAdapter extends BaseAdapter {

    private Context context;

    /**
     * The list is held by reference, and freshNums swaps it for another.
     */
    private List<PhoneNum> nums;

    public PhoneListAdapter(Context context, List<PhoneNum> num) {
        this.context = context;
        this.nums = num;
    }

    /**
     * This swaps the backing list without calling notifyDataSetChanged, so the caller has to
     * trigger the refresh itself.
     */
    public void freshNums(List<PhoneNum> nums){
        this.nums=nums;
    }

    @Override
    public int getCount() {
        return nums.size();
    }

    @Override
    public PhoneNum getItem(int i) {
        return nums.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup group) {
        ViewHolder holder = null;

        // On the first inflate a holder is built and stored as the tag; reused views read it back
        // and skip the findViewById calls.
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied.
            view = LayoutInflater.from(context).inflate(R.layout.gm_item_phone_list, null);
            holder.tv_phoneNum = (TextView) view.findViewById(R.id.tv_phone_lists);
            holder.num = (TextView) view.findViewById(R.id.num);
            holder.goos_num = (TextView) view.findViewById(R.id.goos_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PhoneNum num = nums.get(i);
        holder.tv_phoneNum.setText(num.getPhoneNum());
        holder.num.setText("货号：");

        // A null item number shows as empty text; otherwise String.valueOf turns the value into
        // text.
        String palceholder = "";
        if (num.getGoodNum() != null) {
            palceholder = String.valueOf(num.getGoodNum());
        }

        holder.goos_num.setText(palceholder);
        return view;
    }

    class ViewHolder {
        TextView tv_phoneNum;
        TextView goos_num;
        TextView num;
    }

}
