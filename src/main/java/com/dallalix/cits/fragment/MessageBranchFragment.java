/*
 * Shows one category of pushed messages in a pull-to-refresh list, pages through them and deletes
 * single messages. The category arrives as the "msgStatus" argument, and onViewCreated turns it
 * into a MsgType list before the first load. getData and deleteData each build a JSON body,
 * encrypt it with AppDESUtil, attach a token and pass the request to NetWorkUtill with request
 * codes 100 and 101. Replies come back through onSuccess or onFail. The fields page and isNew are
 * shared between the calls: pull-down resets them to page 1 and replace mode, and pull-up moves to
 * the next page and switches to append mode.
 */
package com.dallalix.cits.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.dallalix.cits.R;
import com.dallalix.cits.activity.MessageDetailsActivity;
import com.dallalix.cits.adapter.MessageBranchAdapter;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.base.BaseFragment;
import com.dallalix.cits.bean.DeleteMessageBean;
import com.dallalix.cits.bean.MessageBranchBean;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.listener.MyOnItemClickListener;
import com.dallalix.cits.network.NetWorkUtill;
import com.dallalix.cits.util.AppDESUtil;
import com.dallalix.cits.util.SettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageBranchFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView listView;
    private MessageBranchAdapter adapter;
    private View emptyView;
    private NetWorkUtill netWorkUtill;
    private Gson gson;
    private CitsApplication application;
    private String msgType;
    private String detailsTitle;
    /**
     * Sent as pageNow. It starts at 1, is reset to 1 by pull-down and by a successful delete, and
     * is raised by one on each pull-up.
     */
    private int page = 1;
    /**
     * True when the next reply replaces the list (first load, pull-down, after a delete); false
     * when the reply is appended (pull-up).
     */
    private boolean isNew = true;
    /**
     * The rows given to the adapter. On a fresh load this becomes the reply's own list, and later
     * pages are appended to that same list.
     */
    private List<MessageBranchBean.ComMsg> messageBeans = new ArrayList<>();
    /**
     * Becomes true only for the "all" category and is passed to the adapter through setFlag.
     */
    private boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (CitsApplication) getActivity().getApplication();
        // The adapter is built here, before onViewCreated calls initView, so the list view has an
        // adapter to attach.
        initArgs();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_msg_branch, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // With no arguments msgType stays null, and the request then carries MsgType [null].
        Bundle bundle = getArguments();
        if (bundle != null) {
            msgType = bundle.getString("msgStatus");
        }
        // Each known category is replaced by the MsgType codes it covers, written as
        // comma-separated quoted strings that getData wraps in brackets to form a JSON array. An
        // unknown category is sent unchanged and leaves detailsTitle null.
        if ("all".equals(msgType)) {
            msgType = "\"1\",\"2\",\"3\",\"A\",\"B\",\"C\",\"D\",\"E\"";
            detailsTitle = "全部";
            flag = true;
        }
        if ("tehui".equals(msgType)) {
            // This single code is left unquoted, so the request carries "MsgType":[2], a number
            // rather than a string.
            msgType = "2";
            detailsTitle = "我的特惠";
        }
        if ("service".equals(msgType)) {
            msgType = "\"3\",\"B\",\"C\",\"D\",\"E\"";
            detailsTitle = "出行服务";
        }
        if ("xitong".equals(msgType)) {
            msgType = "\"1\",\"A\"";
            detailsTitle = "系统消息";
        }
        // This must come after the category mapping, because flag is set only by the "all" branch
        // above.
        adapter.setFlag(flag);
        getData("commonMsgPush");
    }

    @Override
    public void initArgs() {
        super.initArgs();
        netWorkUtill = new NetWorkUtill();
        gson = new Gson();
        adapter = new MessageBranchAdapter(getActivity(), new MyOnItemClickListener() {
            @Override
            public void onItemClick(int tag, Object object) {
                // Tag 1 is a row tap that opens the detail screen under this category's title; tag
                // 2 asks to delete the row.
                switch (tag) {
                    case 1:
                        MessageBranchBean.ComMsg comMsg = (MessageBranchBean.ComMsg) object;
                        Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
                        intent.putExtra("titleBar", detailsTitle);
                        intent.putExtra("title", comMsg.getDetailedTitle());
                        intent.putExtra("time", comMsg.getPushTime());
                        intent.putExtra("content", comMsg.getDetailedText());
                        intent.putExtra("url", comMsg.getDurl());
                        startActivityForResult(intent, 1);
                        break;
                    case 2:
                        showDeteleDialog(object);
                        break;
                }
            }
        });
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        emptyView = v.findViewById(R.id.emptyview_message);
        listView = (PullToRefreshListView) v.findViewById(R.id.frag_msg_branch_listview);
        initlvStyle(listView);
        listView.setEmptyView(emptyView);
        // Both directions start enabled; dealWhithGetMessage narrows this to pull-down only once a
        // short page shows there is nothing more to load.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    /**
     * 获取指定分类的消息
     */
    public void getData(String apiId) {
        // The progress dialog is dismissed in onSuccess or onFail.
        showProgressDialog();
        String loginId = SettingUtil.getInstance(getActivity()).getString("loginId");

        HashMap<String, String> bodyHashMap = new HashMap<>();
        HashMap<String, String> pageHashMap = new HashMap<>();

        // The page size of 10 is the countPerPage that the reply echoes back.
        pageHashMap.put("countPerPage", "10");
        pageHashMap.put("pageNow", page + "");
        String pageInfo = gson.toJson(pageHashMap);

        bodyHashMap.put("MsgType", "[" + msgType + "]");
        bodyHashMap.put("PageInfo", pageInfo);
        bodyHashMap.put("memberNo", loginId);

        Log.e("guolv", "[" + msgType + "]");
        // Gson writes the nested values as escaped strings, and these replaces turn them back into
        // raw JSON. For the system category, "MsgType":"[\"1\",\"A\"]" loses its backslashes and
        // the quotes around its brackets, giving "MsgType":["1","A"]. PageInfo likewise becomes
        // the object {"countPerPage":"10","pageNow":"1"} instead of a quoted string. Every
        // backslash in the body is stripped, wherever it appears.
        String body = gson.toJson(bodyHashMap).replace("\"{", "{").replace("}\"", "}").replace("\\", "")
                .replace("\"[", "[")
                .replace("]\"", "]");
        String requestBody = AppDESUtil.encrypt(body);
        Log.i("通知消息body", requestBody);
        // The token is computed from the encrypted body and the apiId, so it must come after
        // encryption and use the same apiId that goes into the header.
        String token = application.getToken(requestBody, apiId);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("user", "app-native");
        headerMap.put("site", "www.cits.cn");
        headerMap.put("apiId", apiId);
        headerMap.put("deviceId", application.getAppDeviceId());
        headerMap.put("token", token);
        String requestHeader = gson.toJson(headerMap);

        RequestParams params = new RequestParams();
        params.add("requestBody", requestBody);
        params.add("requestHeader", requestHeader);
        // Request code 100 makes onSuccess send the parsed MessageBranchBean to
        // dealWhithGetMessage.
        netWorkUtill.getNetWorkData(params, apiId, token, this, Constant.URL, 100, MessageBranchBean.class);
    }

    /**
     * 删除某一条消息
     */
    public void deleteData(Object object) {
        String loginId = SettingUtil.getInstance(getActivity()).getString("loginId");
        MessageBranchBean.ComMsg comMsg = (MessageBranchBean.ComMsg) object;
        HashMap<String, String> bodyHashMap = new HashMap<>();
        // The id is wrapped in brackets here, and the replaces below quote it: "MsgIds":"[42]"
        // becomes "MsgIds":["42"], a one-element string array.
        bodyHashMap.put("MsgIds", "[" + comMsg.getMsgId() + "]");
        bodyHashMap.put("memberNo", loginId);
        Log.i("删除消息===", gson.toJson(bodyHashMap).replace("\"[", "[\"").replace("]\"", "\"]"));
        String requestBody = AppDESUtil.encrypt(gson.toJson(bodyHashMap).replace("\"[", "[\"").replace("]\"", "\"]"));
        String token = application.getToken(requestBody, "msgDel");
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("user", "app-native");
        headerMap.put("site", "www.cits.cn");
        headerMap.put("apiId", "msgDel");
        headerMap.put("deviceId", application.getAppDeviceId());
        headerMap.put("token", token);
        String requestHeader = gson.toJson(headerMap);

        RequestParams params = new RequestParams();
        params.add("requestBody", requestBody);
        params.add("requestHeader", requestHeader);
        // Request code 101 makes onSuccess send the DeleteMessageBean reply to
        // dealWhithDeleteMessage.
        netWorkUtill.getNetWorkData(params, "msgDel", token, this, Constant.URL, 101, DeleteMessageBean.class);

    }

    /**
     * 删除对话框
     */
    public void showDeteleDialog(final Object object) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.customer_dialog_view, null, false);
        ((TextView) contentView.findViewById(R.id.customer_dialog_view_msg)).setText("确定删除该消息么？");
        // globalDialogBuilder is inherited rather than declared here; this call sets its view and
        // buttons before it creates the dialog.
        globalDialogBuilder.setView(contentView);
        globalDialogBuilder
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog shown here is dismissed in onSuccess or onFail once
                        // the delete reply arrives.
                        MessageBranchFragment.this.showProgressDialog();
                        deleteData(object);
                    }
                })
                .setNegativeButton("取消", null).create().show();
    }

    @Override
    public void onSuccess(int action, String code, String msg, Object data) {
        super.onSuccess(action, code, msg, data);
        // The dialog is dismissed before the reply is dispatched, so neither handler has to
        // dismiss it.
        dismissProgressDialog();
        if (100 == action) {
            dealWhithGetMessage(msg, data);
        }
        if (101 == action) {
            dealWhithDeleteMessage(msg, data);
        }
    }

    /**
     * @param msg  消息
     * @param data 返回的数据
     *             处理获取消息的结果
     */
    public void dealWhithGetMessage(String msg, Object data) {
        MessageBranchBean mainBean = (MessageBranchBean) data;
        String commonStatus = mainBean.getMesgInfo().getCommonStatus();
        if ("0".equals(commonStatus)) {
            List<MessageBranchBean.ComMsg> comMsg = mainBean.getComMsg();
            // The page fields arrive as strings and are parsed with Integer.valueOf, which throws
            // NumberFormatException if a value is null or not numeric.
            int countPerPage = Integer.valueOf(mainBean.getPageInfo().getCountPerPage());
            int pageNow = Integer.valueOf(mainBean.getPageInfo().getPageNow());
            int totalCount = Integer.valueOf(mainBean.getPageInfo().getTotalCount());
            if (isNew) {    //刚进页面或者刷新
                if (comMsg.size() == 0) {
                    setErro(listView, "暂无任何消息");
                    listView.onRefreshComplete();
                    adapter.clear();
                } else {
                    // A page shorter than countPerPage is the last one, so pull-up is turned off.
                    // With 10 per page, a reply of 7 leaves only pull-down, while a reply of
                    // exactly 10 keeps both directions even if nothing follows.
                    if (comMsg.size() < countPerPage) {
                        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        listView.onRefreshComplete();
                    } else {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        listView.onRefreshComplete();
                    }
                    // The reply list itself becomes messageBeans, so later pages are added to this
                    // same list object.
                    messageBeans = comMsg;
                    adapter.setData(messageBeans);
                    adapter.notifyDataSetChanged();
                }
            } else {//加载更多
                // The new rows are appended to those already shown; page was raised in
                // onPullUpToRefresh before the request went out.
                messageBeans.addAll(comMsg);
                adapter.setData(messageBeans);
                adapter.notifyDataSetChanged();
                // The same short-page rule as above decides whether pull-up stays enabled.
                if (comMsg.size() < countPerPage) {
                    showToast("没有更多了");
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    listView.onRefreshComplete();
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                    listView.onRefreshComplete();
                }
            }
        } else {
            // A non-zero status only ends the refresh animation, and the list keeps its current
            // rows.
            listView.onRefreshComplete();
        }
    }

    /**
     * 处理删除消息的结果
     */
    public void dealWhithDeleteMessage(String msg, Object data) {
        DeleteMessageBean deleteMessageBean = (DeleteMessageBean) data;
        String commonStatus = deleteMessageBean.getMesgInfo().getCommonStatus();
        if ("0".equals(commonStatus)) {
            // A successful delete does not remove the row locally; it reloads from page 1 so the
            // list follows the server. Any other status does nothing further.
            isNew = true;
            page = 1;
            getData("commonMsgPush");
            showToast("删除成功");
        }
    }

    @Override
    public void onFail(int code) {
        super.onFail(code);
        dismissProgressDialog();
        stopRefresh(listView);
        // A failed request empties the list, shows a retry hint and turns off pull-up, so only a
        // pull-down can reload.
        adapter.clear();
        setErro(listView, "网络不好,下拉重新加载..");
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Pull-down always restarts from page 1 and replaces the list.
        isNew = true;
        page = 1;
        getData("commonMsgPush");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Pull-up requests the next page and appends its rows.
        isNew = false;
        page++;
        getData("commonMsgPush");
    }

}
