/*
 * Holds one page of the statement response as parsed by fastjson, with the rows under
 * list.statement and separate cursors for settlements and withdrawals. StatementAdapter reads the
 * two cursor fields directly, and the list base type reads the rows through getListData.
 */
package com.milavan.sdk.user.profile.statement;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.user.entity.AccountStatement;

import java.util.Arrays;
import java.util.List;

public class StatementResultList extends ResultList<AccountStatement> {

    private static final String TAG = StatementResultList.class.getSimpleName();

    @SuppressWarnings("unused")
    @JSONField(name = "next_start_id_settlement")
    public long nextStartIdOfSettlement;

    @SuppressWarnings("unused")
    @JSONField(name = "next_start_id_withdraw")
    public long nextStartIdOfWithdraw;

    @SuppressWarnings("unused")
    @JSONField(name = "list")
    public transient ListEntity list;

    public static class ListEntity {
        @JSONField(name = "statement")
        public List<AccountStatement> statement;
    }

    /**
     * Returns only the settlement cursor; the withdraw cursor is not shown through this method.
     */
    @Override
    @Deprecated
    final public long getNextIndex() {
        return nextStartIdOfSettlement;
    }

    @Override
    @Deprecated
    final public void setNextIndex(long nextIndex) {
        // Sets the base index only and changes neither of the two cursor fields.
        super.setNextIndex(nextIndex);
    }

    @Override
    public AccountStatement[] getListData() {
        AccountStatement[] array;
        // A null or empty statement list gives a zero-length array, so callers never get null.
        if (list.statement != null && list.statement.size() > 0) {
            array = new AccountStatement[list.statement.size()];
            array = list.statement.toArray(array);
        } else {
            array = new AccountStatement[0];
        }
        return array;
    }

    @Override
    public void setListData(AccountStatement[] data) {
        // Arrays.asList gives a fixed-size list backed by the passed array, so later changes to
        // that array show up in the list.
        list.statement = Arrays.asList(data);
    }
}
