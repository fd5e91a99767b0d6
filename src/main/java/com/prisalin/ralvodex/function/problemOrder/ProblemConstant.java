/*
 * Shared constants for the problem-order screens (intent extra keys, request and result codes,
 * stored-value keys), picked up by classes that implement this interface.
 */
package com.prisalin.ralvodex.function.problemOrder;

/**
 * <p>
 * 问题件中使用常量
 * </p>
 *
 */
public interface ProblemConstant {

    /**
     * 问题件类型描述：系统
     */
    int PROBLEM_TYPE_DES_SYSTEM = 0;
    /**
     * 问题件类型：系统
     */
    int PROBLEM_TYPE_SYSTEM = 1;

    /**
     * Extra keys: ProblemJumpUtils writes these when starting screens, and ProblemAddressEditAct
     * reads IS_SEND and ADDRESS_DATA back.
     */
    String PROBLEM_ID = "form_data_id";
    String PROBLEM_TYPE = "ques_type";
    String PROBLEM_MAILNO = "mailno";//运单号
    String ADDRESS_DATA = "data";
    /**
     * 页面返回码
     */
    int ADDRESS_RESULT = 105;
    /**
     * 记录问题件选择类型时间key
     */
    String PROBLEM_TYPE_GET_TIME = "problem_type_time";
    /**
     * 查询记录
     */
    String SEARCH_HISTORY = "problem_search_history";
    /**
     * 是否是发件人的key
     */
    String IS_SEND = "is_send";
    /**
     * 返回的字段
     */
    String RESULT_TYPE_DES = "dec";
    String RESULT_TYPE_NAME = "name";

    /**
     * 自定义问题件的key
     */
    String SELF_TYPE = "self_type";
    /**
     * 自定义问题件描述key
     */
    String SELF_DEC_TYPE = "self_dec_type";

    /**
     * Extras carrying the chosen type's ID and name to the type description screen.
     */
    String PROBLEM_TYPE_ID = "typeID";
    String PROBLEM_TYPE_NAME = "typeName";

}
