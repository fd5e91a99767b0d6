/*
 * Binds one flattened order-list row to its views and opens an order screen when the row is
 * tapped. setOrderWrapper is the only binding entry point. It stores the wrapped Task, toggles the
 * group bar, sub-item text, source label, category header and bottom margin, then styles the time
 * chip from the task status, the completion flag and the time left before expectGotTime. Binding
 * can set isTimeout on the Task object itself, so the flag persists for later binds of the same
 * task. onClick reads the stored task, so a row must be bound before it can be tapped.
 */
package com.milavan.sdk.taking.orderlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.entity.Task;
import com.milavan.sdk.taking.entity.TaskWrapper;

/***
 * 订单列表每一项的ViewHolder
 */
public class OrderGroupListViewHolder extends BaseViewHolder implements View.OnClickListener
{

    //group bar
    private TextView groupAddress, groupName;
    private View barLine;

    //category
    private TextView category;

    //main content
    private TextView time, status, address, name, taskLabel, orderId;
    private View centerSpace, validateStatus, bottomMargin;

    private Task task;

    /**
     * This constructor does not call setupViews, so every view field stays null; only the
     * three-argument constructor gives a holder that setOrderWrapper can bind.
     */
    public OrderGroupListViewHolder(View itemView)
    {
        super(itemView);
    }

    OrderGroupListViewHolder(Context context, ViewGroup parent, int layoutId)
    {
        super(context, parent, layoutId);
        // Runs after the super constructor has inflated layoutId, because findViewById needs the
        // inflated item view.
        setupViews();
    }

    private void setupViews()
    {
        category = (TextView) findViewById(R.id.order_category);

        time = (TextView) findViewById(R.id.time);
        status = (TextView) findViewById(R.id.status);
        name = (TextView) findViewById(R.id.name);
        address = (TextView) findViewById(R.id.address);

        groupName = (TextView) findViewById(R.id.group_name);
        groupAddress = (TextView) findViewById(R.id.group_address);

        taskLabel = (TextView) findViewById(R.id.order_source_type);
        validateStatus = findViewById(R.id.validate_status);

        orderId = (TextView) findViewById(R.id.order_id);

        bottomMargin = findViewById(R.id.bottom_margin);

        barLine = findViewById(R.id.task_group_line);

        centerSpace = findViewById(R.id.space_between_address_order_id);

        // The whole row is the tap target; onClick chooses the destination screen.
        itemView.setOnClickListener(this);
    }

    /**
     * Calls View.setVisibility only when the state actually changes. Any value other than VISIBLE
     * or GONE takes the INVISIBLE branch.
     */
    private void setVisibility(View v, int visibility)
    {
        if (visibility == View.VISIBLE)
        {
            if (v.getVisibility() == View.GONE || v.getVisibility() == View.INVISIBLE)
            {
                v.setVisibility(visibility);
            }
        } else if (visibility == View.GONE)
        {
            if (v.getVisibility() == View.VISIBLE || v.getVisibility() == View.INVISIBLE)
            {
                v.setVisibility(visibility);
            }
        } else
        {
            if (v.getVisibility() == View.VISIBLE || v.getVisibility() == View.GONE)
            {
                v.setVisibility(visibility);
            }
        }
    }

    private int getColor(int id)
    {
        return this.getContext().getResources().getColor(id);
    }

