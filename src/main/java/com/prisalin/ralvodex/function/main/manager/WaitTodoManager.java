/*
 * Wraps the to-do server calls for one user: counting, listing, detail, keyword search, creating,
 * editing, status changes and deletion of to-do tasks, plus creating, listing and deleting tags.
 * Every request method builds a request object and stamps it with the same four identity fields
 * from userInfo. It then sends the object with HttpTask.sendPostJsonAsyncRequest under that
 * method's own code string. The outcome arrives through one of three HttpTask overrides and goes
 * to the listener stored in the matching field, which the caller registers with the paired setter.
 * A listener field is read when the reply arrives, not when the request is sent, so it must be set
 * by then; if it is still null the outcome is dropped silently, apart from the toasts some methods
 * show themselves.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.info.TodoTaskEndTimeInfo;
import com.prisalin.ralvodex.receiveModule.rebuild.net.CreateToDoTagReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.CreateToDoTagRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.CreateToDoTaskReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.CreateToDoTaskRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.DeleteToDoTagRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.DeleteToDoTaskReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.DeleteToDoTaskRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.DeleteTodoTagReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.GetTodoTagListReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.GetTodoTagListRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ModifyToDoTaskReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ModifyToDoTaskRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ModifyToDoTaskStatusReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.ModifyToDoTaskStatusRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.SearchTodoListReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.SearchTodoListRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.TodoCountReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.TodoCountRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.TodoInfoReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.TodoInfoRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.TodoListReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.TodoListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one identity and one context for all requests. There is one optional listener slot per
 * operation, so registering again for the same operation replaces the earlier listener, and a
 * single listener receives the replies of every outstanding request of that kind.
 */
public class WaitTodoManager {
    /**
     * Read again on every request build: getMobile, getCompany, getDev1 and getEmpid fill mobile,
     * companyNo, deviceNo and userNo. It must be non-null before any request method runs, or
     * building the request throws NullPointerException before anything is sent.
     */
    private UserInfo userInfo;
    /**
     * Passed to every HttpTask constructor and, in toCreateTodoTag, to
     * NetWorkUtil.isNetworkConnected.
     */
    private Context context;

    /**
     * Stores both references as given. No request is sent and no listener is set, so every
     * listener field starts null until its setter is called.
     */
    public WaitTodoManager(UserInfo userInfo, Context context) {
        this.userInfo = userInfo;
        this.context = context;
    }

    /**
     * Listener slots, one per operation. Each anonymous HttpTask reads its slot through the outer
     * instance when a reply comes in, so changing or clearing a listener after a request was sent
     * still affects that pending reply.
     */
    private CountTodo countTodo;
    private DeleteTodoTask deleteTodoTask;
    private DeleteTodoTag deleteTodoTag;
    private CreateTodoTask createTodoTask;
    private CreateTodoTag createTodoTag;
    private ModifyTodoTask modifyTodoTask;
    private ModifyTodoTaskStatus modifyTodoTaskStatus;
    private TodoList todoList;
    private TodoInfo todoInfo;
    private SearchTodoList searchTodoList;
    private GetTodoTagList getTodoTagList;
    //获取待办数量
    public void setCountTodo(CountTodo countTodo) {
        // Passing null stops count results from being delivered; requests can still be sent.
        this.countTodo = countTodo;
    }

    /**
     * Requests the to-do count. Success needs the whole chain: a non-null response, isSuccess, a
     * non-null body, isResult, and data that passes CommonUtil.notNull. A break anywhere in that
     * chain, a false message and an error all end in notTodoCountFailBack, which carries no
     * detail, so the listener cannot tell these cases apart.
     */
    public void getTodoCount() {
        TodoCountReq todoCountReq = new TodoCountReq();
        TodoCountReq.TodoCountRequest todoCountRequest = new TodoCountReq.TodoCountRequest();
        todoCountRequest.setMobile(userInfo.getMobile());
        todoCountRequest.setCompanyNo(userInfo.getCompany());
        todoCountRequest.setDeviceNo(userInfo.getDev1());
        todoCountRequest.setUserNo(userInfo.getEmpid());
        todoCountReq.setData(todoCountRequest);
        // Of the three overrides, only onTrueMsg still has to inspect the reply; onFalseMsg and
        // onErrorMsg always count as failure here. Each override calls super first, so HttpTask's
        // own handling runs before the listener is told.
        HttpTask<TodoCountReq, TodoCountRes> task = new HttpTask<TodoCountReq, TodoCountRes>(this.context) {
            @Override
            public void onTrueMsg(TodoCountReq req, TodoCountRes response) {
                if (response != null && response.isSuccess() && response.getBody() != null && response.getBody().isResult() && CommonUtil.notNull(response.getBody().getData())){
                    if (countTodo != null) {
                        countTodo.notTodoCountSuccessBack(response.getBody().getData());
                    }
                } else {
                    if (countTodo != null) {
                        countTodo.notTodoCountFailBack();
                    }
                }
            }

            @Override
            public void onFalseMsg(TodoCountReq req, TodoCountRes response) {
                super.onFalseMsg(req, response);
                if (countTodo != null) {
                    countTodo.notTodoCountFailBack();
                }
            }

            @Override
            public void onErrorMsg(TodoCountReq req) {
                super.onErrorMsg(req);
                if (countTodo != null) {
                    countTodo.notTodoCountFailBack();
                }
            }
        };
        // Each request method passes its own code string here. Results reach the caller only
        // through the listener, never through a return value.
        task.sendPostJsonAsyncRequest("C491", todoCountReq, true);
    }

