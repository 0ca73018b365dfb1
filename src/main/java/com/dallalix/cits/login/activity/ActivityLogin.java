/*
 * Runs the member sign-in screen: it checks the typed account and password, posts an encrypted
 * login through the shared OperationDispatcher, and on success stores the profile in
 * CitsApplication and returns the account to the caller via setResult. Request ids 0, 1 and 2
 * index both requestTitleList and requestUrlList, and the same id returns to onResult, onError and
 * onNotOkay to pick the branch. When the user-name field loses focus, a silent check decides
 * whether the terms checkbox must be ticked. A successful JPush alias call starts device binding,
 * and failed alias calls are retried through the handler field.
 */
package com.dallalix.cits.login.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dallalix.cits.AllSkipUtil;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.R;
import com.dallalix.cits.data.CitsConstants;
import com.dallalix.cits.login.entity.LoginResultInfo;
import com.dallalix.cits.membercenter.activity.ActivityFindPassword;
import com.dallalix.cits.membercenter.activity.ActivityRegist;
import com.dallalix.cits.membercenter.entity.BindDeviceResult;
import com.dallalix.cits.membercenter.operationhandler.BindDeviceHandler;
import com.dallalix.cits.membercenter.operationhandler.LoginResponseHandler;
import com.dallalix.cits.membercenter.operationhandler.PhoneNumRegisteredResponseHandler;
import com.dallalix.cits.operation.Handleable;
import com.dallalix.cits.operation.HandledResult;
import com.dallalix.cits.operation.OperationDispatcher;
import com.dallalix.cits.operation.OperationListener;
import com.dallalix.cits.operation.PostOperation;
import com.dallalix.cits.util.ActivitySkipUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.JsonStringWriter;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.StringUtil;
import com.dallalix.cits.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 登录页面
 *
 * 首次登录时需要阅读并接受国旅在线服务条款，才能登录
 *
 */
public class ActivityLogin extends Activity  implements View.OnClickListener, OperationListener {

    /**
     * Request codes for the four child screens; onActivityResult switches only on resultCode, so
     * any of them finishing with RESULT_OK is handled the same way.
     */
    private static final int REQUEST_CODE_REGIST = 1;
    private static final int REQUEST_CODE_FINDPSW = 2;
    private static final int REQUEST_CODE_FASTPAY = 3;
    private static final int REQUEST_CODE_FASTLOGIN = 4;
    @ViewInject(R.id.et_uname)
    private EditText et_uname;
    @ViewInject(R.id.et_psw)
    private EditText et_psw;
    @ViewInject(R.id.bt_login)
    private Button bt_login;
    @ViewInject(R.id.tv_register)
    private TextView tv_register;
    @ViewInject(R.id.tv_find_psw)
    private TextView tv_find_psw;
    @ViewInject(R.id.tv_fast_pay)
    private TextView tv_fast_pay;
    @ViewInject(R.id.tv_fast_login)
    private TextView tv_fast_login;
    @ViewInject(R.id.et_focus)
    private EditText et_focus;
    @ViewInject(R.id.common_top_bar)
    private CommonTitleBar common_top_bar;
    @ViewInject(R.id.check_read)
    private CheckBox check_read;


    @ViewInject(R.id.ll_read)
    private LinearLayout ll_read;

    @ViewInject(R.id.txt_accept_the_clause_tip)
    private TextView txt_accept_the_clause_tip;

    /**
     * Mirrors the terms checkbox; it is only consulted when isFirstLogin is true.
     */
    private Boolean isAggree = false;