    void setOrderWrapper(TaskWrapper taskWrapper)
    {
        // Kept for onClick, which needs the status and order id of the last bound task.
        this.task = taskWrapper.task;

        showGroupBarContent(taskWrapper.showGroupBar, taskWrapper.address, taskWrapper.name);
        showSubItemContent(taskWrapper.isSubItem, taskWrapper.address, taskWrapper.name);
        initLabel(task.labelId, task.label); //根据labelId决定是否显示订单来源标签
        showBottomMargin(taskWrapper.showBottomMargin);

        initMainContent(taskWrapper.isCompleted, task.statusDesc);
        showCategory(taskWrapper.showCategory, taskWrapper.category);
        initOrderCode(task.orderId);

        //计算剩余时间
        long leftTimeMillis = this.task.expectGotTime - System.currentTimeMillis();
        // Example: 5,025,000 ms left is 5025 s, giving hour 1, minute 23 (83 % 60) and second 45.
        // Negative values truncate toward zero, so every part is zero or negative.
        int hour = (int) (leftTimeMillis / 1000 / 60 / 60);
        int minute = (int) (leftTimeMillis / 1000 / 60 % 60);
        int second = (int) (leftTimeMillis / 1000 % 60 % 60);
        //剩余时间已耗尽，标记为超时状态
        if (!taskWrapper.isCompleted && (hour <= 0 && minute <= 0 && second <= 0))
        {
            // All three parts are zero or negative only when less than one second remains; 800 ms
            // already gives 0:0:0. The flag is never cleared in this method.
            this.task.isTimeout = true;
        }

        // Pending (status 20) with under 30 minutes left: for example, 0:12:05 shows a white clock
        // on the about-to-time-out background.
        if (task.status == 20 && !taskWrapper.isCompleted && !task.isTimeout && hour == 0 && minute < 30)
        {
            //快要超时但是没有超时的任务，给与提醒
            time.setTextColor(getColor(R.color.white));
            time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cn_ic_clock, 0, 0, 0);
            time.setBackgroundResource(R.drawable.cn_bg_time_is_about_to_timeout);
            time.getCompoundDrawables()[0].setColorFilter(getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            time.setText(String.format("%02d:%02d:%02d", hour, minute, second));
        }
        // The complement of the previous case: 1:23:45 shows an orange clock on the normal
        // background.
        if (task.status == 20 && !taskWrapper.isCompleted && !task.isTimeout && (hour != 0 || minute >= 30))
        {
            //剩余时间不少于30分钟且没有超时
            time.setBackgroundResource(R.drawable.cn_bg_time_normal);
            time.setTextColor(getColor(R.color.orange));
            time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cn_ic_clock, 0, 0, 0);
            time.getCompoundDrawables()[0].setColorFilter(getColor(R.color.orange), PorterDuff.Mode.SRC_IN);
            time.setText(String.format("%02d:%02d:%02d", hour, minute, second));
        }
        // A timed-out pending task replaces the countdown with the timeout string and a warning
        // icon.
        if (task.status == 20 && task.isTimeout && !taskWrapper.isCompleted)
        {
            //订单已经超时
            time.setBackgroundResource(R.drawable.cn_bg_time_timeout);
            time.setText(R.string.cn_task_timeout);
            time.setTextColor(getColor(R.color.white));
            time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cn_ic_warning, 0, 0, 0);
        }

        if (task.status == 30)
        {
            time.setBackgroundResource(R.drawable.cn_bg_time_normal);
            time.setTextColor(getColor(R.color.text_unable));
            time.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            String text;
            if (task.graspDate != null)
            {
                // Shows characters 5 to 15 of graspDate. A non-null string shorter than 16
                // characters throws here.
                text = task.graspDate.substring(5, 16);
            } else
            {
                text = "时间未知";
            }
            time.setText(text);
        }

        // Runs after the status checks, so a completed row always ends with the grab time and
        // disabled colours, whatever was set above.
        if (taskWrapper.isCompleted)
        {
            time.setBackgroundResource(R.drawable.cn_bg_time_normal);
            String text;
            if (task.graspDate != null)
            {
                text = task.graspDate.substring(5, 16);
            } else
            {
                text = "时间未知";
            }
            time.setText(text);
            time.setTextColor(getColor(R.color.text_unable));
            time.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        //异常标识的处理
        if (taskWrapper.isCompleted && "0".equals(String.valueOf(task.validateStatus)))
        {
            // String.valueOf makes this match any validateStatus value whose string form is "0",
            // whether it is numeric or textual.
            validateStatus.setVisibility(View.VISIBLE);
        } else
        {
            validateStatus.setVisibility(View.GONE);
        }


        // Overrides the disabled colour that initMainContent gave the status text of completed
        // rows with this exact description.
        if (taskWrapper.isCompleted && "尚未支付".equals(this.task.statusDesc))
        {
            status.setTextColor(getColor(R.color.orange));
        }

        //如果地址和订单来源都隐藏,隐藏中间空格
        if (taskLabel.getVisibility() == View.GONE && address.getVisibility() == View.GONE)
        {
            // Reads the visibilities that initLabel and showSubItemContent set earlier in this
            // method, so those calls must stay before this check.
            centerSpace.setVisibility(View.GONE);
        } else
        {
            centerSpace.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The parameters shadow the view fields, so this.groupAddress and this.groupName are the
     * TextViews. A null or empty address shows the placeholder text, and the name is shown
     * unchanged.
     */
    private void showGroupBarContent(boolean showGroupBar, String groupAddress, String groupName)
    {
        String placeholderAddress = "地址为空";
        String addr = placeholderAddress;
        if (groupAddress != null && !groupAddress.isEmpty())
        {
            addr = groupAddress;
        }
        if (showGroupBar)
        {
            setVisibility(this.groupAddress, View.VISIBLE);
            this.groupAddress.setText(addr);
            setVisibility(this.groupName, View.VISIBLE);
            this.groupName.setText(groupName);
            setVisibility(barLine, View.VISIBLE);
        } else
        {
            setVisibility(this.groupAddress, View.GONE);
            setVisibility(this.groupName, View.GONE);
            setVisibility(barLine, View.GONE);
        }
    }

    /**
     * In the adapter, rows of a multi-task group are sub-items: they hide their own address and
     * name, and the group's first row carries them in its group bar. A single-task row shows them
     * inline.
     */
    private void showSubItemContent(boolean showSubItem, String groupAddress, String groupName)
    {
        String placeholderAddress = "地址为空";
        String addr = placeholderAddress;
        if (groupAddress != null && !groupAddress.isEmpty())
        {
            addr = groupAddress;
        }
        if (showSubItem)
        {
            setVisibility(address, View.GONE);
            setVisibility(name, View.GONE);
        } else
        {
            setVisibility(address, View.VISIBLE);
            address.setText(addr);
            setVisibility(name, View.VISIBLE);
            name.setText(groupName);
        }
    }


    private void initLabel(int flag, String label)
    {
        // The source label is shown only for label ids 1 and 2; every other id hides it.
        if (flag == 1 || flag == 2)
        {
            taskLabel.setVisibility(View.VISIBLE);
            taskLabel.setText(label);
        } else
        {
            taskLabel.setVisibility(View.GONE);
        }
    }

    private void initOrderCode(String orderCode)
    {
        String text = "订单号: %s";
        // A null order id gives the prefix followed by an empty string, not the text "null".
        orderId.setText(String.format(text, orderCode == null ? "" : orderCode));
    }


    private void showBottomMargin(boolean showBottomMargin)
    {
        if (showBottomMargin)
        {
            setVisibility(bottomMargin, View.VISIBLE);
        } else
        {
            setVisibility(bottomMargin, View.GONE);
        }
    }

    /**
     * Completed rows get the disabled colour and pending rows the primary text with an orange
     * status. setOrderWrapper may recolour the status afterwards.
     */
    private void initMainContent(boolean isCompleted, String statusDesc)
    {
        if (isCompleted)
        {
            address.setTextColor(getColor(R.color.text_unable));
            name.setTextColor(getColor(R.color.text_unable));
            status.setTextColor(getColor(R.color.text_unable));
        } else
        {
            address.setTextColor(getColor(R.color.text_primary));
            name.setTextColor(getColor(R.color.text_primary));
            status.setTextColor(getColor(R.color.orange));
        }
        status.setText(statusDesc);
    }



    /**
     * In the adapter, this is true only for the first row of each section: the first uncompleted
     * task of a page, or the first completed task since reset.
     */
    private void showCategory(boolean showCategory, String category)
    {
        if (showCategory)
        {
            this.category.setText(category);
            setVisibility(this.category, View.VISIBLE);
        } else
        {
            setVisibility(this.category, View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Records the tap statistic before navigating.
        CNStatisticHelper.customHit("Page_CNDTakingSDK_OrderList", "cellClick");
        //根据不同的状态提供页面跳转
        Intent intent;
        // Statuses -1, 40 and -2 open the order-detail screen. Every other status opens the
        // wait-collect screen. Both receive the order id as the "order_id" extra.
        if (this.task.status == -1 || this.task.status == 40 || this.task.status == -2)
        {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://orderdetail"));

        } else
        {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://waitcollect"));
        }
        intent.putExtra("order_id", this.task.orderId);
        startActivity(intent);
    }
}