    //删除待办任务
    public void setDeleteTodoTask(DeleteTodoTask deleteTodoTask) {
        this.deleteTodoTask = deleteTodoTask;
    }

    /**
     * Deletes every task in timeOutList in a single request. Only each item's id is sent,
     * converted with Integer.valueOf and kept in list order; items with ids 4 and 9 give taskId
     * [4, 9]. A null list throws NullPointerException at the loop before anything is sent, and an
     * empty list sends an empty taskId list.
     */
    public void toDeleteTodoTask(List<TodoListRes.Response.DataBean.TimeOutListBean> timeOutList) {
        DeleteToDoTaskReq deleteToDoTaskReq = new DeleteToDoTaskReq();
        DeleteToDoTaskReq.DeleteToDoTaskRequest deleteToDoTaskRequest = new DeleteToDoTaskReq.DeleteToDoTaskRequest();
        deleteToDoTaskRequest.setMobile(userInfo.getMobile());
        deleteToDoTaskRequest.setCompanyNo(userInfo.getCompany());
        deleteToDoTaskRequest.setDeviceNo(userInfo.getDev1());
        deleteToDoTaskRequest.setUserNo(userInfo.getEmpid());
        List<Integer> taskIdList = new ArrayList<>();
        for (TodoListRes.Response.DataBean.TimeOutListBean info : timeOutList) {
            taskIdList.add(Integer.valueOf(info.getId()));
        }
        deleteToDoTaskRequest.setTaskId(taskIdList);
        deleteToDoTaskReq.setData(deleteToDoTaskRequest);
        HttpTask<DeleteToDoTaskReq, DeleteToDoTaskRes> task = new HttpTask<DeleteToDoTaskReq, DeleteToDoTaskRes>(this.context) {
            @Override
            public void onTrueMsg(DeleteToDoTaskReq req, DeleteToDoTaskRes response) {
                // The success callback carries nothing from the reply, so the caller has to
                // remember which tasks it asked to delete.
                if (response != null && response.isSuccess() && response.getBody() != null && response.getBody().isResult()) {
                    // todo 删除待办事项任务 成功
                    if (deleteTodoTask != null) {
                        deleteTodoTask.notDeleteTodoTaskSuccessBack();
                    }
                } else {
                    // todo 删除待办事项任务 失败
                    if (deleteTodoTask != null) {
                        // This is whatever onTrueMsg received, so it may be null or a reply whose
                        // isSuccess or isResult is false. The error path below passes null
                        // explicitly.
                        deleteTodoTask.notDeleteTodoTaskFailBack(response);
                    }
                }
            }

            @Override
            public void onFalseMsg(DeleteToDoTaskReq req, DeleteToDoTaskRes response) {
                super.onFalseMsg(req, response);
                // todo 删除待办事项任务 失败
                if (deleteTodoTask != null) {
                    deleteTodoTask.notDeleteTodoTaskFailBack(response);
                }
            }

            @Override
            public void onErrorMsg(DeleteToDoTaskReq req) {
                super.onErrorMsg(req);
                // todo 删除待办事项任务 失败
                if (deleteTodoTask != null) {
                    deleteTodoTask.notDeleteTodoTaskFailBack(null);
                }
            }
        };
        task.sendPostJsonAsyncRequest("C484", deleteToDoTaskReq, true);
    }

    //删除标签
    public void setDeleteTodoTag(DeleteTodoTag deleteTodoTag) {
        this.deleteTodoTag = deleteTodoTag;
    }

