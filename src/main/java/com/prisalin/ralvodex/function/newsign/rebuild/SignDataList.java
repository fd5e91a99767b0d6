/*
 * Keeps the signing module's records in static lists shared across the app and turns them into
 * grouped views. getSignListByUserId filters signList and tkList for one user, skipping records
 * flagged isHasSignNoUpload. The two grouping methods start a group at each record whose mail
 * number is not yet placed and collect every later record with the same group key.
 * packageFrequencyData sorts signList into five frequency buckets inside an Observable. isMark
 * decides whether a record carries any special tag and sets the special flag on groups.
 */
package com.prisalin.ralvodex.function.newsign.rebuild;

import android.text.TextUtils;

import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.rx.RxUtils;
import com.prisalin.ralvodex.function.newsign.net.AbSignDataRes;
import com.prisalin.ralvodex.function.newsign.net.HasSignDataRes;
import com.prisalin.ralvodex.function.newsign.net.ThreeSignDataRes;
import com.prisalin.ralvodex.function.newsign.rebuild.bean.GridSignRebuild;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * 存储签收数据List
 */
public class SignDataList {
    //签收和查询数据
    //todo 集合的修改可能触发线程导致异常
    public static final List<DistributeModel> signList = new CopyOnWriteArrayList<>();
    /**
     * Like signList, these are CopyOnWriteArrayLists: every write copies the array, and an
     * iterator keeps the contents from when it was created, so loops over them never throw
     * ConcurrentModificationException.
     */
    public static final List<DistributeModel> queryList = new CopyOnWriteArrayList<>();
    /**
     * Read by getSignListByUserId as a second source after signList; an entry equal to one already
     * taken is not added twice.
     */
    public static final List<DistributeModel> tkList = new CopyOnWriteArrayList<>();

    /**
     * 存储 已签收待上传 的 数据 todo 模块隔离  所以这里存  需要同步？
     */
    public static List<HasSignDataRes.Response.DataBean.ContentBean> hasSignList = new CopyOnWriteArrayList<>(); //已签收-数据
    /**
     * Not final, unlike the three lists above, so a caller can replace the whole list reference as
     * well as change its contents.
     */
    public static List<HasSignDataRes.Response.DataBean.ContentBean> hasQueryList = new CopyOnWriteArrayList<>();//已签收-查询数据

    //组织数据
    public static List<AbSignDataRes.Response.DataBean.ContentBean> abSignList = new CopyOnWriteArrayList<>(); //不可签收-数据  //todo 同步？
    public static List<AbSignDataRes.Response.DataBean.ContentBean> abQueryList = new CopyOnWriteArrayList<>();//不可签收-查询数据

    public static List<ThreeSignDataRes.Response.DataBean.ContentBean> threeSignList = new CopyOnWriteArrayList<>(); //第三方-数据
    public static List<ThreeSignDataRes.Response.DataBean.ContentBean> threeQueryList = new CopyOnWriteArrayList<>();//第三方-查询数据

    /**
     * 根据用户编号获取 该用户的 未签收快件
     * 主要针对 多收件员存在时
     */
    public static List<DistributeModel> getSignListByUserId(String userId) {
        // A new ArrayList on each call, so a caller may change the result without touching the
        // shared lists.
        List<DistributeModel> tempSignList = new ArrayList<>();
        // userId must be non-null, because equals is called on it for every record.
        for (DistributeModel distributeModel : signList) {

            /*筛选掉：未签收上传数据*/
            if (!distributeModel.isHasSignNoUpload() && userId.equals(distributeModel.getUserId())) {
                // Records from signList are added even when they repeat each other; only tkList
                // entries go through the contains check.
                tempSignList.add(distributeModel);
            }
        }

        // Runs after the signList pass, so a record found in both lists keeps its signList
        // position and is skipped here.
        for (DistributeModel distributeModel : tkList) {
            if (!distributeModel.isHasSignNoUpload() && userId.equals(distributeModel.getUserId())) {
                /* 解决 多个tkinfo 对象对应的相同运单号 只需要添加一次*/
                if (!tempSignList.contains(distributeModel)) {
                    // contains relies on DistributeModel.equals, so what counts as the same
                    // waybill is decided there.
                    tempSignList.add(distributeModel);
                }
            }
        }

        return tempSignList;
    }

