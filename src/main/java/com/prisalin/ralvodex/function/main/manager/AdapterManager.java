/*
 * Builds the lists of ApplyTable entries that feed service-icon adapters: a home default list and
 * three "more" category lists. Each entry pairs a resource string array of names, a parallel array
 * of ids and a hard-coded drawable list, all matched by position. Two methods take existing
 * entries and set a state code on them in place: 0 for ids in the unchangeable resource array, 1
 * for ids in the in-use set, and 2 for the rest. The only shared state is the Context, used to
 * read those resource arrays.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.main.info.ApplyTable;

import java.util.ArrayList;
import java.util.Collections;

public class AdapterManager {

    /**
     * Only used to read string arrays from resources, so it must be a Context whose resources
     * define every array named below.
     */
    private Context mContext;

    public AdapterManager(Context context)
    {

        this.mContext = context;
    }

    /**
     * 不可改变的服务id
     * 
     * @return
     */
    private ArrayList<String> getUnchangeableId()
    {
        // Rebuilt from resources on every call rather than cached; contains() on this list is a
        // linear scan.
        ArrayList<String> unchangableId = new ArrayList<String>();
        Collections.addAll(unchangableId, mContext.getResources().getStringArray(R.array.unchangeableId));
        return unchangableId;
    }

    /**
     * 常用服务的id
     * 
     * @param applyList
     * @return
     */
    private ArrayList<String> getInCommonUseId(ArrayList<ApplyTable> applyList)
    {
        ArrayList<String> inCommonUse = new ArrayList<String>();
        // Keeps the input order and any duplicate ids; an empty input list gives an empty list.
        for (int i = 0; i < applyList.size(); i++)
        {
            inCommonUse.add(applyList.get(i).getId());
        }
        return inCommonUse;
    }

    /**
     * 不可改变的状态设为0，其余设为1
     * 
     * @param applyList
     * @return
     */
    public ArrayList<ApplyTable> getAdapterUncahngeData(ArrayList<ApplyTable> applyList)
    {
        // The returned list is new, but it holds the same ApplyTable objects, so the state changes
        // are also visible through the caller's list.
        ArrayList<ApplyTable> result = new ArrayList<ApplyTable>();
        ArrayList<String> unchangeableId = getUnchangeableId();
        for (int i = 0; i < applyList.size(); i++)
        {
            // Example: with unchangeable ids {"a"} and input ids "a", "b", the states become 0 and
            // 1.
            if (unchangeableId.contains(applyList.get(i).getId()))
            {
                applyList.get(i).setState(0);
            }
            else
            {
                applyList.get(i).setState(1);
            }
            result.add(applyList.get(i));
        }
        return result;
    }

    /**
     * Marks every entry of the second list: 0 if its id is unchangeable, 1 if the id appears in
     * the first list, otherwise 2. The first list only supplies ids and is not modified.
     */
    public ArrayList<ApplyTable> getAdapterData(ArrayList<ApplyTable> applyList, ArrayList<ApplyTable> incommon)
    {
        ArrayList<ApplyTable> result = new ArrayList<ApplyTable>();
        // 常用的
        ArrayList<String> incommonId = getInCommonUseId(applyList);
        // 不可改变的
        ArrayList<String> unchangeableId = getUnchangeableId();

        // The unchangeable check runs first, so an id that is both unchangeable and in the first
        // list gets 0, never 1.
        for (int i = 0; i < incommon.size(); i++)
        {
            if (unchangeableId.contains(incommon.get(i).getId()))
            {// 不可变化的
                incommon.get(i).setState(0);
            }
            else
            {
                if (incommonId.contains(incommon.get(i).getId()))
                {// 是否被选中的
                    incommon.get(i).setState(1);
                }
                else
                {// 可改变的
                    // State 2 is given only to ids that are neither unchangeable nor in the first
                    // list.
                    incommon.get(i).setState(2);
                }
            }

            // Output order follows the second list, and the same objects are returned after being
            // changed in place.
            result.add(incommon.get(i));
        }

        return result;
    }

    /**
     * 首页默认数据
     * 
     * @return
     */
    public ArrayList<ApplyTable> getDefaultData()
    {
        ArrayList<ApplyTable> result = new ArrayList<ApplyTable>();
        // The loop length comes from the names array; the id array and the image list are read at
        // the same index, so each must have at least as many entries or the lookup throws an index
        // exception.
        String[] defaultName = mContext.getResources().getStringArray(R.array.defaults);
        String[] defaultId = mContext.getResources().getStringArray(R.array.default_id);
        ArrayList<Integer> imgId = getHomeImage();
        ApplyTable applyTable;
        for (int i = 0, length = defaultName.length; i < length; i++)
        {
            applyTable = new ApplyTable();
            applyTable.setFixed(false);
            applyTable.setId(defaultId[i]);
            // The image is chosen purely by position: the i-th drawable from getHomeImage goes
            // with the i-th default name.
            applyTable.setImgRes(imgId.get(i));
            // The index records the entry's position in the resource array, starting at 0.
            applyTable.setIndex(i);
            applyTable.setName(defaultName[i]);
            // Every default entry starts with state 0, the same code used above for unchangeable
            // ids.
            applyTable.setState(0);
            result.add(applyTable);
        }
        return result;
    }

    /**
     * 所有的服务默认图片
     * 
     * @return
     */
    private ArrayList<Integer> getHomeImage()
    {
        // The list order must match the order of the defaults and default_id arrays, because
        // entries are paired by index; reordering here gives entries the wrong icons.
        ArrayList<Integer> apply_imgId = new ArrayList<Integer>();
        apply_imgId.add(R.drawable.home_uploading);
        apply_imgId.add(R.drawable.home_distribute);
        apply_imgId.add(R.drawable.home_call_phone);
        apply_imgId.add(R.drawable.home_send_message);
        apply_imgId.add(R.drawable.home_scene_order);
        apply_imgId.add(R.drawable.home_real_name_input);
        apply_imgId.add(R.drawable.home_real_name_supplement);
        apply_imgId.add(R.drawable.home_transfer_order);
        apply_imgId.add(R.drawable.home_real_name_query);
        apply_imgId.add(R.drawable.home_express_query);
        apply_imgId.add(R.drawable.home_express);
        apply_imgId.add(R.drawable.robot);

        return apply_imgId;
    }

    /**
     * 更多：辅助功能处理界面的图标
     * 
     * @return
     */
    public ArrayList<ApplyTable> getAssistData()
    {
        ArrayList<ApplyTable> result = new ArrayList<ApplyTable>();
        // Same build pattern as getDefaultData, but from the assist arrays, with images from
        // getAssistImage.
        String[] assistName = mContext.getResources().getStringArray(R.array.fenlei_assist);
        String[] assistId = mContext.getResources().getStringArray(R.array.fenlei_assist_id);
        ArrayList<Integer> imgId = getAssistImage();
        ApplyTable addApplyTable;
        for (int i = 0; i < assistName.length; i++)
        {
            addApplyTable = new ApplyTable();
            addApplyTable.setFixed(false);
            addApplyTable.setId(assistId[i]);
            addApplyTable.setImgRes(imgId.get(i));
            addApplyTable.setIndex(i);
            addApplyTable.setName(assistName[i]);
            // Category entries all start with state 1, unlike the home defaults, which start with
            // 0.
            addApplyTable.setState(1);
            result.add(addApplyTable);
        }
        return result;
    }

    /**
     * 更多：查询功能的界面图标
     * 
     * @return
     */
    public ArrayList<ApplyTable> getFindData()
    {
        ArrayList<ApplyTable> result = new ArrayList<ApplyTable>();
        String[] findName = mContext.getResources().getStringArray(R.array.fenlei_find);
        // The name array sets the count; findId and the find images are read at the same index.
        String[] findId = mContext.getResources().getStringArray(R.array.fenlei_find_id);
        ArrayList<Integer> imgId = getFindImage();
        ApplyTable findApplyTable;
        for (int i = 0; i < findName.length; i++)
        {
            findApplyTable = new ApplyTable();
            findApplyTable.setFixed(false);
            findApplyTable.setId(findId[i]);
            findApplyTable.setImgRes(imgId.get(i));
            findApplyTable.setIndex(i);
            findApplyTable.setName(findName[i]);
            // Every query entry is given state 1.
            findApplyTable.setState(1);
            result.add(findApplyTable);
        }
        return result;
    }

    /**
     * 更多：其他功能的界面图标
     * 
     * @return
     */
    public ArrayList<ApplyTable> getOtherData()
    {
        ArrayList<ApplyTable> result = new ArrayList<ApplyTable>();
        String[] otherName = mContext.getResources().getStringArray(R.array.fenlei_other);
        // The other-category arrays are paired with getOtherImage by index, like the other
        // builders.
        String[] otherId = mContext.getResources().getStringArray(R.array.fenlei_other_id);
        ArrayList<Integer> imgId = getOtherImage();
        ApplyTable otherApplyTable;
        for (int i = 0; i < otherName.length; i++)
        {
            otherApplyTable = new ApplyTable();
            otherApplyTable.setFixed(false);
            otherApplyTable.setId(otherId[i]);
            otherApplyTable.setImgRes(imgId.get(i));
            otherApplyTable.setIndex(i);
            otherApplyTable.setName(otherName[i]);
            // Every entry in this category is given state 1.
            otherApplyTable.setState(1);
            result.add(otherApplyTable);
        }
        return result;
    }

    /**
     * 提供所有辅助功能的默认图片
     * 
     * @return
     */
    private ArrayList<Integer> getAssistImage()
    {
        // Sixteen drawables; the order must follow the fenlei_assist names, since getAssistData
        // pairs them by position.
        ArrayList<Integer> apply_imgId = new ArrayList<Integer>();
        apply_imgId.add(R.drawable.home_uploading);
        apply_imgId.add(R.drawable.home_distribute);
        apply_imgId.add(R.drawable.home_call_phone);
        apply_imgId.add(R.drawable.home_send_message);
        apply_imgId.add(R.drawable.home_scene_order);
        apply_imgId.add(R.drawable.home_real_name_supplement);
        apply_imgId.add(R.drawable.home_real_name_input);
        apply_imgId.add(R.drawable.home_grab_sheet);
        apply_imgId.add(R.drawable.home_transfer_order);
        apply_imgId.add(R.drawable.home_express_cabinet_query);
        apply_imgId.add(R.drawable.home_my_customer);
        apply_imgId.add(R.drawable.home_customer_complaints);
        apply_imgId.add(R.drawable.home_add_collecting_point);
        apply_imgId.add(R.drawable.home_express);
        apply_imgId.add(R.drawable.home_bacth_distribute);
        apply_imgId.add(R.drawable.icon_bind_self);

        return apply_imgId;
    }

    /**
     * 提供所有查询功能的默认图片
     * 
     * @return
     */
    private ArrayList<Integer> getFindImage()
    {
        // Eleven drawables, paired by position with the fenlei_find names in getFindData.
        ArrayList<Integer> apply_imgId = new ArrayList<Integer>();
        apply_imgId.add(R.drawable.home_real_name_query);
        apply_imgId.add(R.drawable.home_express_query);
        apply_imgId.add(R.drawable.home_freight_query);
        apply_imgId.add(R.drawable.home_big_pen_query);
        apply_imgId.add(R.drawable.home_superzone_query);
        apply_imgId.add(R.drawable.home_cod_query);
        apply_imgId.add(R.drawable.home_no_dot_query);
        apply_imgId.add(R.drawable.home_bottom_query);
        apply_imgId.add(R.drawable.home_upload_record_query);
        apply_imgId.add(R.drawable.home_private_express);
        apply_imgId.add(R.drawable.order_scan);

        return apply_imgId;
    }

    /**
     * 提供所有其他的默认图片
     * 
     * @return
     */
    private ArrayList<Integer> getOtherImage()
    {
        // Six drawables, paired by position with the fenlei_other names in getOtherData; a names
        // array longer than this list throws in that loop.
        ArrayList<Integer> apply_imgId = new ArrayList<Integer>();
        apply_imgId.add(R.drawable.home_freight_upload);
        apply_imgId.add(R.drawable.home_transfer_print);
        apply_imgId.add(R.drawable.home_online_collection);
        apply_imgId.add(R.drawable.home_customer_service);
        apply_imgId.add(R.drawable.robot);
        apply_imgId.add(R.drawable.statistics);
        return apply_imgId;
    }

}