    /**
     * Blocks repeated login taps while a login request is in flight; set just before dispatch and
     * cleared by every callback that carries the login id.
     */
    private boolean isRequest;
    /**
     * Holds the last login response so the retry handler can reuse its login_id after onResult has
     * returned.
     */
    private LoginResultInfo resultInfo;
    private String skipTarget; // 跳转目标
    /**
     * The single-element tag set built from the login id and resent unchanged on each alias retry.
     */
    private HashSet<String> aliasTags;
    private static final int MAX_ALIAS_RETRY = 3;
    private static final long ALIAS_RETRY_DELAY_MS = 5000;
    /**
     * Counts failed alias attempts; with the post-increment test against MAX_ALIAS_RETRY of 3,
     * failures seen at counts 0, 1 and 2 schedule a retry and the fourth failure stops, so at most
     * three retries run, each 5000 ms after the previous failure.
     */
    private int aliasRetryCount = 0;
    /**
     * Chosen from the trimmed user name on each login tap: mobile, email or name.
     */
    private String mLogin_type ="";
    /**
     * Parallel lists filled by initRequestData; a request id is the index into both, so their
     * order must match the id constants.
     */
    public ArrayList<String> requestTitleList = new ArrayList<String>();
    public ArrayList<String> requestUrlList = new ArrayList<String>();

    public ProgressDialog progressDialog;