    /**
     * 分组中添加运单
     */
    public static List<GridSignRebuild> grouping() {
        List<GridSignRebuild> gridSignRebuilds = new ArrayList<>();
        // 该集合用于存放添加过的运单号
        List<String> addedList = new ArrayList<>();

        // With no records the loop is skipped and an empty list is returned.
        if (!ListUtils.isEmpty(SignDataList.signList)) {
            for (int i = 0; i < signList.size(); i++) {
                // A record whose mail number was already placed never starts a group, so each
                // group name yields one group, in order of its first appearance in signList.
                if (!addedList.contains(signList.get(i).getMailNo())) {
                    GridSignRebuild gridSignRebuild = new GridSignRebuild();
                    // Groups are keyed by getWorkGrpCD(); the inner loop compares this key with
                    // equals against each later record.
                    String groupName = signList.get(i).getWorkGrpCD();
                    // Seed for the group's latest update time; it starts at the first record and
                    // can only move later.
                    String updateTime = signList.get(i).getUpdateTime();

                    //头部文字
                    gridSignRebuild.setOrderAddress(groupName);
                    //标志位（是否特殊订单）
                    int specialCount = 0;
                    //点击计数
                    int count = 0;
                    // Starts at i, not 0: an earlier record with this group name would already
                    // have started the group itself, so none is missed.
                    for (int j = i; j < signList.size(); j++) {
                        if (signList.get(j).getWorkGrpCD().equals(groupName)) {
                            gridSignRebuild.getExpresses().add(signList.get(j));
                            // Every checked record counts here, special ones included, because
                            // this count is not filtered by getSpecial.
                            if (signList.get(j).isCheck()) {
                                count++;
                            }
                            //标示有特殊订单
                            if (!StringUtils.isEmpty(signList.get(j).getSpecial())) {
                                // In this overload a record is special when getSpecial() is
                                // non-empty; isMark is not used.
                                specialCount++;
                            }

                            //找出组中最大时间
                            if (updateTime.compareTo(signList.get(j).getUpdateTime()) < 0) {
                                // compareTo is lexicographic, so this finds the latest time only
                                // when all update times share one fixed-width format; as text, "2"
                                // sorts after "10".
                                updateTime = signList.get(j).getUpdateTime();
                            }
                            // Marks the record so the outer loop will not start a second group
                            // from it.
                            addedList.add(signList.get(j).getMailNo());
                        }
                    }
                    //判断子项被选择数量与非特殊子项总数是否相等 且 子项选择数量大于0
                    if ((count > 0) & ((gridSignRebuild.getChildrenCount() - specialCount) == count)) {
                        // Selected when at least one record is checked and the checked count
                        // equals the children count minus the specials. With getChildrenCount() 5,
                        // specialCount 2 and count 3, 5 - 2 == 3, so the group is selected; with
                        // count 0 it never is.
                        gridSignRebuild.setSelected(true);
                    } else {
                        gridSignRebuild.setSelected(false);
                    }
                    gridSignRebuild.setSpecialChildCount(specialCount);
                    gridSignRebuild.setUpdateTime(updateTime);

                    gridSignRebuilds.add(gridSignRebuild);
                }
            }
        }

        return gridSignRebuilds;
    }

    //根据一级分组和二级分组分
    public static List<GridSignRebuild> grouping(String secondGroupType_ChooseSmallGroup) {
        List<GridSignRebuild> gridSignRebuilds = new ArrayList<>();
        // 该集合用于存放添加过的运单号
        List<String> addedList = new ArrayList<>();

        if (!ListUtils.isEmpty(SignDataList.signList)) {
            for (int i = 0; i < signList.size(); i++) {
                if (!addedList.contains(signList.get(i).getMailNo())) {
                    GridSignRebuild gridSignRebuild = new GridSignRebuild();
                    // By default the key is the primary group name alone.
                    String groupName = signList.get(i).getPrimaryGroupName();

                    //头部文字--||根据规则  若为“2” ----需要拼接二级分组
                    if (StringUtils.equals("2", secondGroupType_ChooseSmallGroup)) {
                        // Only the exact value "2" adds the secondary name: primary "A" with
                        // secondary "B" becomes "A_B", and a null secondary becomes "A_null"
                        // through string concatenation.
                        groupName = signList.get(i).getPrimaryGroupName() + "_" + signList.get(i).getSecondaryGroupName();
                    }

                    String updateTime = signList.get(i).getUpdateTime();
                    gridSignRebuild.setOrderAddress(groupName);

                    //标志位（是否含有特殊订单）
                    int markCount = 0;

                    // The key is rebuilt for each candidate by the same rule, so the group start
                    // and the candidates are compared in the same form.
                    for (int j = i; j < signList.size(); j++) {
                        String groupName_compare = signList.get(j).getPrimaryGroupName();
                        //根据规则，需要拼接二级分组
                        if (StringUtils.equals("2", secondGroupType_ChooseSmallGroup)) {
                            groupName_compare = signList.get(j).getPrimaryGroupName() + "_" + signList.get(j).getSecondaryGroupName();
                        }
                        //若组名称一样，则添加该item,并设置未选中
                        if (groupName_compare.equals(groupName)) {
                            gridSignRebuild.getExpresses().add(signList.get(j));
                            // Unchecks every grouped record in the shared signList, so calling
                            // this clears all earlier selections; the group is also set unselected
                            // below.
                            signList.get(j).setCheck(false);

                            //找出组中最大时间
                            if (updateTime.compareTo(signList.get(j).getUpdateTime()) < 0) {
                                updateTime = signList.get(j).getUpdateTime();
                            }
                            // Same placement rule as the no-argument overload: a mail number that
                            // has been placed never starts a new group.
                            addedList.add(signList.get(j).getMailNo());

                            //组内含有特殊订单
                            if (isMark(signList.get(j))) {
                                // Unlike the no-argument overload, specials come from isMark here,
                                // and only whether any exists is kept, not how many.
                                markCount++;
                            }
                        }
                    }

                    /** 标示组是否含有特殊订单*/
                    gridSignRebuild.setSpecial(markCount > 0);

                    gridSignRebuild.setSelected(false);

                    gridSignRebuild.setUpdateTime(updateTime);

                    gridSignRebuilds.add(gridSignRebuild);
                }
            }
        }

        return gridSignRebuilds;
    }