    /**
     * Sends tagIds for deletion. dataBean and fl_type are not part of the request; they are only
     * handed back unchanged to notDeleteTodoTagSuccessBack. Unlike the other methods, this one
     * also shows a toast for every outcome before the listener runs.
     */
    public void toDeleteTodoTag(List<Integer> tagIds, GetTodoTagListRes.Response.DataBean dataBean, BGAFlowLayout fl_type) {
        DeleteTodoTagReq deleteToDoTagReq = new DeleteTodoTagReq();
        DeleteTodoTagReq.DeleteToDoTagRequest deleteToDoTagRequest = new DeleteTodoTagReq.DeleteToDoTagRequest();
        deleteToDoTagRequest.setMobile(userInfo.getMobile());
        deleteToDoTagRequest.setCompanyNo(userInfo.getCompany());
        deleteToDoTagRequest.setDeviceNo(userInfo.getDev1());
        deleteToDoTagRequest.setUserNo(userInfo.getEmpid());
        deleteToDoTagRequest.setTaskId(tagIds);
        deleteToDoTagReq.setData(deleteToDoTagRequest);
        HttpTask<DeleteTodoTagReq, DeleteToDoTagRes> task = new HttpTask<DeleteTodoTagReq, DeleteToDoTagRes>(this.context) {
            @Override
            public void onTrueMsg(DeleteTodoTagReq req, DeleteToDoTagRes response) {
                // The toast and the callback use different tests. A successful reply with a body
                // shows the server's remark even when isResult is false, and in that case the
                // remark appears and then the failure callback runs. If any piece is missing, the
                // fixed failure text is shown instead.
                if (response != null && response.isSuccess() && response.getBody() != null) {
                    UIUtils.showToastSafe(response.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("删除失败");
                }
                if (response != null && response.isSuccess() && response.getBody() != null && response.getBody().isResult()) {
                    // todo 删除标签 成功
                    if (deleteTodoTag != null) {
                        deleteTodoTag.notDeleteTodoTagSuccessBack(dataBean, fl_type);
                    }
                } else {
                    // todo 删除标签 失败
                    if (deleteTodoTag != null) {
                        deleteTodoTag.notDeleteTodoTagFailBack(response);
                    }
                }
            }

            @Override
            public void onFalseMsg(DeleteTodoTagReq req, DeleteToDoTagRes response) {
                super.onFalseMsg(req, response);
                // The remark is shown when the reply passes the same checks as above, but the
                // listener is always told of failure here, whatever the toast said.
                if (response != null && response.isSuccess() && response.getBody() != null) {
                    UIUtils.showToastSafe(response.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("删除失败");
                }
                // todo 删除标签 失败
                if (deleteTodoTag != null) {
                    deleteTodoTag.notDeleteTodoTagFailBack(response);
                }
            }

            @Override
            public void onErrorMsg(DeleteTodoTagReq req) {
                super.onErrorMsg(req);
                // No response exists on this path, so only the fixed failure text can be shown and
                // the listener receives null.
                UIUtils.showToastSafe("删除失败");
                // todo 删除标签 失败
                if (deleteTodoTag != null) {
                    deleteTodoTag.notDeleteTodoTagFailBack(null);
                }
            }
        };
        task.sendPostJsonAsyncRequest("C485", deleteToDoTagReq, true);
    }

    //创建待办任务
    public void setCreateTodoTask(CreateTodoTask createTodoTask) {
        this.createTodoTask = createTodoTask;
    }

    /**
     * Builds a new task from the given fields. Only one of the two order ids is sent, picked by
     * taskType, and the other is ignored. alertType, content, endTime and taskType are copied onto
     * the request unchanged.
     */
    public void toCreateTodoTask(int alertType, String content, String endTime, String typeOneOrderid,
                                 int taskType, List<TodoTaskEndTimeInfo> alertTimeList, String typeTwoOrderid) {
        CreateToDoTaskReq createToDoTaskReq = new CreateToDoTaskReq();
        CreateToDoTaskReq.CreateToDoTaskRequest createToDoTaskRequest = new CreateToDoTaskReq.CreateToDoTaskRequest();
        createToDoTaskRequest.setMobile(userInfo.getMobile());
        createToDoTaskRequest.setCompanyNo(userInfo.getCompany());
        createToDoTaskRequest.setDeviceNo(userInfo.getDev1());
        createToDoTaskRequest.setUserNo(userInfo.getEmpid());
        createToDoTaskRequest.setAlertType(alertType);
        createToDoTaskRequest.setContent(content);
        createToDoTaskRequest.setEndTime(endTime);
        // taskType 2 takes typeTwoOrderid and taskType 1 takes typeOneOrderid; for example,
        // taskType 2 with "A" and "B" sends orderId "B". Any other taskType leaves orderId unset,
        // while taskType itself is still sent.
        if (2 == taskType ) {
            createToDoTaskRequest.setOrderId(typeTwoOrderid);
        } else if (1 == taskType) {
            createToDoTaskRequest.setOrderId(typeOneOrderid);
        }
        createToDoTaskRequest.setTaskType(taskType);
        // The alert list is reduced to its end-time ids in list order, so entries with ids 1 and 3
        // give endAlertTime [1, 3]. When ListUtils.isEmpty reports the list empty, an empty list
        // is set rather than null.
        List<Integer> endTimeIsList = new ArrayList<>();
        if (!ListUtils.isEmpty(alertTimeList)) {
            for (TodoTaskEndTimeInfo info : alertTimeList) {
                endTimeIsList.add(Integer.valueOf(info.getEndTimeId()));
            }
        }
        createToDoTaskRequest.setEndAlertTime(endTimeIsList);
        createToDoTaskReq.setData(createToDoTaskRequest);
        HttpTask<CreateToDoTaskReq, CreateToDoTaskRes> task = new HttpTask<CreateToDoTaskReq, CreateToDoTaskRes>(this.context) {
            @Override
            public void onTrueMsg(CreateToDoTaskReq req, CreateToDoTaskRes response) {
                if (response != null && response.isSuccess() && response.getBody() != null && response.getBody().isResult()) {
                    // todo 创建待办事项任务 成功
                    if (createTodoTask != null) {
                        // No reply data reaches the listener on success, so a caller that needs
                        // the new task must fetch it again, for example through getTodoList.
                        createTodoTask.notCreateTodoTaskSuccessBack();
                    }
                } else {
                    // todo 创建待办事项任务 失败
                    if (createTodoTask != null) {
                        createTodoTask.notCreateTodoTaskFailBack(response);
                    }
                }
            }

            @Override
            public void onFalseMsg(CreateToDoTaskReq req, CreateToDoTaskRes response) {
                super.onFalseMsg(req, response);
                // todo 创建待办事项任务 失败
                if (createTodoTask != null) {
                    createTodoTask.notCreateTodoTaskFailBack(response);
                }
            }

            @Override
            public void onErrorMsg(CreateToDoTaskReq req) {
                super.onErrorMsg(req);
                // todo 创建待办事项任务 失败
                if (createTodoTask != null) {
                    // The error path has no reply, so the listener receives null. The other
                    // failure paths pass the reply they got, which may itself be null.
                    createTodoTask.notCreateTodoTaskFailBack(null);
                }
            }
        };
        task.sendPostJsonAsyncRequest("C486", createToDoTaskReq, true);
    }

    //创建标签
    public void setCreateTodoTag(CreateTodoTag createTodoTag) {
        this.createTodoTag = createTodoTag;
    }

    /**
     * Checks connectivity first, which no other method does. When NetWorkUtil reports no network,
     * the method shows a toast and returns without sending and without calling createTodoTag, so a
     * caller waiting on the listener gets no callback in that case.
     */
    public void toCreateTodoTag(List<CreateToDoTagReq.CreateToDoTagRequest.TagsBean> s_id_show) {
        if (!NetWorkUtil.isNetworkConnected(context)) {
            UIUtils.showToastSafe("网络异常，请检查网络后重试");
            return;
        }
        CreateToDoTagReq createToDoTagReq = new CreateToDoTagReq();

        CreateToDoTagReq.CreateToDoTagRequest createToDoTagRequest = new CreateToDoTagReq.CreateToDoTagRequest();
        createToDoTagRequest.setMobile(userInfo.getMobile());
        createToDoTagRequest.setCompanyNo(userInfo.getCompany());
        createToDoTagRequest.setDeviceNo(userInfo.getDev1());
        createToDoTagRequest.setUserNo(userInfo.getEmpid());
        // The tag beans are set as given; this method does no filtering or de-duplication.
        createToDoTagRequest.setTags(s_id_show);
        createToDoTagReq.setData(createToDoTagRequest);
        HttpTask<CreateToDoTagReq, CreateToDoTagRes> task = new HttpTask<CreateToDoTagReq, CreateToDoTagRes>(this.context) {
            @Override
            public void onTrueMsg(CreateToDoTagReq req, CreateToDoTagRes response) {
                if (response != null && response.isSuccess() && response.getBody() != null && response.getBody().isResult()) {
                    // todo 创建标签 成功
                    if (createTodoTag != null) {
                        createTodoTag.notCreateTodoTagSuccessBack();
                    }
                } else {
                    // todo 创建标签 失败
                    if (createTodoTag != null) {
                        createTodoTag.notCreateTodoTagFailBack(response);
                    }
                }
            }

            @Override
            public void onFalseMsg(CreateToDoTagReq req, CreateToDoTagRes response) {
                super.onFalseMsg(req, response);
                // todo 创建标签 失败
                if (createTodoTag != null) {
                    createTodoTag.notCreateTodoTagFailBack(response);
                }
            }

            @Override
            public void onErrorMsg(CreateToDoTagReq req) {
                super.onErrorMsg(req);
                // todo 创建标签 失败
                if (createTodoTag != null) {
                    createTodoTag.notCreateTodoTagFailBack(null);
                }
            }
        };
        task.sendPostJsonAsyncRequest("C487", createToDoTagReq, true);
    }

    //修改代办任务
    public void setModifyTodoTask(ModifyTodoTask modifyTodoTask) {
        this.modifyTodoTask = modifyTodoTask;
    }

    /**
     * Edits an existing task identified by taskId, using the same alert, content and end-time
     * fields as creation. No order id or task type is sent. The end-time ids are built exactly as
     * in toCreateTodoTask, so a missing or empty list still sends an empty list.
     */
    public void toModifyTodoTask(int alertType, String content, String endTime, int taskId, List<TodoTaskEndTimeInfo> alertTimeList) {
        ModifyToDoTaskReq modifyToDoTaskReq = new ModifyToDoTaskReq();
        ModifyToDoTaskReq.ModifyToDoTaskRequest modifyToDoTaskRequest = new ModifyToDoTaskReq.ModifyToDoTaskRequest();
        modifyToDoTaskRequest.setMobile(userInfo.getMobile());
        modifyToDoTaskRequest.setCompanyNo(userInfo.getCompany());
        modifyToDoTaskRequest.setDeviceNo(userInfo.getDev1());
        modifyToDoTaskRequest.setUserNo(userInfo.getEmpid());
        modifyToDoTaskRequest.setAlertType(alertType);
        modifyToDoTaskRequest.setContent(content);
        modifyToDoTaskRequest.setEndTime(endTime);
        modifyToDoTaskRequest.setTaskId(taskId);
        List<Integer> endTimeIsList = new ArrayList<>();
        if (!ListUtils.isEmpty(alertTimeList)) {
            for (TodoTaskEndTimeInfo info : alertTimeList) {
                endTimeIsList.add(Integer.valueOf(info.getEndTimeId()));
            }
        }
        modifyToDoTaskRequest.setEndAlertTime(endTimeIsList);
        modifyToDoTaskReq.setData(modifyToDoTaskRequest);
        HttpTask<ModifyToDoTaskReq, ModifyToDoTaskRes> task = new HttpTask<ModifyToDoTaskReq, ModifyToDoTaskRes>(this.context) {
            @Override
            public void onTrueMsg(ModifyToDoTaskReq req, ModifyToDoTaskRes response) {
                if (response != null && response.isSuccess() && response.getBody() != null && response.getBody().isResult()) {
                    // todo 修改待办事项任务 成功
                    if (modifyTodoTask != null) {
                        modifyTodoTask.notModifyTodoTaskSuccessBack();
                    }
                } else {
                    // todo 修改待办事项任务 失败
                    if (modifyTodoTask != null) {
                        // Same failure contract as the other operations: the reply as received,
                        // possibly null, from onTrueMsg and onFalseMsg, and null from onErrorMsg.
                        modifyTodoTask.notModifyTodoTaskFailBack(response);
                    }
                }
            }

            @Override
            public void onFalseMsg(ModifyToDoTaskReq req, ModifyToDoTaskRes response) {
                super.onFalseMsg(req, response);
                // todo 修改待办事项任务 失败
                if (modifyTodoTask != null) {
                    modifyTodoTask.notModifyTodoTaskFailBack(response);
                }

            }

            @Override
            public void onErrorMsg(ModifyToDoTaskReq req) {
                super.onErrorMsg(req);
                // todo 修改待办事项任务 失败
                if (modifyTodoTask != null) {
                    modifyTodoTask.notModifyTodoTaskFailBack(null);
                }
            }
        };
        task.sendPostJsonAsyncRequest("C488", modifyToDoTaskReq, true);
    }

    //任务状态修改
    public void setModifyTodoTaskStatus(ModifyTodoTaskStatus modifyTodoTaskStatus) {
        this.modifyTodoTaskStatus = modifyTodoTaskStatus;
    }

    /**
     * Sends a new status for one task. The success callback receives the taskStatus argument that
     * was requested, captured by the anonymous class, not a value read from the reply. For
     * example, asking for status 2 calls notModifyTodoTaskStatusSuccessBack(2) once the checks
     * pass.
     */
    public void toModiyTodoTaskStatus(int taskId,int taskStatus) {
        ModifyToDoTaskStatusReq modifyToDoTaskStatusReq = new ModifyToDoTaskStatusReq();
        ModifyToDoTaskStatusReq.ModifyToDoTaskStatusRequest modifyToDoTaskStatusRequest = new ModifyToDoTaskStatusReq.ModifyToDoTaskStatusRequest();
        modifyToDoTaskStatusRequest.setMobile(userInfo.getMobile());
        modifyToDoTaskStatusRequest.setCompanyNo(userInfo.getCompany());
        modifyToDoTaskStatusRequest.setDeviceNo(userInfo.getDev1());
        modifyToDoTaskStatusRequest.setUserNo(userInfo.getEmpid());
        modifyToDoTaskStatusRequest.setTaskId(taskId);
        modifyToDoTaskStatusRequest.setTaskStatus(taskStatus);
        modifyToDoTaskStatusReq.setData(modifyToDoTaskStatusRequest);
        HttpTask<ModifyToDoTaskStatusReq, ModifyToDoTaskStatusRes> task = new HttpTask<ModifyToDoTaskStatusReq, ModifyToDoTaskStatusRes>(this.context) {
            @Override
            public void onTrueMsg(ModifyToDoTaskStatusReq req, ModifyToDoTaskStatusRes response) {
                if (response != null && response.isSuccess() && response.getBody() != null && response.getBody().isResult()) {
                    // todo 修改待办事项状态  成功
                    if (modifyTodoTaskStatus != null) {
                        modifyTodoTaskStatus.notModifyTodoTaskStatusSuccessBack(taskStatus);
                    }
                } else {
                    // todo 修改待办事项状态 失败
                    if (modifyTodoTaskStatus != null) {
                        modifyTodoTaskStatus.notModifyTodoTaskStatusFailBack(response);
                    }
                }
            }

            @Override
            public void onFalseMsg(ModifyToDoTaskStatusReq req, ModifyToDoTaskStatusRes response) {
                super.onFalseMsg(req, response);
                // todo 修改待办事项状态 失败
                if (modifyTodoTaskStatus != null) {
                    modifyTodoTaskStatus.notModifyTodoTaskStatusFailBack(response);
                }

            }

            @Override
            public void onErrorMsg(ModifyToDoTaskStatusReq req) {
                super.onErrorMsg(req);
                // todo 修改待办事项状态 失败
                if (modifyTodoTaskStatus != null) {
                    modifyTodoTaskStatus.notModifyTodoTaskStatusFailBack(null);
                }
            }
        };
        task.sendPostJsonAsyncRequest("C489", modifyToDoTaskStatusReq, true);
    }

    //待办事项列表
    public void setTodoList(TodoList todoList) {
        this.todoList = todoList;
    }

    /**
     * Fetches the full list. Unlike getTodoCount, getTodoInfo and toGetTodoTagList, success here
     * does not test the data with CommonUtil.notNull, so notTodoListSuccessBack gets whatever
     * getData returns, unchecked.
     */
    public void getTodoList() {
        TodoListReq todoListReq = new TodoListReq();
        TodoListReq.TodoListRequest todoListRequest = new TodoListReq.TodoListRequest();
        todoListRequest.setMobile(userInfo.getMobile());
        todoListRequest.setCompanyNo(userInfo.getCompany());
        todoListRequest.setDeviceNo(userInfo.getDev1());
        todoListRequest.setUserNo(userInfo.getEmpid());
        todoListReq.setData(todoListRequest);
        HttpTask<TodoListReq, TodoListRes> task = new HttpTask<TodoListReq, TodoListRes>(this.context) {
            @Override
            public void onTrueMsg(TodoListReq req, TodoListRes response) {
                if (response != null && response.isSuccess() && response.getBody() != null && response.getBody().isResult()) {
                    // todo 获取待办列表任务 成功
                    if (todoList != null) {
                        todoList.notTodoListSuccessBack(response.getBody().getData());
                    }
                } else {
                    // todo 获取待办列表任务 失败
                    if (todoList != null) {
                        // The list listener's failure callback takes no argument, so a rejected
                        // reply, a false message and an error all look the same to it.
                        todoList.notTodoListFailBack();
                    }
                }
            }

            @Override
            public void onFalseMsg(TodoListReq req, TodoListRes response) {
                super.onFalseMsg(req, response);
                // todo 获取待办列表任务 失败
                if (todoList != null) {
                    todoList.notTodoListFailBack();
                }
            }

            @Override
            public void onErrorMsg(TodoListReq req) {
                super.onErrorMsg(req);
                // todo 获取待办列表任务 失败
                if (todoList != null) {
                    todoList.notTodoListFailBack();
                }
            }
        };
        task.sendPostJsonAsyncRequest("C490", todoListReq, true);
    }

    //待办任务详情
    public void setTodoInfo(TodoInfo todoInfo) {
        this.todoInfo = todoInfo;
    }


    /**
     * Fetches one task by taskId. Success also requires data that passes CommonUtil.notNull, so a
     * reply with isResult true but no usable data goes to notTodoInfoFailBack together with that
     * reply.
     */
    public void getTodoInfo(int taskId) {
        TodoInfoReq todoInfoReq = new TodoInfoReq();
        TodoInfoReq.TodoInfoRequest todoInfoRequest = new TodoInfoReq.TodoInfoRequest();
        todoInfoRequest.setMobile(userInfo.getMobile());
        todoInfoRequest.setCompanyNo(userInfo.getCompany());
        todoInfoRequest.setDeviceNo(userInfo.getDev1());
        todoInfoRequest.setUserNo(userInfo.getEmpid());
        todoInfoRequest.setTaskId(taskId);
        todoInfoReq.setData(todoInfoRequest);
        HttpTask<TodoInfoReq, TodoInfoRes> task = new HttpTask<TodoInfoReq, TodoInfoRes>(this.context) {
            @Override
            public void onTrueMsg(TodoInfoReq req, TodoInfoRes response) {
                if (response != null && response.isSuccess() && response.getBody() != null && response.getBody().isResult() && CommonUtil.notNull(response.getBody().getData())) {
                    // todo 获取待办详情任务 成功
                    if (todoInfo != null) {
                        todoInfo.notTodoInfoSuccessBack(response.getBody().getData());
                    }
                } else {
                    // todo 获取待办详情任务 失败
                    if (todoInfo != null) {
                        todoInfo.notTodoInfoFailBack(response);
                    }
                }
            }

            @Override
            public void onFalseMsg(TodoInfoReq req, TodoInfoRes response) {
                super.onFalseMsg(req, response);
                // todo 获取待办详情任务 失败
                if (todoInfo != null) {
                    todoInfo.notTodoInfoFailBack(response);
                }

            }

            @Override
            public void onErrorMsg(TodoInfoReq req) {
                super.onErrorMsg(req);
                // todo 获取待办详情任务 失败
                if (todoInfo != null) {
                    // Only this path always passes null, while the paths above pass the reply they
                    // got.
                    todoInfo.notTodoInfoFailBack(null);
                }

            }
        };
        task.sendPostJsonAsyncRequest("C492", todoInfoReq, true);
    }

    //获取标签列表
    public void setGetTodoTagList(GetTodoTagList getTodoTagList) {
        this.getTodoTagList = getTodoTagList;
    }

    /**
     * Fetches the user's tags with the same success chain as getTodoInfo. The list given to
     * notGetTodoTagListSuccessBack is the reply's data object itself.
     */
    public void toGetTodoTagList() {
        GetTodoTagListReq getTodoTagListReq = new GetTodoTagListReq();
        GetTodoTagListReq.GetTodoTagListRequest getTodoTagListRequest = new GetTodoTagListReq.GetTodoTagListRequest();
        getTodoTagListRequest.setMobile(userInfo.getMobile());
        getTodoTagListRequest.setCompanyNo(userInfo.getCompany());
        getTodoTagListRequest.setDeviceNo(userInfo.getDev1());
        getTodoTagListRequest.setUserNo(userInfo.getEmpid());
        getTodoTagListReq.setData(getTodoTagListRequest);
        HttpTask<GetTodoTagListReq, GetTodoTagListRes> task = new HttpTask<GetTodoTagListReq, GetTodoTagListRes>(this.context) {
            @Override
            public void onTrueMsg(GetTodoTagListReq req, GetTodoTagListRes response) {
                if (response != null && response.isSuccess() && response.getBody() != null && response.getBody().isResult() && CommonUtil.notNull(response.getBody().getData())) {
                    // todo 获取标签列表任务 成功
                    if (getTodoTagList != null) {
                        getTodoTagList.notGetTodoTagListSuccessBack(response.getBody().getData());
                    }
                } else {
                    // todo 获取标签列表任务 失败
                    if (getTodoTagList != null) {
                        getTodoTagList.notGetTodoTagListFailBack(response);
                    }
                }
            }

            @Override
            public void onFalseMsg(GetTodoTagListReq req, GetTodoTagListRes response) {
                super.onFalseMsg(req, response);
                // todo 获取标签列表任务 失败
                if (getTodoTagList != null) {
                    getTodoTagList.notGetTodoTagListFailBack(response);
                }
            }

            @Override
            public void onErrorMsg(GetTodoTagListReq req) {
                super.onErrorMsg(req);
                // todo 获取标签列表任务 失败
                if (getTodoTagList != null) {
                    getTodoTagList.notGetTodoTagListFailBack(null);
                }
            }
        };
        task.sendPostJsonAsyncRequest("C493", getTodoTagListReq, true);
    }

    //关键字搜索
    public void setSearchTodoList(SearchTodoList searchTodoList) {
        this.searchTodoList = searchTodoList;
    }

    /**
     * Searches by keyword: today_s is sent as keyWord unchanged, with no trimming or empty check
     * here. As in getTodoList, success passes data without a notNull test, and failures carry no
     * reply.
     */
    public void toSearchTodoList(String today_s) {
        SearchTodoListReq searchTodoListReq = new SearchTodoListReq();
        SearchTodoListReq.SearchTodoListRequest searchTodoListRequest = new SearchTodoListReq.SearchTodoListRequest();
        searchTodoListRequest.setMobile(userInfo.getMobile());
        searchTodoListRequest.setCompanyNo(userInfo.getCompany());
        searchTodoListRequest.setDeviceNo(userInfo.getDev1());
        searchTodoListRequest.setUserNo(userInfo.getEmpid());
        searchTodoListRequest.setKeyWord(today_s);
        searchTodoListReq.setData(searchTodoListRequest);
        HttpTask<SearchTodoListReq, SearchTodoListRes> task = new HttpTask<SearchTodoListReq, SearchTodoListRes>(this.context) {
            @Override
            public void onTrueMsg(SearchTodoListReq req, SearchTodoListRes response) {
                if (response != null && response.isSuccess() && response.getBody() != null && response.getBody().isResult()) {
                    // todo 获取关键字搜索待办列表任务 成功
                    if (searchTodoList != null) {
                        searchTodoList.notSearchTodoListSuccessBack(response.getBody().getData());
                    }
                } else {
                    // todo 获取关键字搜索待办列表任务 失败
                    if (searchTodoList != null) {
                        searchTodoList.notSearchTodoListFailBack();
                    }
                }
            }

            @Override
            public void onFalseMsg(SearchTodoListReq req, SearchTodoListRes response) {
                super.onFalseMsg(req, response);
                // todo 获取关键字搜索待办列表任务 失败
                if (searchTodoList != null) {
                    searchTodoList.notSearchTodoListFailBack();
                }
            }

            @Override
            public void onErrorMsg(SearchTodoListReq req) {
                super.onErrorMsg(req);
                // todo 获取关键字搜索待办列表任务 失败
                if (searchTodoList != null) {
                    searchTodoList.notSearchTodoListFailBack();
                }
            }
        };
        // The callback does not pass the keyword back, and nothing here cancels an earlier search.
        // Each reply reaches the same searchTodoList listener in whatever order replies come in,
        // so a caller must match results to keywords itself.
        task.sendPostJsonAsyncRequest("C494", searchTodoListReq, true);
    }

    /**
     * Count listener. Its failure callback has no arguments, so it is also the only signal for
     * network errors.
     */
    public interface CountTodo {
        void notTodoCountSuccessBack(TodoCountRes.Response.DataBean data);

        void notTodoCountFailBack();
    }

    /**
     * The failure argument is null when the request errored; otherwise it is the reply that failed
     * the checks, which may also be null.
     */
    public interface DeleteTodoTask {
        void notDeleteTodoTaskSuccessBack();

        void notDeleteTodoTaskFailBack(DeleteToDoTaskRes response);
    }

    /**
     * Success hands back the dataBean and layout that were given to toDeleteTodoTag, unchanged; no
     * reply data reaches this callback. The toast has already been shown before either callback
     * runs.
     */
    public interface DeleteTodoTag {
        void notDeleteTodoTagSuccessBack(GetTodoTagListRes.Response.DataBean bean, BGAFlowLayout layout);

        void notDeleteTodoTagFailBack(DeleteToDoTagRes response);
    }

    /**
     * Success carries no data. Failure receives null on error and the reply, possibly null,
     * otherwise.
     */
    public interface CreateTodoTask {
        void notCreateTodoTaskSuccessBack();

        void notCreateTodoTaskFailBack(CreateToDoTaskRes response);
    }

    /**
     * Neither callback runs when toCreateTodoTag finds no network, because that check returns
     * before a request exists.
     */
    public interface CreateTodoTag {
        void notCreateTodoTagSuccessBack();

        void notCreateTodoTagFailBack(CreateToDoTagRes response);
    }

    /**
     * Success carries no data, so the caller keeps its own copy of what it sent.
     */
    public interface ModifyTodoTask {
        void notModifyTodoTaskSuccessBack();

        void notModifyTodoTaskFailBack(ModifyToDoTaskRes response);
    }

    /**
     * TaskStatus in the success callback is the value the caller passed to toModiyTodoTaskStatus.
     */
    public interface ModifyTodoTaskStatus {
        void notModifyTodoTaskStatusSuccessBack(int TaskStatus);

        void notModifyTodoTaskStatusFailBack(ModifyToDoTaskStatusRes response);
    }

    /**
     * The success data has not been checked with CommonUtil.notNull, and failure has no argument.
     */
    public interface TodoList {
        void notTodoListSuccessBack(TodoListRes.Response.DataBean data);

        void notTodoListFailBack();
    }

    /**
     * Success data has passed CommonUtil.notNull. Failure receives null on error and the reply
     * otherwise.
     */
    public interface TodoInfo {
        void notTodoInfoSuccessBack(TodoInfoRes.Response.DataBean data);

        void notTodoInfoFailBack(TodoInfoRes response);
    }

    /**
     * Success receives the reply's data list after the CommonUtil.notNull check. Failure follows
     * the same null-on-error rule as the other operations.
     */
    public interface GetTodoTagList {
        void notGetTodoTagListSuccessBack(List<GetTodoTagListRes.Response.DataBean> data);

        void notGetTodoTagListFailBack(GetTodoTagListRes response);
    }

    public interface SearchTodoList {
        void notSearchTodoListSuccessBack(List<SearchTodoListRes.Response.DataBean> data);

        void notSearchTodoListFailBack();
    }
}