    /**
     * A Handler built without a Looper binds to the thread creating the activity; any message it
     * gets repeats the alias call with the stored login id and tags, using the same retry rule as
     * the first attempt in onResult.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JPushInterface.setAliasAndTags(ActivityLogin.this, resultInfo.login_id, aliasTags,
                    new TagAliasCallback() {
                        @Override
                        public void gotResult(int code, String arg1, Set<String> arg2) {
                            if (code == 0) {
                                requestBindingDevice();
                            } else if (aliasRetryCount++ < MAX_ALIAS_RETRY) {
                                handler.sendEmptyMessageDelayed(0, ALIAS_RETRY_DELAY_MS);
                            }
                        }
                    });
        }
    };
    // 使用ID标识请求，请与网络地址对应
    private final int REQUEST_MEMEBER_LOGIN = 0;
    /**
     * Ids must stay 0, 1, 2 in step with initRequestData; the registration check uses
     * REQUEST_MEMEBER_LOGIN + 2 rather than its own constant.
     */
    private final int REQUEST_BINDDING_DEVICE = 1;
    /**
     * Set only by the registration-check response; it starts false, so the terms rule is skipped
     * until a check has returned.
     */
    private boolean isFirstLogin =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent!=null){
            // An optional deep-link target, read back after a successful login to open another
            // screen.
            this.skipTarget = intent.getStringExtra("str");
        }



        // The URL and title lists must be filled before any request can be sent, since request ids
        // index them directly.
        initRequestData();

        setContentView(R.layout.login);
        // Fills the ViewInject fields; initView would hit null views if it ran before this.
        ViewUtils.inject(this);
        initView();

    }

    private void initView() {
        bt_login.setOnClickListener(this);
        txt_accept_the_clause_tip.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_find_psw.setOnClickListener(this);
        tv_fast_pay.setOnClickListener(this);
        tv_fast_login.setOnClickListener(this);
        et_uname.requestFocus();
        // Tapping the top area moves focus to the hidden et_focus field and hides the keyboard;
        // returning true consumes the touch.
        findViewById(R.id.ll_top).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                et_focus.requestFocus();
                CommonUtil.hideSoftKeyboard(ActivityLogin.this);
                return true;
            }
        });

        common_top_bar.setTitle("登录");

        check_read.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    isAggree = b;
            }
        });

        // Leaving the user-name field fires the registration check with whatever text is there,
        // even an empty string, and without a progress dialog.
        et_uname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                switch (v.getId()) {
                    case R.id.et_uname:
                        if (!hasFocus) {
                            String uname = et_uname.getText().toString();
                            requestCheckMemberRegistered(uname);
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_accept_the_clause_tip:
                ActivitySkipUtil.skipTourismVisaInfoForCruise(this,"file:///android_asset/notice.html","国旅在线服务条款");
                break;
            case R.id.tv_register:
                //注册
                Intent intent = new Intent(ActivityLogin.this, ActivityRegist.class);
                startActivityForResult(intent, REQUEST_CODE_REGIST);
                break;
            case R.id.tv_find_psw:
                //找回密码
                Intent findPsw = new Intent(ActivityLogin.this, ActivityFindPassword.class);
                startActivityForResult(findPsw, REQUEST_CODE_FINDPSW);
                break;
            case R.id.bt_login:
                //登陆
                if (!isRequest) {
                    String login_name = et_uname.getText().toString();
                    String login_psw = et_psw.getText().toString();
                    if (StringUtil.isNull(login_name)) {
                        LogUtil.showShortToast(this, "请输入用户名");
                        return;
                    }

                    // Phone format is tested before email, and anything else falls back to name;
                    // the result is sent as the login type.
                    if (StringUtil.isPhoneNum(login_name.trim())) {
                        //手机号码
                        mLogin_type = "mobile";
                    } else if (StringUtil.isEmail(login_name.trim())) {
                        //邮箱
                        mLogin_type = "email";
                    } else {
                        mLogin_type = "name";
                    }

                    if (StringUtil.isNull(login_psw)) {
                        LogUtil.showShortToast(this, "请输入密码");
                        return;
                    }

                    // Only an account the server marked as first login must have the terms box
                    // ticked; otherwise isAggree is not checked.
                    if(isFirstLogin){//首次登录
                        if(!isAggree){
                            LogUtil.showShortToast(this, "请阅读并接受国旅在线服务条款");
                            return;
                        }
                    }

                    requestMemeberLogin(login_name, login_psw, mLogin_type, CitsConstants.LOGIN_SOURCE_ANDROID_MOBILE);
                }
                break;
            case R.id.tv_fast_pay:
                //快速支付页面
                Intent intent_fast_pay = new Intent(this,ActivityFastPay.class);
                startActivityForResult(intent_fast_pay,REQUEST_CODE_FASTPAY);
                break;
            case R.id.tv_fast_login:
                //快速登录
                Intent intent_fast_login = new Intent(this,ActivityFastLogin.class);
                startActivityForResult(intent_fast_login,REQUEST_CODE_FASTLOGIN);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // Relays the child screen's extras under the same keys setResultAndFinish
                    // writes, so this screen's caller reads one format whichever path signed in.
                    setResultAndFinish(extras.getBoolean("loginsuccess"),extras.getString("loginId"),extras.getString("userPsw"),extras.getString("userName"),extras.getString("login_type"));
                }
                break;
            default:
                break;
        }

    }


    private void requestMemeberLogin(String loginName, String loginPsw, String loginType, int loginSource) {
        // Both name and password are trimmed before serialising, so surrounding spaces never reach
        // the server.
        String json = JsonStringWriter.getMemberLoginJson(loginName.trim(), loginPsw.trim(), loginType, loginSource);
                /**
                 * 登录
                 */
        LogUtil.V("会员登录:" + loginName.trim());
        // The same plain JSON yields both the encrypted payload and its token, sent as the cits
        // and token form fields.
        String json_cits_member_login = CommonUtil.getDesJson(json);
        String token_cits_member_login = CommonUtil.getDesToken(json);

        isRequest = true;
        request(true, REQUEST_MEMEBER_LOGIN, requestUrlList.get(REQUEST_MEMEBER_LOGIN), token_cits_member_login, json_cits_member_login, LoginResponseHandler.class);

    }

    /**
     * Form-field variant: posts token and cits pairs, and shows a blocking progress dialog when
     * asked; the dispatcher calls back on this activity through OperationListener.
     */
    public void request(boolean isShowProgress, int id, String url, String token, String json_cits,
                        Class<? extends Handleable> handlerClass) {
        if (isShowProgress) {
            showProgressDialog();
        }
        PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher
                .getInstance(getApplication()));

        operation.addBasicNameValuePairs("token", token);
        operation.addBasicNameValuePairs("cits", json_cits);
        OperationDispatcher.getInstance(getApplication()).request(operation);

    }

    public void showProgressDialog() {
        // Indeterminate and not cancelable, so it stays up until a callback dismisses it.
        progressDialog = ProgressDialog.show(this, getString(R.string.request_tip), "请等待...", true, false);
    }

    public void initRequestData() {

        requestTitleList.add("会员登录");
        String member_login_url = getResources().getString(R.string.member_login_url);
        requestUrlList.add(member_login_url);

        requestTitleList.add("绑定设备");
        String url = getResources().getString(R.string.binding_device_url);
        requestUrlList.add(url);

        requestTitleList.add("检测会员是否已注册");
        String memeber_checkusers_url = getResources().getString(R.string.memeber_checkusers_url);
        requestUrlList.add(memeber_checkusers_url);
    }



    /**
     * 检测手机号码是否被注册
     */
    private void requestCheckMemberRegistered(String mobile) {

        /**
         * 检测手机号码是否被注册
         */
        final String json_phone_num_registered = JsonStringWriter.getPhoneRegisterddJson(mobile.trim());
        LogUtil.I("请求检测手机号是否已经注册过:" + json_phone_num_registered);
        final String json_cits_phone_num_registered = CommonUtil.getDesJson(json_phone_num_registered);
        final String token_phone_num_registered = CommonUtil.getDesToken(json_phone_num_registered);
        // Uses the trimmed text from the focus listener; the response sets isFirstLogin and the
        // visibility of ll_read.
        request(false, REQUEST_MEMEBER_LOGIN + 2, requestUrlList.get(REQUEST_MEMEBER_LOGIN + 2), token_phone_num_registered, json_cits_phone_num_registered, PhoneNumRegisteredResponseHandler.class);
    }


    @Override
    public void onError(long requestId, Bundle extras, Exception exception) {
        // The request id selects the title for the log and toast, so any id outside 0 to 2 has no
        // matching entry.
        LogUtil.V(requestTitleList.get((int) requestId) + "请求出错", exception);
        LogUtil.showShortToast(this, requestTitleList.get((int) requestId) + "请求出错");
        // Only the login request owns isRequest; errors from binding or the registration check
        // leave it as is.
        if ((int) requestId == REQUEST_MEMEBER_LOGIN) {
            isRequest = false;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(long requestId, Bundle extras, IOException ioe) {
        LogUtil.V(requestTitleList.get((int) requestId) + "请求出错", ioe);
        LogUtil.showShortToast(this, requestTitleList.get((int) requestId) + "请求出错");
        if ((int) requestId == REQUEST_MEMEBER_LOGIN) {
            isRequest = false;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called for a non-OK HTTP status; handled like an error, with the status code shown to the
     * user.
     */
    @Override
    public void onNotOkay(long requestId, Bundle extras, int responseCode, String responseContent) {
        LogUtil.V(requestTitleList.get((int) requestId) + "请求返回码错误:" + responseCode);
        LogUtil.showShortToast(this, requestTitleList.get((int) requestId) + "请求返回码错误:" + responseCode);
        if ((int) requestId == REQUEST_MEMEBER_LOGIN) {
            isRequest = false;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResult(long requestId, Bundle extras, HandledResult result) {
        // Dismissed before branching, so every path below runs with the dialog closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        switch ((int) requestId) {
            case REQUEST_MEMEBER_LOGIN:
                isRequest = false;
                if (result == null) {
                    LogUtil.showShortToast(this, "服务器错误");
                    return;
                }

                // The login response handler's parsed object is cast here; its profile fields are
                // copied into CitsApplication only when login_success is true.
                resultInfo = (LoginResultInfo) result.obj;
                boolean loginSuccess = resultInfo.login_success;
                if (loginSuccess) {
                    LogUtil.showShortToast(this, "登录成功");
                    CitsApplication.getInstance().setMobile(resultInfo.mobile);
                    CitsApplication.getInstance().setLogin(loginSuccess);
                    CitsApplication.getInstance().setLoginID(resultInfo.login_id);
                    CitsApplication.getInstance().setUserName(resultInfo.user_name);
                    CitsApplication.getInstance().setUserPsw(resultInfo.psw);
                    // The stored login type and the type passed to setResultAndFinish are both
                    // empty on this path, not the mLogin_type that was sent.
                    CitsApplication.getInstance().setLogin_type("");
                    CitsApplication.getInstance().setEmail(resultInfo.email);
                    CitsApplication.getInstance().setTrueName(resultInfo.true_name);
                    if (resultInfo != null) {
                        aliasTags = new HashSet<String>();
                        aliasTags.add(resultInfo.login_id);
                        // The alias and the only tag are both the login id; device binding is
                        // requested only after JPush reports code 0.
                        JPushInterface.setAliasAndTags(ActivityLogin.this, resultInfo.login_id, aliasTags, new TagAliasCallback() {
                            @Override
                            public void gotResult(int code, String alias, Set<String> tags) {
                                if (code == 0) {
                                   requestBindingDevice();
                                } else {

                                    if (aliasRetryCount++ < MAX_ALIAS_RETRY) {
                                        handler.sendEmptyMessageDelayed(0, ALIAS_RETRY_DELAY_MS);
                                    }

                                }
                            }
                        });

                    }
                    if (skipTarget != null && !TextUtils.isEmpty(skipTarget)) {
                        if (skipTarget.toLowerCase().indexOf("cits://") == 0) {
                            AllSkipUtil.getInstance(ActivityLogin.this).skipToLocalActivity(skipTarget);
                        } else {
                            AllSkipUtil.getInstance(ActivityLogin.this).jPushSkipToLocalActivity(skipTarget);
                        }
                    }
                    // The screen finishes right after the alias call is issued, so binding and
                    // alias retries complete after this activity has finished.
                    setResultAndFinish(loginSuccess,resultInfo.login_id,resultInfo.psw,resultInfo.user_name,"");
                } else {
                    LogUtil.showShortToast(this, "用户名或密码错误");
                }
                break;
            case REQUEST_BINDDING_DEVICE:
                if (result == null) {
                    LogUtil.showShortToast(this, "服务器错误");
                    return;
                }
                BindDeviceResult bindResult = (BindDeviceResult) result.obj;
                String commonStatus = bindResult.commonStatus;
                if (!TextUtils.isEmpty(commonStatus)) {

                }
                break;
            case REQUEST_MEMEBER_LOGIN + 2:
                if (result == null) {
                    LogUtil.showShortToast(this, "服务器错误");
                    return;
                }
                // The registration check reports its state in the result extras, not in
                // result.obj.
                String  login_time = result.extras.getString("login_time");
                if (StringUtil.isNull(login_time)) {
                    ll_read.setVisibility(View.GONE);
                    isFirstLogin = false;
                }else {
                    // Only this exact login_time string shows the terms row and turns on the
                    // first-login rule; an empty or any other value hides it.
                    if("1900-01-01".equals(login_time)){
                        ll_read.setVisibility(View.VISIBLE);
                        isFirstLogin = true;
                    }else {
                        ll_read.setVisibility(View.GONE);
                        isFirstLogin = false;

                    }

                }
                break;
            default:
                break;
        }
    }


    /**
     * Always returns RESULT_OK, even when loginSucess is false, and finishes the activity; the
     * five keys match those read in onActivityResult.
     */
    public  void setResultAndFinish(boolean loginSucess,String loginId,String userPsw,String userName,String loginType){
        Intent intent_login = new Intent();
        Bundle extras_login = new Bundle();
        extras_login.putBoolean("loginsuccess", loginSucess);
        extras_login.putString("loginId",loginId);
        extras_login.putString("userPsw",userPsw);
        extras_login.putString("userName",userName);
        extras_login.putString("login_type",loginType);
        intent_login.putExtras(extras_login);
        setResult(RESULT_OK, intent_login);
        finish();
    }

    /**
     * 绑定设备
     */
    private void requestBindingDevice() {

        // The binding body is built from this activity's context and sent as plain JSON with no
        // token.
        String json = JsonStringWriter.getBindingDevice(this);
        request(REQUEST_BINDDING_DEVICE, requestUrlList.get(REQUEST_BINDDING_DEVICE), json, BindDeviceHandler.class);
    }

    /**
     * Raw-body variant: sends json_cits as the whole string body instead of form fields, and never
     * shows the progress dialog.
     */
    public void request(int id, String url, String json_cits,
                        Class<? extends Handleable> handlerClass) {

        PostOperation operation = new PostOperation(id, url, handlerClass, this, OperationDispatcher
                .getInstance(getApplication()));
        operation.setStrParams(json_cits);
        OperationDispatcher.getInstance(getApplication()).request(operation);

    }
    /**
     * 触摸时隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by a child view reach here; the keyboard is hidden before normal
        // handling continues.
        CommonUtil.hideSoftKeyboard(this);
        return super.onTouchEvent(event);
    }


}
