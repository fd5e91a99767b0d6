/*
 * Builds and shows a help screen of login questions split into two lists: general questions and
 * technical ones. init loads the layout, creates both lists and fills them through initData. Each
 * group holds one question description plus a list with a single answer string. initActionBar sets
 * the top bar and its title. initView gives each RecyclerView its own adapter over the matching
 * list, so both lists must already exist and be filled before it runs.
 */
package com.prisalin.ralvodex.function.user.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.function.user.adapter.CommonQuestionAdpater;
import com.prisalin.ralvodex.function.user.bean.QuestionGroupBean;

import java.util.ArrayList;
import java.util.List;

public class CommonQuestionActy extends BaseActivity {

    /**
     * Two separate views, one for general questions and one for technical ones; both are looked up
     * in initView from the layout set in init.
     */
    private RecyclerView rv_common_que,rv_tec_que;

    /**
     * Backing data for the two views; null until init creates them, then filled once by initData
     * and never changed afterwards in this class.
     */
    private List<QuestionGroupBean> commQue,tecQue;

    @Override
    protected void init() {
        super.init();
        // The layout must be loaded before initView calls findViewById, or the two RecyclerView
        // lookups would find nothing.
        setContentView(R.layout.activity_common_question);
        // The lists are created before initData runs, because initData adds to them directly and
        // would throw a NullPointerException on null fields.
        commQue = new ArrayList<>();
        tecQue = new ArrayList<>();
        initData();
    }