    /**
     * 重新计算频次数据
     */
    public static synchronized Observable<List<GridSignRebuild>> packageFrequencyData() {

        List<GridSignRebuild> gridSignList = new ArrayList<>();
        // An empty signList emits an empty list at once, without the IO-to-main transformer being
        // applied.
        if ((signList == null) || (signList.isEmpty())) {
            return Observable.just(gridSignList);
        }
        // synchronized only covers building this Observable. The flatMap body runs on
        // subscription, after the lock is released, and it reads signList rather than its
        // argument, getting a snapshot iterator at that moment.
        return Observable.just(signList).flatMap(haltSignRebuildItems -> {
            //频次数据
            Map<String, List<DistributeModel>> frequencyMap = new HashMap<>();

            //1 打包数据
            GridSignRebuild lastData = new GridSignRebuild();
            // Five buckets in a fixed display order; the labels are display text only and play no
            // part in the sorting.
            lastData.setOrderAddress("之前频次");

            GridSignRebuild noData = new GridSignRebuild();
            noData.setOrderAddress("无频次");

            GridSignRebuild oneData = new GridSignRebuild();
            oneData.setOrderAddress("今日一频次");

            GridSignRebuild twoData = new GridSignRebuild();
            twoData.setOrderAddress("今日二频次");

            GridSignRebuild moreData = new GridSignRebuild();
            moreData.setOrderAddress("今日三频次");

            //获得当日时间
            long nowTime = DateFormatUtils.timeToMillisecond(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMD));
            // Each model lands in at most one bucket; the continue statements end its checks once
            // it has been placed.
            for (DistributeModel model : signList) {
                //首先判断是否无频次数据
                if (TextUtils.isEmpty(model.getFrequencyDate()) || model.getFrequencyNum() == 0) {
                    //判断是否有特殊标示
                    if (isMark(model)) {
                        noData.setSpecial(true);
                    }
                    // An empty date or a count of 0 goes to the no-frequency bucket before any
                    // date is parsed.
                    noData.getExpresses().add(model);
                    continue;
                }

                //判断频次时间是否之前
                if (DateFormatUtils.timeToMillisecond(model.getFrequencyDate()) < nowTime) {
                    //判断是否有特殊标示
                    if (isMark(model)) {
                        lastData.setSpecial(true);
                    }
                    // A frequency date earlier than nowTime goes to the earlier-frequency bucket
                    // whatever its count.
                    lastData.getExpresses().add(model);
                    continue;
                }

                //判断是否为将来频次
                else if (DateFormatUtils.timeToMillisecond(model.getFrequencyDate()) > nowTime) {
                    //判断是否有特殊标示
                    if (isMark(model)) {
                        noData.setSpecial(true);
                    }
                    // Future dates share the no-frequency bucket.
                    noData.getExpresses().add(model);
                    continue;
                }

                //当前时间频次 判断第几频次
                if (model.getFrequencyNum() == 1) {
                    // Reached only when the date's millisecond value equals nowTime. Count 1 goes
                    // to oneData, 2 to twoData, and 3 or more to moreData, so a count of 5 lands
                    // in moreData. A negative count matches no branch, and the model is left out.
                    if (isMark(model)) {
                        oneData.setSpecial(true);
                    }
                    oneData.getExpresses().add(model);
                } else if (model.getFrequencyNum() == 2) {
                    if (isMark(model)) {
                        twoData.setSpecial(true);
                    }
                    twoData.getExpresses().add(model);
                } else if (model.getFrequencyNum() >= 3) {
                    if (isMark(model)) {
                        moreData.setSpecial(true);
                    }
                    moreData.getExpresses().add(model);

                }
            }

            // Empty buckets are dropped by addBuild, so the result holds at most five groups,
            // always in this order.
            addBuild(gridSignList, lastData);
            addBuild(gridSignList, noData);
            addBuild(gridSignList, oneData);
            addBuild(gridSignList, twoData);
            addBuild(gridSignList, moreData);

            return Observable.just(gridSignList);
        }).compose(RxUtils.applyIO2MainThread());
    }

    /**
     * 向嵌套list中添加数据
     *
     * @param buildList 嵌套类型list
     * @param data      添加数据
     */
    private static void addBuild(List<GridSignRebuild> buildList, GridSignRebuild data) {
        // Keeps only buckets that received at least one model.
        if (!data.getExpresses().isEmpty()) {
            buildList.add(data);
        }
    }

    /**
     * 判断该点所处状态是否有特殊标示
     *
     * @param model 数据模型
     * @return true(有特殊标示)|false（无特殊标示）
     */
    public static boolean isMark(DistributeModel model) {
        // True when any listed tag getter returns a non-empty string or the order type is "topay"
        // in any case. equalsIgnoreCase returns false for a null order type, and evaluation stops
        // at the first match.
        return !StringUtils.isEmpty(model.getTkjTag()//同城当日件标示
        ) || !StringUtils.isEmpty(model.getYddWYTag()//致电标识
        ) || !StringUtils.isEmpty(model.getPriorityChangeTag()//优先派件
        ) || !StringUtils.isEmpty(model.getMustArrTag()//必到
        ) || !StringUtils.isEmpty(model.getYddBSTag()//可否发送短信标识
        ) || !StringUtils.isEmpty(model.getInsuredFlag()//已投保
        ) || !StringUtils.isEmpty(model.getPrivacyBillTag()//是否是私件、私件标识
        ) || !StringUtils.isEmpty(model.getWphYpdjTag()//物品预派单
        ) || !StringUtils.isEmpty(model.getJspTag()//尖山朴
        ) || !StringUtils.isEmpty(model.getTownShip()//发件城市属镇
        ) || !StringUtils.isEmpty(model.getTransferYZ()//代收货款邮政
        ) || !StringUtils.isEmpty(model.getTagCNJZPS()//菜鸟驿站原单配送
        ) || !StringUtils.isEmpty(model.getNoBapTag()//云栈配送标示
        ) || !StringUtils.isEmpty(model.getBapTag()//云栈配送标示
        ) || !StringUtils.isEmpty(model.getLlTag()//滤零
        ) || !StringUtils.isEmpty(model.getHasExpressNoOrder()//有快件无订单
        ) || !StringUtils.isEmpty(model.getInterceptNoBack()//截单不返还
        ) || !StringUtils.isEmpty(model.getPredictSenderTime()//预计到件时间/预计取件时间
        ) || !StringUtils.isEmpty(model.getCodTag()
        ) || "topay".equalsIgnoreCase(model.getOrderType()
        ) || !StringUtils.isEmpty(model.getLjjTag()//合单件
        ) || !StringUtils.isEmpty(model.getTkjTodayTag()//拓客件
        ) || !StringUtils.isEmpty(model.getNextMorningTag()//次晨达
        ) || !StringUtils.isEmpty(model.getNestDayTag()//次日达
        ) || !StringUtils.isEmpty(model.getTwoDayTag()//隔日达
        ) || !StringUtils.isEmpty(model.getThreeDayTag()//三日达
        ) || !StringUtils.isEmpty(model.getTagSHSM()//顺手免
        ) || !StringUtils.isEmpty(model.getSignCode()//写签收码
        ) || !StringUtils.isEmpty(model.getTagDSD()//多收单
        ) || !StringUtils.isEmpty(model.getFaceToFacePayTag()//面单扫码，赠险生成唯一码
        ) || !StringUtils.isEmpty(model.getPhotoSignTag()//拍照签收
        ) || !StringUtils.isEmpty(model.getSignSendBackTag()//签收返寄标签
        ) || !StringUtils.isEmpty(model.getMobileNotDistrubTag()//可号码不送件核查
        ) || !StringUtils.isEmpty(model.getTagPQDL()//拼签单联
        ) || !StringUtils.isEmpty(model.getTagKDG()//客户电子面单标示
        );
    }
}
