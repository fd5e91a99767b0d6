/*
 * Converts between a comma-separated string of eleven 0/1 flags and TagInfo objects, where the
 * flag at position i selects tag i. dealStr and dealStrForEdit parse the string, returnTagInfo
 * maps a position to its id and name, and dealSelectedCodeToStr builds the string back from up to
 * three chosen ids. getTagList splits the eleven tags into type 1 (id 0), type 2 (ids 1 to 6) and
 * type 3 (ids 7 to 10). These are the same ranges that dealStrForEdit uses for its three leading
 * slots.
 */
package com.prisalin.ralvodex.function.myClient.other;

import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.myClient.bean.TagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理返回的mark字符串 为标签和tag
 */
public class DealMarkStrUtils {


    /**
     * The list is empty when StringUtils.isEmpty reports the mark empty or when the mark splits
     * into anything other than eleven parts. String.split drops trailing empty parts, so a mark
     * ending in a comma fails that check. Only an exact "1" selects a tag, so
     * "1,0,0,1,0,0,0,0,0,0,1" yields ids 0, 3 and 10 in that order.
     */
    public static List<TagInfo> dealStr(String mark){
        List<TagInfo> list=new ArrayList<>();

        if (!StringUtils.isEmpty(mark)) {
              String[] split = mark.split(",");
            if (split.length != 11)return list;
            for (int i = 0; i < split.length; i++) {
                if ("1".equals(split[i])) {
                    list.add(DealMarkStrUtils.returnTagInfo(i));
                }
            }
        }

        return list;

    }
    /**
     * Always returns at least three entries. Slots 0, 1 and 2 hold the chosen tag of positions 0,
     * 1 to 6 and 7 to 10, and every selected tag is also appended after them. Slots are
     * overwritten in place, so when one group has several flags the last one wins. For example,
     * "0,1,0,0,0,0,1,0,0,0,0" leaves slot 0 as a placeholder, sets slot 1 to id 6, and appends ids
     * 1 and 6, giving five entries.
     */
    public static List<TagInfo> dealStrForEdit(String mark){
        List<TagInfo> list=new ArrayList<>();
        //前三项分别存放三组中选中的标签

        list.add(new TagInfo("",""));
        list.add(new TagInfo("",""));
        list.add(new TagInfo("",""));

        if (!StringUtils.isEmpty(mark)) {
              String[] split = mark.split(",");
            if (split.length != 11)return list;
            for (int i = 0; i < split.length; i++) {
                if ("1".equals(split[i])) {
                    TagInfo tagInfo = DealMarkStrUtils.returnTagInfo(i);
                    //第一层的集合中 下标存放各个子集合的数据
                    if (i==0){
                        TagInfo tagInfo1 = list.get(0);
                        tagInfo1.setTagName(tagInfo.getTagName());
                        tagInfo1.setId(tagInfo.getId());
                    }
                    if (i>=1&&i<=6) {
                        TagInfo tagInfo1 = list.get(1);
                        tagInfo1.setTagName(tagInfo.getTagName());
                        tagInfo1.setId(tagInfo.getId());
                    }
                    if (i>=7&&i<=10){
                        TagInfo tagInfo1 = list.get(2);
                        tagInfo1.setTagName(tagInfo.getTagName());
                        tagInfo1.setId(tagInfo.getId());
                    }
                    list.add(tagInfo);
                }
            }
        }

        return list;

    }
    /**
     * 对应平台说明
     *      var labels = {
     "0":"派前电联",
     "1":"自提柜",
     "2":"放代收点",
     "3":"前台",
     "4":"门卫/物业",
     "5":"本人签收",
     "6":"送货上门",
     "7":"周末派送",
     "8":"工作日派送",
     "9":"下班后派送",
     "10":"及时派送"
     }
     * @param i
     * @return
     */
    public static TagInfo returnTagInfo(int i){
        // An index outside 0 to 10 matches no case, so the TagInfo comes back with nothing set.
        // For 0 to 10, the id is the index written as a decimal string.
        TagInfo tagInfo=new TagInfo();
        switch (i) {
            case 0:
                tagInfo.setId(String.valueOf(0));
                tagInfo.setTagName("派前电联");
                break;
            case 1:
                tagInfo.setId(String.valueOf(1));
                tagInfo.setTagName("自提柜");
                break;
            case 2:
                tagInfo.setId(String.valueOf(2));
                tagInfo.setTagName("放代收点");
                break;
            case 3:
                tagInfo.setId(String.valueOf(3));
                tagInfo.setTagName("前台");
                break;
            case 4:
                tagInfo.setId(String.valueOf(4));
                tagInfo.setTagName("门卫/物业");
                break;
            case 5:
                tagInfo.setId(String.valueOf(5));
                tagInfo.setTagName("本人签收");
                break;
            case 6:
                tagInfo.setId(String.valueOf(6));
                tagInfo.setTagName("送货上门");
                break;
            case 7:
                tagInfo.setId(String.valueOf(7));
                tagInfo.setTagName("周末派送");
                break;
            case 8:
                tagInfo.setId(String.valueOf(8));
                tagInfo.setTagName("工作日派送");
                break;
            case 9:
                tagInfo.setId(String.valueOf(9));
                tagInfo.setTagName("下班后派送");
                break;
            case 10:
                tagInfo.setId(String.valueOf(10));
                tagInfo.setTagName("及时派送");
                break;
        }
        return tagInfo;
    }

    /**
     * 把选择的标签的index转换为01字符串
     * @param code1
     * @param code2
     * @param code3
     * @return
     */
    public static String dealSelectedCodeToStr(String code1,String code2,String code3){
        StringBuilder stringBuilder=new StringBuilder();
        for (int i = 0; i < 11; i++) {
            String code = "0";
            // Each code is compared with the position written as a decimal string. A null or
            // unmatched code sets nothing, and repeated codes mark a single position, so
            // ("0","3",null) gives "1,0,0,1,0,0,0,0,0,0,0".
            if (String.valueOf(i).equals(code1)||String.valueOf(i).equals(code2)||String.valueOf(i).equals(code3)){
                code="1";
            }
            // The last flag gets no trailing comma, so the result splits back into exactly eleven
            // parts for dealStr.
            if (i==10) {
                stringBuilder.append(code);
            }else {
                stringBuilder.append(code).append(",");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Any type other than 1, 2 or 3 gives an empty list.
     */
    public static List<TagInfo> getTagList(int type) {
        List<TagInfo> firstList = new ArrayList<>();
        if (type == 1) {
            firstList.add(new TagInfo("派前电联", "0"));
        } else if (type == 2) {
            firstList.add(new TagInfo("自提柜", "1"));
            firstList.add(new TagInfo("放代收点", "2"));
            firstList.add(new TagInfo("前台", "3"));
            firstList.add(new TagInfo("门卫/物业", "4"));
            firstList.add(new TagInfo("本人签收", "5"));
            firstList.add(new TagInfo("送货上门", "6"));
        } else if (type == 3) {
            firstList.add(new TagInfo("周末派送", "7"));
            firstList.add(new TagInfo("工作日派送", "8"));
            firstList.add(new TagInfo("下班后派送", "9"));
            firstList.add(new TagInfo("及时派送", "10"));
        }
        return firstList;
    }

}