    /**
     * All content is fixed in code: four general groups, then five technical groups. The order of
     * the add calls is the order on screen, and the leading numbers are only part of the text, so
     * reordering also means renumbering the strings.
     */
    private void initData() {
        QuestionGroupBean commonGroup1 = new QuestionGroupBean();
        commonGroup1.setQuesDes("1.新用户登录或修改过信息的");
        List<String> commonAnswers1 = new ArrayList<>();
        commonAnswers1.add("用户操作：使用初始密码#abcd*1234登录，登录后会提示重置密码，旧密码也是#abcd*1234");
        commonGroup1.setChildData(commonAnswers1);

        commQue.add(commonGroup1);

        QuestionGroupBean commonGroup2 = new QuestionGroupBean();
        commonGroup2.setQuesDes("2.如何注册账号");
        List<String> commonAnswers2 = new ArrayList<>();
        // The \n splits the user step and the support step into two lines within one answer item,
        // not into two child entries.
        commonAnswers2.add("用户操作：携带身份证到当前网点办理\n客服解决方案：在网点客户端-基础信息-网点业务员维护2.0-业务员维护-业务员表-新增业务员表");
        commonGroup2.setChildData(commonAnswers2);

        commQue.add(commonGroup2);

        QuestionGroupBean commonGroup3 = new QuestionGroupBean();
        commonGroup3.setQuesDes("3.登录提示，很抱歉,程序出现异常,即将退出");
        List<String> commonAnswers3 = new ArrayList<>();
        commonAnswers3.add("用户操作：查看是否是最新版本，清除数据或重新下载APP，以上操作后依然闪退，请取出闪退日志:\n日志获取方法：手机文件管理-找到文件夹名称为yundabmapp点击进去-找到文件夹名称crash点击进去-选择日期为刚刚的闪退时间的日志-长按该日志点击发送-发送方式微信-发送给该微信号helpdesk000000，并附上闪退视频");
        commonGroup3.setChildData(commonAnswers3);

        commQue.add(commonGroup3);

        QuestionGroupBean commonGroup4 = new QuestionGroupBean();
        commonGroup4.setQuesDes("4.服务器繁忙, 请稍后重试");
        List<String> commonAnswers4 = new ArrayList<>();
        commonAnswers4.add("用户操作：请您按照如下顺序操作：请在’登录‘页面或者‘我的’页面进入’网络切换‘页面进行点击‘切换线路’按钮进行网络线路切换，期待您的工作一切顺利！");
        commonGroup4.setChildData(commonAnswers4);

        commQue.add(commonGroup4);

        // From here on, groups go into tecQue and so appear in rv_tec_que instead of the general
        // list.
        QuestionGroupBean techGroup1 = new QuestionGroupBean();
        techGroup1.setQuesDes("1.身份校验失败（引发原因：工业手机号绑定多个手机号）");
        List<String> techAnswers1 = new ArrayList<>();
        techAnswers1.add("客服解决方案：在网点客户端-基础信息-网点业务员维护2.0-业务员维护-业务员表-找到该业务员账号信息，看是否被停用了，或者是工业手机号码在多个账号上使用，被停用和离职的账号也算");
        techGroup1.setChildData(techAnswers1);

        tecQue.add(techGroup1);

        QuestionGroupBean techGroup2 = new QuestionGroupBean();
        techGroup2.setQuesDes("2.该账号无效状态，请联系管理员");
        List<String> techAnswers2 = new ArrayList<>();
        techAnswers2.add("客服解决方案：在网点客户端-基础信息-网点业务员维护2.0-业务员维护-业务员表-找到该业务员账号信息，看是否被停用了");
        techGroup2.setChildData(techAnswers2);

        tecQue.add(techGroup2);

        QuestionGroupBean techGroup3 = new QuestionGroupBean();
        techGroup3.setQuesDes("3.重置密码：信息校验成功，但提示重置失败");
        List<String> techAnswers3 = new ArrayList<>();
        // Two paragraphs are joined with \n into one string, so they still show as a single child
        // answer.
        techAnswers3.add("客服解决方案：在网点客户端-基础信息-网点业务员维护2.0-业务员维护-业务员表-找到该业务员账号信息，看是否被停用了，或者是工业手机号码在多个账号上使用，被停用和离职的账号也算\n" +
                "登录下网点客户端，基础信息，业务员维护列表2.0，找到这个业务员信息，点击停用，修改下口令，把业务员类型改成个人，业务员状态改为正常，稍等10分钟后，APP用初始密码#abcd*1234  登录.");
        techGroup3.setChildData(techAnswers3);

        tecQue.add(techGroup3);

        QuestionGroupBean techGroup4 = new QuestionGroupBean();
        techGroup4.setQuesDes("4.登录加载成功，但一直未进入后续界面");
        List<String> techAnswers4 = new ArrayList<>();
        techAnswers4.add("客服解决方案：切换网络，确认APP版本是否是最新，清除APP缓存或者卸载重装，或在网点客户端-基础信息-网点业务员维护2.0-业务员维护-业务员表-找到该业务员账号信息，看是否被停用了");
        techGroup4.setChildData(techAnswers4);

        tecQue.add(techGroup4);

        QuestionGroupBean techGroup5 = new QuestionGroupBean();
        techGroup5.setQuesDes("5.无法获取验证码");
        List<String> techAnswers5 = new ArrayList<>();
        techAnswers5.add("场景：用户操作：第一次登录APP或者重置密码\n" +
                "客服解决方案：可以先试一下语音验证码是否可用，确定手机号未欠费，或在网点客户端-基础信息-网点业务员维护2.0-业务员维护-业务员表-找到该业务员账号信息，点击停用，然后再启用");
        techGroup5.setChildData(techAnswers5);

        tecQue.add(techGroup5);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("登录问题");
    }

    @Override
    protected void initView() {
        super.initView();
        rv_common_que = (RecyclerView) findViewById(R.id.rv_common_que);
        rv_tec_que = (RecyclerView) findViewById(R.id.rv_tec_que);

        // Each list gets its own adapter instance; giving both views one adapter would show the
        // same list in both places.
        CommonQuestionAdpater commonAdapter = new CommonQuestionAdpater(this,commQue);
        // LinearLayoutManager with only a context lays items out vertically, one group under
        // another.
        LinearLayoutManager commonManager = new LinearLayoutManager(this);
        rv_common_que.setLayoutManager(commonManager);

        CommonQuestionAdpater techAdapter = new CommonQuestionAdpater(this,tecQue);
        LinearLayoutManager techManager = new LinearLayoutManager(this);
        rv_tec_que.setLayoutManager(techManager);

        // The adapters are attached after both layout managers are set, so each view already has a
        // layout when its data arrives.
        rv_common_que.setAdapter(commonAdapter);
        rv_tec_que.setAdapter(techAdapter);
    }

}
