/*
 * Runs the screen for writing a travel-circle post: an ordered list of paragraphs, each with
 * optional text and an optional picture, plus a chosen location and public and WiFi-only switches.
 * The paragraph list `temp` is shared with ReleaseAdapter and changed by row clicks, swipe
 * deletes, the footer add button, and results from the text, camera, gallery and location screens.
 * The title-bar menu can preview the post, save it as a draft in a per-login serialized list on a
 * background thread, publish it as a new or updated essay, or delete it. Publishing sends a
 * DES-encrypted JSON body with a token header; on success it may start UpdateService with the
 * paragraphs, removes the matching draft and closes the screen. isModify and the stored isMem flag
 * decide whether leaving asks for confirmation, and finish reports success to the Cordova plugin
 * callback when one is set.
 */
package com.dallalix.cits.travemark.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dallalix.cits.R;
import com.dallalix.cits.CitsApplication;
import com.dallalix.cits.constant.Constant;
import com.dallalix.cits.listener.MyReceiveDataListener;
import com.dallalix.cits.network.NetWorkUtill;
import com.dallalix.cits.travemark.Contants.Constants;
import com.dallalix.cits.travemark.adapter.ReleaseAdapter;
import com.dallalix.cits.travemark.bean.LXQListBean;
import com.dallalix.cits.travemark.bean.LocName;
import com.dallalix.cits.travemark.bean.PushTalkResponse;
import com.dallalix.cits.travemark.bean.TempBean;
import com.dallalix.cits.travemark.service.UpdateService;
import com.dallalix.cits.travemark.swipelistmenu.SwipeMenu;
import com.dallalix.cits.travemark.swipelistmenu.SwipeMenuCreator;
import com.dallalix.cits.travemark.swipelistmenu.SwipeMenuItem;
import com.dallalix.cits.travemark.swipelistmenu.SwipeMenuListView;
import com.dallalix.cits.travemark.swipelistmenu.SwipeMenuListView.OnMenuItemClickListener;
import com.dallalix.cits.travemark.utils.DateUtil;
import com.dallalix.cits.util.AppDESUtil;
import com.dallalix.cits.util.CommonUtil;
import com.dallalix.cits.util.DensityUtil;
import com.dallalix.cits.util.LogUtil;
import com.dallalix.cits.util.ObjectUtils;
import com.dallalix.cits.util.PictureUtil;
import com.dallalix.cits.util.PreventFastClickUtils;
import com.dallalix.cits.util.SettingUtil;
import com.dallalix.cits.util.SharedPrefHelper;
import com.dallalix.cits.util.StringUtill;
import com.dallalix.cits.widget.CustomDialog;
import com.dallalix.cits.widget.CustomProgressDialog;
import com.dallalix.cits.widget.CustomToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import org.apache.cordova.CustomMainPlugin;

/**
 * The activity is itself the click listener for the title buttons, the location row and both
 * switches; onClick dispatches on the view id.
 */
public class ReleaseSituationActivity extends Activity implements OnClickListener{
	RelativeLayout parent;
	TextView tv1,tv2,tv3,tv4,tv5;
	private PopupWindow pop,popPic=null;
	/**
	 * Paragraph list shown by the adapter and sent to the server; index i becomes priority i+1,
	 * and index 0 is the summary paragraph.
	 */
	private ArrayList<TempBean> temp;
	private ReleaseAdapter adpater;
	private SwipeMenuListView lv;
	private RelativeLayout addItem;
	private View layout_parent;
	private LinearLayout ll_popup;
	public LinearLayout dialog_view;
	public Button ok,cancel;
	public TextView pay_text,pay_title_2;
	public Window wd;
	/**
	 * Shared confirm dialog reused by swipe delete, the back button and the title back button;
	 * each use replaces the previous instance.
	 */
	private CustomDialog dialog=null;
	private RelativeLayout title_left_button,title_right_button,release_location;
	private View pop_view;
	private TextView title_txt,story_txt;
	private View title;
	/**
	 * Server essay id; when non-null (or fromType is 1002) publishing takes the update path
	 * instead of inserting a new essay.
	 */
	private String Essay_Id;
	/**
	 * Set by every edit and cleared only after a successful draft save; while true, leaving always
	 * asks for confirmation.
	 */
	private boolean isModify=false;
	/**
	 * Source of the screen read from the FROM_TYPE extra, -1 when absent; 1001 and 1011 mark a
	 * local draft, 1002 an uploaded post, and the delete menu entry and delete target depend on
	 * it.
	 */
	int fromType=-1;
	/**
	 * Location label shown in the header until a location with a non-empty b value is supplied.
	 */
	private String tmap_Stroy_str="故事发生地";
	/**
	 * Request code for the camera intent; onActivityResult matches it against requestCode, unlike
	 * the location and text results which are matched by resultCode.
	 */
	public int TAKE_PICTURE = 30010;
	public int SELECT_PICTURE = 30011;
	private static final int PHOTO_REQUEST_GALLERY=2;  //相册返回
	private static final int PHOTO_REQUEST_CAMERA=1;  //相机返回
	private static final int PHOTO_REQUEST_CUT=3;  //图片裁剪返回
	private static final String PICFILEPATH="colectSite/image";   //图片上传文件地址
	private static final String COMPRESS_PICFILEPATH="colectSite/com_image";   //压缩图片地址
	private ImageView is_wifi,is_public;
	private boolean isPublic=true,isWifi=false;
	/**
	 * Filled after a successful publish, but only used to decide whether UpdateService is started;
	 * the service itself receives the whole temp list.
	 */
	private ArrayList<String> listPisStr;//用于存储图片的路径的集合
	private ArrayList<String> listPicNameStr;//用于存储图片的名字的集合
	int index=0;
	/**
	 * Non-null when editing an existing draft passed in VIEW_LXQ, or after the first draft save;
	 * its id is the key for replacing or removing the stored draft.
	 */
	private LXQListBean lxqListBean;//用于存放本地数据的实体类
	private Gson gson;
	
	private String deviceId;
	private PushTalkResponse pushTalkResponse;
	private CitsApplication application;
	private NetWorkUtill netWorkUtill;
	private ArrayList<LXQListBean> lxqLocalList;
	private CustomDialog delDialog;
	private CustomProgressDialog progressDialog;
	private Bitmap bitmap;
	/**
	 * Created on the main thread, so MemTempData's worker thread posts here to update the UI after
	 * the draft file is written.
	 */
	Handler lxqHandler=new Handler(){
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			// After a save the post counts as a local draft, so the next rebuilt menu shows the
			// delete entry and the delete dialog removes the stored draft.
			fromType=1011;
			CustomToast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
			// With isMem true and isModify false, back and the title back button finish without
			// asking.
			SharedPrefHelper.getInstance().setIsMem(true);
			isModify=false;
		};
	};
	private ArrayList<String> selPicList=new ArrayList<String>();
	private String photoName;//文件名称
	/**
	 * Full path of the image to compress next: set by createImageFile for the camera, or read from
	 * the media store for a gallery pick.
	 */
	private String mCurrentPhotoPath;
	File photoFile;
	/**
	 * Starts as an empty LocName, so the null checks pass and publishing is blocked only by an
	 * empty b value until a location is chosen.
	 */
	private LocName locName=new LocName();
	private String tempCurrPhotoPath;
	/**
	 * Index of the paragraph that a pending text, camera or gallery result should be written into;
	 * -1 until a row is chosen.
	 */
	private int selPos=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //无title
		layout_parent = getLayoutInflater().inflate(R.layout.activity_release_situation,null);
		setContentView(layout_parent);
		progressDialog=CustomProgressDialog.createDialog(this);
		// A new post starts with one empty paragraph; getDataByViewEdit replaces the list contents
		// when a draft is being edited.
		temp=new ArrayList<TempBean>();
		temp.clear();
		TempBean t=new TempBean();
		temp.add(t);
		delDialog=getDelDialog();
		// initTitleBar must run before getDataByViewEdit, which sets title_txt, and
		// getDataByViewEdit must run before initView, whose header reads tmap_Stroy_str and
		// isPublic and whose adapter wraps temp.
		initTitleBar();
		getDataByViewEdit();
		initView();
	}
	
	/**
	 * 获取预览传递过来的数据
	 */
	private void getDataByViewMyPush() {
		lxqListBean=(LXQListBean) getIntent().getSerializableExtra("VIEW_LXQ");
		fromType=getIntent().getIntExtra("FROM_TYPE", -1);
		
	}
	
	/**
	 * 获取编辑的时候传递过来的数据
	 */
	private void getDataByViewEdit() {
		// Loads the draft and source passed by the caller and derives the title, paragraph list,
		// location label, essay id and public flag from them.
		lxqListBean=(LXQListBean) getIntent().getSerializableExtra("VIEW_LXQ");
		fromType=getIntent().getIntExtra("FROM_TYPE", -1);
		if(lxqListBean!=null){
			title_txt.setText("编辑旅行圈");
			temp.clear();
			// The draft's paragraphs are copied into the existing temp list rather than replacing
			// it, so temp stays the same object.
			temp.addAll(lxqListBean.tempBean);
			locName=lxqListBean.locName;
			// The label falls back to the default text when the draft has no location or an empty
			// b value; otherwise b is shown.
			if(locName==null){
				tmap_Stroy_str="故事发生地";
			}else{
				if(TextUtils.isEmpty(locName.b)){
					tmap_Stroy_str="故事发生地";
				}else{
					tmap_Stroy_str=locName.b;
				}
			}
		}else{
			title_txt.setText("添加旅行圈");
		}
		// An explicit ESSAY_ID extra wins; the draft's own Essay_Id is used only when the extra is
		// missing.
		Essay_Id=getIntent().getStringExtra("ESSAY_ID");
		if(Essay_Id==null&&lxqListBean!=null){
			Essay_Id=lxqListBean.Essay_Id;
		}
		// The ISPULIC extra uses "1" for not public and any other value for public; when absent,
		// isPublic keeps its default of true.
		String stringExtra = getIntent().getStringExtra("ISPULIC");
		if(stringExtra!=null){
			if(stringExtra.equals("1")){
				isPublic=false;
			}else{
				isPublic=true;
			}
		}
		
		
	}
	/**
	 * 提示对话框
	 */
	public CustomDialog getDialog(final int pos, String text, final int type){
		// Builds a two-button confirm dialog; type 1 deletes the paragraph at pos, type 2 finishes
		// the activity, and any other type only dismisses.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(
				this);
		customBuilder
		.setTitle(text)
		.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				})

				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
									if(type==1){
										goforDelete(pos);
									}else if(type==2){
										finish();
									}
									dialog.dismiss();
								}
						});

				return customBuilder.create();

	}
	
	private void initView() {
		lv=(SwipeMenuListView) findViewById(R.id.situation_lv);
		application = (CitsApplication) getApplication();
		netWorkUtill = new NetWorkUtill();
		gson = new Gson();
		InitPopPic();
		initSwipeListView();
		addViewHeader();
		addViewFoot();
		// The adapter is built on the same temp list that the rest of the activity changes, so
		// each change is followed by setNewData and notifyDataSetChanged.
		adpater=new ReleaseAdapter(this, temp);
		lv.setAdapter(adpater);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, final View arg1, int position, long arg3) {
				// The footer row sits at position temp.size(), so clicks on it or beyond are
				// ignored here and handled by the footer's own listener.
				if(position>=temp.size()){
					return;
				}
				// Rapid repeat clicks are dropped; otherwise the clicked row becomes selPos and
				// its text is sent to the editor, whose result is handled under PASS_TEXT.
				if(!PreventFastClickUtils.isFastClick()){
					selPos=position;
					Intent intent=new Intent(ReleaseSituationActivity.this,OtherAddStuffActivity.class);
					intent.putExtra("Type", 1);
					if(temp!=null){
						if(!TextUtils.isEmpty(temp.get(selPos).context)){
							intent.putExtra("CONTENT", temp.get(selPos).context);
						}
					}
					startActivityForResult(intent, Constants.PASS_TEXT);
				} 
			}
		});
	}

	private void initTitleBar() {
		title=findViewById(R.id.release_title);
		title_left_button=(RelativeLayout) findViewById(R.id.title_left_button);
		title_txt=(TextView) findViewById(R.id.title_txt);
		title_right_button=(RelativeLayout) findViewById(R.id.title_right_button);
		title_txt.setText("添加旅行圈");
		title_left_button.setOnClickListener(this);
		title_right_button.setOnClickListener(this);
	}

	/**
	 * Binds header views that are already in the layout (no header view is added to the list) and
	 * draws both switches from the current flags.
	 */
	private void addViewHeader() {
		is_public=(ImageView) findViewById(R.id.is_public_button);
		is_wifi=(ImageView) findViewById(R.id.is_wifi_button);
		story_txt=(TextView) findViewById(R.id.story_txt);
		release_location=(RelativeLayout) findViewById(R.id.release_location);
		release_location.setOnClickListener(this);
		story_txt.setText(tmap_Stroy_str);
		if(isPublic){
			setImageOn(is_public);
		}else{
			setImageOff(is_public);
		}
		if(isWifi){
			setImageOn(is_wifi);
		}else{
			setImageOff(is_wifi);
		}
		is_public.setOnClickListener(this);
		is_wifi.setOnClickListener(this);
	}
	
	/**
	 * 设置为打开状态
	 * @param iv
	 */
	private void setImageOn(ImageView iv){
		iv.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
	}
	/**
	 * 设置为关闭状态
	 * @param iv
	 */
	private void setImageOff(ImageView iv){
		iv.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
	}

	private void addViewFoot() {
		View foot = View.inflate(this, R.layout.item_lv_foot_, null);
		
		// Footer height follows screen width: on a 1080 px screen w = 1080 / 2.6 + 0.5 = 415, then
		// h = 415 / 1.8 + 0.5 = 231 px plus 20dp converted by DensityUtil.
		int w = (int) ((double)DensityUtil.getWidth(this)/2.6+0.5);
		int h = (int) ((double)w/1.8+0.5)+DensityUtil.dip2px(this, 20);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,h);
		foot.setLayoutParams(params);
		addItem=(RelativeLayout) foot.findViewById(R.id.add_add_rl);
		addItem.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!PreventFastClickUtils.isFastClick()){
					addClick();
				}
			}
		});
		// Added before setAdapter, as the footer must be registered before the adapter is set for
		// it to appear.
		lv.addFooterView(foot);
	}
	
	/**
	 * 侧滑删除
	 */
	private void initSwipeListView() {
		// Each row's swipe menu has one red delete item, so menu index 0 is the only case handled
		// below.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem editItem = new SwipeMenuItem(getApplicationContext());
				editItem.setBackground(new ColorDrawable(Color.rgb(255, 121, 96)));
				editItem.setWidth(dp2px(75));
				editItem.setTitle("删除");
				editItem.setTitleSize(14);
				editItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(editItem);
			}
		};
		lv.setMenuCreator(creator);
		// listener item click event
		lv.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// Deleting asks first; on confirm, getDialog's type 1 removes temp[position]
					// through goforDelete.
					dialog=getDialog(position,"确定要删除这条内容吗?",1);
					dialog.show();
					break;
				}
				return false;
			}
		});
	}
	
	private int dp2px(int dp) {
		// Converts dp to pixels using the display density, e.g. 75dp at density 2.0 gives 150 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
	private void InitPopPic() {
		// Builds the camera/gallery chooser once; addPicClick shows it for the row in selPos.
		popPic = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.item_popup_pic_select, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup); 
		popPic.setWidth(LayoutParams.FILL_PARENT);
		popPic.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable and focusable lets touches outside
		// the window dismiss it.
		popPic.setBackgroundDrawable(new BitmapDrawable());
		popPic.setFocusable(true);
		popPic.setOutsideTouchable(true);
		popPic.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);  
		Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the dimmed area or cancel only closes the popup; the two action buttons start
		// their picker and then close it.
		parent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popPic.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				photo();
				popPic.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SelectPic();
				popPic.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popPic.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}
	
	
	protected void SelectPic() {
		// The picked image returns under requestCode PHOTO_REQUEST_GALLERY and is resolved to a
		// file path in onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");//相片类型
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	protected void photo() {
		// The camera writes its full image to photoFile through EXTRA_OUTPUT; if the file name
		// cannot be created, the IOException is logged and no camera is started.
		Intent takePictureIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			photoFile=createImageFile();
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			
			startActivityForResult(takePictureIntent, TAKE_PICTURE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
		// Create an image file name
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		// The name is "photo" plus a seconds-resolution timestamp plus ".jpg", so two captures in
		// the same second get the same file; the path is kept in mCurrentPhotoPath for
		// onActivityResult.
		String timeStamp = sdf.format(new Date());
		String imageFileName = "photo" + timeStamp + ".jpg";
		File image = new File(PictureUtil.getAlbumDir(), imageFileName);
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}

	private void initPop(){
		// Rebuilt on every title-bar click, so the delete entry's visibility reflects the fromType
		// current at that moment.
		pop= new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.pop_selection, null);
		pop.setWidth(LayoutParams.FILL_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(0x33FFFFFF);
		pop.setBackgroundDrawable(dw);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		parent=(RelativeLayout) view.findViewById(R.id.parent_select_);
		tv1=(TextView) view.findViewById(R.id.pop_view_);
		tv2=(TextView) view.findViewById(R.id.pop_temp_stroge_);
		tv3=(TextView) view.findViewById(R.id.pop_push_);
		tv4=(TextView) view.findViewById(R.id.pop_cancel_);
		tv5=(TextView) view.findViewById(R.id.pop_delete_);
		//来自于本地   并且暂存了  则显示
		if(fromType==1001||fromType==1011){
			tv5.setVisibility(View.VISIBLE);
		}else if(fromType==1002){//我的上传
			tv5.setVisibility(View.VISIBLE);
		}else{
			tv5.setVisibility(View.GONE);
		}
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				parent.clearAnimation();
			}

		});
		tv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Preview gets a fresh bean holding the current location and the current paragraph
				// objects, so nothing is saved by previewing.
				LXQListBean lxqBean=new LXQListBean();
				lxqBean.locName=locName;
				lxqBean.tempBean.addAll(temp);
				Intent intent=new Intent(ReleaseSituationActivity.this,ViewALXActivity.class);
				Bundle b=new Bundle();
				b.putSerializable("VIEW_LXQ", lxqBean);
				intent.putExtras(b);
				startActivity(intent);
				pop.dismiss();
				parent.clearAnimation();
			}

		});
		tv2.setOnClickListener(new OnClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {
				// Saving a draft needs a location with a non-empty b value and at least one
				// paragraph with a picture or text; e.g. two paragraphs both empty give the
				// warning toast and nothing is written.
				if(locName!=null){
					if(locName==null||StringUtill.isEmpty(locName.b)){
						CustomToast.makeText(getApplicationContext(), "请选择故事发生地点", Toast.LENGTH_SHORT).show();
					}else{
						if(temp!=null&&temp.size()>0){
							boolean isSaveLxq=false;
							for(int i=0;i<temp.size();i++){
								if(StringUtill.isEmpty(temp.get(i).pic)&&StringUtill.isEmpty(temp.get(i).context)){
									
								}else{
									isSaveLxq=true;
								}
							}
							if(isSaveLxq){
								MemTempData();
							}else{
								CustomToast.makeText(getApplicationContext(), "你还未添加有效的旅行圈信息", Toast.LENGTH_SHORT).show();
							}
							// The menu closes whenever the list is non-empty, whether or not the
							// draft was saved.
							pop.dismiss();
							parent.clearAnimation();
						}else{
							CustomToast.makeText(getApplicationContext(), "你还未添加有效的旅行圈信息", Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					CustomToast.makeText(getApplicationContext(), "请选择故事发生地点", Toast.LENGTH_SHORT).show();
				}
			}

		});
		tv3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Publishing needs a location with a non-empty b value first.
				if(locName==null){
					CustomToast.makeText(getApplicationContext(), "请选择故事发生地点", Toast.LENGTH_SHORT).show();
					return;
				}
				if(StringUtill.isEmpty(locName.b)){
					CustomToast.makeText(getApplicationContext(), "请选择故事发生地点", Toast.LENGTH_SHORT).show();
					return;
				}
				if(temp!=null){
					if((temp.size()>0)){
		                 // Only the first paragraph is checked: it must have a picture or text,
		                 // since it is sent as the summary paragraph.
		                 if(TextUtils.isEmpty(temp.get(0).pic)&&TextUtils.isEmpty(temp.get(0).context)){
		                	 CustomToast.makeText(getApplicationContext(), "请填写发布信息", Toast.LENGTH_SHORT).show();
		                 }else{
		                	 //fromType=1002  我的上传
		                	 if(fromType==1002){
		     					if(isWifi){
		     						if(CommonUtil.isWifi(getApplicationContext())){
		     							updataStory();
		     						}else{
		     							CustomToast.makeText(getApplicationContext(), "请打开WiFi或选择暂存", Toast.LENGTH_SHORT).show();
		     						}
		     					}else{
		     						updataStory();
		     					}
		                	 }else{
		                		 if(Essay_Id!=null){
				     					if(isWifi){
				     						if(CommonUtil.isWifi(getApplicationContext())){
				     							updataStory();
				     						}else{
				     							CustomToast.makeText(getApplicationContext(), "请打开WiFi或选择暂存", Toast.LENGTH_SHORT).show();
				     						}
				     					}else{
				     						updataStory();
				     					}
		                		 }else{
		           					if(isWifi){
	           						if(CommonUtil.isWifi(getApplicationContext())){
	           							pushStory();
	           						}else{
	           							CustomToast.makeText(getApplicationContext(), "请打开WiFi或选择暂存", Toast.LENGTH_SHORT).show();
	           						}
		           					}else{
		           						pushStory();
		           					}
		                		 }
		                	 }
		                 }
		                 // The menu closes for any non-empty list, including when publishing was
		                 // refused.
		                 pop.dismiss();
		                 parent.clearAnimation();
					}else{
						CustomToast.makeText(getApplicationContext(), "请填写发布信息", Toast.LENGTH_SHORT).show();
					}
				}else{
					CustomToast.makeText(getApplicationContext(), "请填写发布信息", Toast.LENGTH_SHORT).show();
				}
			}

		});
		tv4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				parent.clearAnimation();
			}

		});
		tv5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the delete confirmation built in onCreate; what it deletes is decided by
				// fromType when confirmed.
				delDialog.show();
				pop.dismiss();
				parent.clearAnimation();
			}

		});
	}
	
	/**
	 * 删除对话框
	 * @return 
	 */
	@SuppressLint("ShowToast")
	private CustomDialog getDelDialog() {
		// Built once in onCreate, but the positive button reads fromType at click time, so it
		// follows later changes such as the 1011 set after a draft save.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);

		customBuilder
				.setTitle("确定删除吗?")
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})

				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
								//来自于本地
								if(fromType==1001||fromType==1011){
									delLocationData();
								}else if(fromType==1002){
									delCurLxq();
									}
							}

						});
		
			return customBuilder.create();

	}
	
	protected void delLocationData() {
		// Drafts are stored per login under loginId followed by "lxq_loc_data"; the first entry
		// whose id equals the current draft's id is removed and the list is written back.
		String locSaveName=SettingUtil.getInstance(getApplicationContext()).getString("loginId")+"lxq_loc_data";
		lxqLocalList=(ArrayList<LXQListBean>) ObjectUtils.readObject(this, locSaveName);
		if(lxqLocalList!=null){
			for(int i=0;i<lxqLocalList.size();i++){
				if(lxqLocalList.get(i).id.equals(lxqListBean.id)){
					lxqLocalList.remove(i);
					break;
				}
			}
		}
		ObjectUtils.wirteObject(this, lxqLocalList, locSaveName);
		CustomToast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * 删除我的上传的数据
	 */
	protected void delCurLxq() {
		// Deletes the uploaded post identified by Essay_Id; with no network it only shows an error
		// toast and sends nothing.
		if(!CommonUtil.isNetworkAvailable(getApplicationContext())){
			CustomToast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}else{
			progressDialog.show();
			HashMap<String,String> bodyHashMap=new HashMap<String,String>();
			bodyHashMap.put("essayId", Essay_Id);
			String body=gson.toJson(bodyHashMap);
			LogUtil.log("通知消息body"+body);
			// The JSON body is DES-encrypted first, and getToken is given the encrypted string, so
			// the token must be computed after encryption from exactly the body that is sent.
			String requestBody=AppDESUtil.encrypt(body);
			//封装Header
			String token=application.getToken(requestBody,"deleteEssayById");
			HashMap<String,String> headerMap=new HashMap<String,String>();
			headerMap.put("user", "app-native");
			headerMap.put("site", "www.tour-portal.example");
			headerMap.put("apiId", "deleteEssayById");
			headerMap.put("deviceId", application.getAppDeviceId());
			headerMap.put("token",token);
			
			String requestHeader=gson.toJson(headerMap);
			RequestParams params=new RequestParams();
			params.add("requestBody", requestBody);
			params.add("requestHeader", requestHeader);
			
			// Response code 1 means deleted and closes the screen; any other code just hides the
			// progress dialog with no message.
			new NetWorkUtill().getArrayNetWorkData(params, "deleteEssayById",token, new MyReceiveDataListener() {

				@SuppressLint("ShowToast")
				@Override
				public void onSuccess(int action, String msgId,
						String msgBody, Object data) {
					if("1".equals(msgId)){
						CustomToast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                     finish();
						if(progressDialog!=null){
							progressDialog.dismiss();
						}
					}else{
						if(progressDialog!=null){
							progressDialog.dismiss();
						}
					}
				}

				@SuppressLint("ShowToast")
				@Override
				public void onFail(int code) {
					CustomToast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
					if(progressDialog!=null){
						progressDialog.dismiss();
					}
				}
			}, Constant.URL, 109, Object.class);
		}
	}

	protected void updataStory() {
		// Sends the whole post to updateTripEssay, reusing Essay_Id for the essay and every
		// paragraph; the progress dialog is hidden in every callback branch.
		progressDialog.show();
		index=0;
		long currentThreadTimeMillis = System.currentTimeMillis();
		String stringDate = DateUtil.getStringDateFromMilliseconds(currentThreadTimeMillis);
		
		TreeMap<String,String> bodyHashMap=new TreeMap<String, String>();
		
		HashMap<String,String> body2Map=new HashMap<String,String>();
		body2Map.put("essay_id", Essay_Id);
		body2Map.put("title", "");
		body2Map.put("site", "www.tour-portal.example");
		body2Map.put("tdk_description", "");
		if(locName!=null){
			body2Map.put("urlkeywords", locName.b);
			body2Map.put("urlkeywords_id", locName.a);
		}
		body2Map.put("essaytype", "LXQ");
		// ispublic is inverted on the wire: "0" when the switch is on, "1" when off.
		if(isPublic){
			body2Map.put("ispublic", "0");
		}else{
			body2Map.put("ispublic", "1");
		}
		bodyHashMap.put("essayInfo", gson.toJson(body2Map));
		JSONArray ja = new JSONArray();
		for(int i=0;i<temp.size();i++){
			HashMap<String,String> body2MapPic=new HashMap<String,String>();
			body2MapPic.put("tripdate", "");
			// Paragraphs without a picName send their pic value as imagepath plus any stored
			// height and width; otherwise picName is sent alone, e.g. picName "small_a.jpg" gives
			// imagepath "small_a.jpg".
			if(TextUtils.isEmpty(temp.get(i).picName)){
				body2MapPic.put("imagepath", temp.get(i).pic);
				if(!StringUtill.isEmpty(temp.get(i).height)){
					body2MapPic.put("imageheigth", temp.get(i).height);
				}
				if(!StringUtill.isEmpty(temp.get(i).width)){
					body2MapPic.put("imagewidth", temp.get(i).width);
				}
			}else{
				body2MapPic.put("imagepath", temp.get(i).picName);
			}
			body2MapPic.put("alt_inf", "");
			body2MapPic.put("text", temp.get(i).context);
			// For three paragraphs, priorities are "1", "2", "3", and only the first has issummary
			// "Y".
			body2MapPic.put("priority", String.valueOf(i+1));
			if(i==0){
				body2MapPic.put("issummary", "Y");
			}else{
				body2MapPic.put("issummary", "");
			}
			body2MapPic.put("essay_id", Essay_Id);
			body2MapPic.put("dayinfo", "");
			body2MapPic.put("keywords", "");
			body2MapPic.put("keywordid", "");
			// Each map is round-tripped through a JSON string so the array holds JSONObject
			// elements.
			String jsonString = JSONObject.toJSONString(body2MapPic);
			JSONObject parseObject = JSONObject.parseObject(jsonString);
			ja.add(parseObject);
		}
		bodyHashMap.put("paragraphInfo", ja.toString());
		
		// The ordered JSONObject keeps essayInfo before paragraphInfo, and the stored strings are
		// parsed back so both nest as real JSON rather than escaped strings.
		JSONObject bodyJson=new JSONObject(true);
		bodyJson.put("essayInfo", JSONObject.parseObject(bodyHashMap.get("essayInfo")));
		bodyJson.put("paragraphInfo", JSONArray.parseArray(bodyHashMap.get("paragraphInfo")));
		String body=bodyJson.toJSONString();
		LogUtil.show("====body"+"  "+body);
		String requestBody=AppDESUtil.encrypt(body);
		//封装Header
		String token=application.getToken(requestBody,"updateTripEssay");
		HashMap<String,String> headerMap=new HashMap<String,String>();
		headerMap.put("user", "app-native");
		headerMap.put("site", "www.tour-portal.example");
		headerMap.put("apiId", "updateTripEssay");
		headerMap.put("deviceId", application.getAppDeviceId());
		headerMap.put("token",token);
		
		String requestHeader=gson.toJson(headerMap);
		RequestParams params=new RequestParams();
		params.add("requestBody", requestBody);
		params.add("requestHeader", requestHeader);
		new NetWorkUtill().getNetWorkData(params, "updateTripEssay",token, new MyReceiveDataListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(int action, String msgId,
					String msgBody, Object data) {
				pushTalkResponse=(PushTalkResponse) data;
				// Success needs both response code "1" and a response status of "0"; anything else
				// shows the failure toast and keeps the screen open.
				if("1".equals(msgId)&&pushTalkResponse.status.equals("0")){
					listPisStr = new ArrayList<String>();
					listPicNameStr=new ArrayList<String>();
                    for(int i=0;i<temp.size();i++){
    					if(!TextUtils.isEmpty(temp.get(i).pic)){
    						// Pictures whose path contains "tripnote" are left out; the lists only
    						// decide whether the service starts.
    						if(!temp.get(i).pic.contains("tripnote")){//用于过滤不必要的上传的图片
    							listPisStr.add(temp.get(i).pic);
    	    					listPicNameStr.add(temp.get(i).picName);
    						}
    					}
                    }
                    // Both branches close the screen and delete the local draft; only this one may
                    // start UpdateService.
                    if(listPicNameStr.size()>0){
                    	boolean isPubPic=false;
                  	  for(int i=0;i<listPisStr.size();i++){
                  		  if(!StringUtill.isEmpty(listPisStr.get(i))){
                  			  isPubPic=true;
                  		  }
                  	  }
                  	  // listPisStr holds only non-empty paths, so isPubPic is true whenever at
                  	  // least one picture passed the filter.
                  	  if(isPubPic){
                  		        Intent intent=new Intent(ReleaseSituationActivity.this,UpdateService.class);
                  				intent.putExtra("update_temps", temp);
                  				intent.putExtra("update_essayId", Essay_Id);
                  				intent.putExtra("update_response", pushTalkResponse);
                  				startService(intent);
                  	  }
                  	if(progressDialog!=null){
            			progressDialog.dismiss();
            		}
                    	CustomToast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
                    	finish();
                    	delLocLXQ();
                    }else{
                    	if(progressDialog!=null){
                			progressDialog.dismiss();
                		}
                    	CustomToast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
                    finish();
                    delLocLXQ();
                    }
				}else{
					if(progressDialog!=null){
        				progressDialog.dismiss();
        			}
					CustomToast.makeText(getApplicationContext(), "发布失败", Toast.LENGTH_SHORT).show();
				}

			}

			@SuppressLint("ShowToast")
			@Override
			public void onFail(int code) {
				if(progressDialog!=null){
    				progressDialog.dismiss();
    			}
				CustomToast.makeText(getApplicationContext(), "网络出错", Toast.LENGTH_SHORT).show();
			}
		}, Constant.URL, 0, PushTalkResponse.class);
	}
	/**
	 * 发布成功后删除本地缓存文件
	 */
	private void delLocLXQ() {
		// Removes the draft matching lxqListBean from the per-login store; with no draft being
		// edited or no stored list, nothing is removed and the list read is written back
		// unchanged.
		String locSaveName=SettingUtil.getInstance(getApplicationContext()).getString("loginId")+"lxq_loc_data";
		lxqLocalList=(ArrayList<LXQListBean>) ObjectUtils.readObject(this, locSaveName);
		// 未暂存过的新内容没有本地记录可删
		if(lxqListBean!=null&&lxqLocalList!=null&&lxqLocalList.size()>0){
			for(int i=0;i<lxqLocalList.size();i++){
				if(lxqLocalList.get(i).id.equals(lxqListBean.id)){
					lxqLocalList.remove(i);
					break;
				}
			}
		}
		ObjectUtils.wirteObject(this, lxqLocalList, locSaveName);
	}

	protected void pushStory() {
		// Sends the post to insertTripEssay as a new essay; from the publish menu this runs only
		// while Essay_Id is null.
		progressDialog.show();
		index=0;
		long currentThreadTimeMillis = System.currentTimeMillis();
		String stringDate = DateUtil.getStringDateFromMilliseconds(currentThreadTimeMillis);
		
		TreeMap<String,String> bodyHashMap=new TreeMap<String, String>();
		
		HashMap<String,String> body2Map=new HashMap<String,String>();
		body2Map.put("add_date", stringDate);
		body2Map.put("add_user", SettingUtil.getInstance(getApplicationContext()).getString("loginId"));
		body2Map.put("pub_date", stringDate);
		body2Map.put("site", "www.tour-portal.example");
		if(locName!=null){
			body2Map.put("urlkeywords", locName.b);
			body2Map.put("urlkeywords_id", locName.a);
		}
		// imagenum counts paragraphs with a non-empty pic, e.g. three paragraphs of which two have
		// pictures give "2".
		int count=0;
		for(int i=0;i<temp.size();i++){
			if(!TextUtils.isEmpty(temp.get(i).pic)){
				count++;
			}
		}
		body2Map.put("imagenum", String.valueOf(count));
		body2Map.put("connect_routeid", "1");
		body2Map.put("essaytype", "LXQ");
		if(isPublic){
			body2Map.put("ispublic", "0");
		}else{
			body2Map.put("ispublic", "1");
		}
		bodyHashMap.put("essayInfo", gson.toJson(body2Map));
		JSONArray ja = new JSONArray();
		for(int i=0;i<temp.size();i++){
			HashMap<String,String> body2MapPic=new HashMap<String,String>();
			// Unlike the update path, imagepath is always picName, which is empty for text-only
			// paragraphs.
			body2MapPic.put("imagepath", temp.get(i).picName);
			body2MapPic.put("alt_inf", "");
			body2MapPic.put("text", temp.get(i).context);
			body2MapPic.put("priority", String.valueOf(i+1));
			if(i==0){
				body2MapPic.put("issummary", "Y");
			}else{
				body2MapPic.put("issummary", "");
			}
			body2MapPic.put("dayinfo", "");
			body2MapPic.put("keywords", "");
			body2MapPic.put("keywordid", "");
			String jsonString = JSONObject.toJSONString(body2MapPic);
			JSONObject parseObject = JSONObject.parseObject(jsonString);
			ja.add(parseObject);
		}
		bodyHashMap.put("paragraphInfo", ja.toString());
		
		JSONObject bodyJson=new JSONObject(true);
		bodyJson.put("essayInfo", JSONObject.parseObject(bodyHashMap.get("essayInfo")));
		bodyJson.put("paragraphInfo", JSONArray.parseArray(bodyHashMap.get("paragraphInfo")));
		String body=bodyJson.toJSONString();
		LogUtil.show("====body"+"  "+body);
		String requestBody=AppDESUtil.encrypt(body);
		//封装Header
		String token=application.getToken(requestBody,"insertTripEssay");
		HashMap<String,String> headerMap=new HashMap<String,String>();
		headerMap.put("user", "app-native");
		headerMap.put("site", "www.tour-portal.example");
		headerMap.put("apiId", "insertTripEssay");
		headerMap.put("deviceId", application.getAppDeviceId());
		headerMap.put("token",token);
		
		String requestHeader=gson.toJson(headerMap);
		RequestParams params=new RequestParams();
		params.add("requestBody", requestBody);
		params.add("requestHeader", requestHeader);
		new NetWorkUtill().getNetWorkData(params, "insertTripEssay",token, new MyReceiveDataListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(int action, String msgId,
					String msgBody, Object data) {
				pushTalkResponse=(PushTalkResponse) data;
				// On success every non-empty picture path is collected, with no substring filter,
				// and UpdateService gets the paragraphs, Essay_Id and the response.
				if("1".equals(msgId)&&pushTalkResponse.status.equals("0")){
					listPisStr = new ArrayList<String>();
					listPicNameStr=new ArrayList<String>();
                    for(int i=0;i<temp.size();i++){
    					if(!TextUtils.isEmpty(temp.get(i).pic)){
    						listPisStr.add(temp.get(i).pic);
    						listPicNameStr.add(temp.get(i).picName);
    					}
                    }
              	  boolean isPubPic=false;
            	  for(int i=0;i<listPisStr.size();i++){
            		  if(!StringUtill.isEmpty(listPisStr.get(i))){
            			  isPubPic=true;
            		  }
            	  }
            	  if(isPubPic){
                  		Intent intent=new Intent(ReleaseSituationActivity.this,UpdateService.class);
        				intent.putExtra("update_temps", temp);
        				intent.putExtra("update_essayId", Essay_Id);
        				intent.putExtra("update_response", pushTalkResponse);
        				startService(intent);
            	  }
            	if(progressDialog!=null){
        			progressDialog.dismiss();
        		}
            	CustomToast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
            	// The stored draft is removed before finishing, whether or not the service was
            	// started.
            	delLocLXQ();
            	finish();
				}else{
					if(progressDialog!=null){
        				progressDialog.dismiss();
        			}
					CustomToast.makeText(getApplicationContext(), "发布失败", Toast.LENGTH_SHORT).show();
				}

			}

			@SuppressLint("ShowToast")
			@Override
			public void onFail(int code) {
				if(progressDialog!=null){
					progressDialog.dismiss();
				}
				CustomToast.makeText(getApplicationContext(), "网络出错", Toast.LENGTH_SHORT).show();
			}
		}, Constant.URL, 0, PushTalkResponse.class);
	}
	
	protected void MemTempData() {
		// Copies the current edits into lxqListBean, creating it on the first save, then writes
		// the per-login draft list on a worker thread.
		progressDialog.show();
		if(lxqListBean!=null){
			//编辑修改
			lxqListBean.locName=locName;
			lxqListBean.tempBean.clear();
			lxqListBean.tempBean.addAll(temp);
			lxqListBean.date=DateUtil.getCurrentDate();
		}else{
			//第一次添加
			lxqListBean=new LXQListBean();
			// A new draft's id is the current time in milliseconds as text; later saves keep this
			// id so they replace the same entry.
			lxqListBean.id=String.valueOf(System.currentTimeMillis());
			lxqListBean.tempBean.addAll(temp);
			lxqListBean.Essay_Id=null;
			lxqListBean.date=DateUtil.getCurrentDate();
			lxqListBean.locName=locName;
		}
		// File reading and writing happen off the main thread; the handler then hides the progress
		// dialog and updates the flags.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
					String locSaveName=SettingUtil.getInstance(getApplicationContext()).getString("loginId")+"lxq_loc_data";
		           lxqLocalList=(ArrayList<LXQListBean>) ObjectUtils.readObject(ReleaseSituationActivity.this, locSaveName);
		           if(lxqLocalList!=null){
		        	   for(int i=0;i<lxqLocalList.size();i++){
		        		   // Entries with the same id are removed and the updated bean is
		        		   // appended, so a saved draft moves to the end of the stored list.
		        		   if(lxqLocalList.get(i).id.equals(lxqListBean.id)){
		        			   lxqLocalList.remove(i);
		        		   }
		        	   }
		        	   lxqLocalList.add(lxqListBean);
		           }else{
		        	    lxqLocalList=new ArrayList<LXQListBean>();
		        	    lxqLocalList.add(lxqListBean);
		           }
		           ObjectUtils.wirteObject(ReleaseSituationActivity.this, lxqLocalList, locSaveName);
		           // The handler ignores the message value; an exception skips this line, so no
		           // success toast or flag change happens.
		           lxqHandler.sendEmptyMessage(1);
					}catch(Exception e){
						e.printStackTrace();
						
					}
			}
		}).start();
	
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_left_button:
			// Leaving asks for confirmation when there are unsaved edits, or when no draft save
			// has been recorded; it finishes directly only if unmodified and isMem is set.
			boolean isMem = SharedPrefHelper.getInstance().getIsMem();
			if(isModify){
				dialog=getDialog(-1, "离开后所有修改将不被保存,\n确定离开吗?", 2);
				dialog.show();
			}else{
				if(isMem){
					finish();
				}else{
					dialog=getDialog(-1, "离开后所有修改将不被保存,\n确定离开吗?", 2);
					dialog.show();
				}
			}
			break;
		case R.id.title_right_button:
			// The menu is rebuilt before showing, so popSelection always animates the freshly
			// inflated parent view.
			initPop();
			popSelection();
			break;
			case R.id.release_location:
				Intent intent=new Intent(ReleaseSituationActivity.this,StoryHappenedActivity.class);
				// The current location is passed so the picker can show it; the chosen one comes
				// back under resultCode SELECTLOC.
				intent.putExtra("OLDADDS_BY_RELEASE", locName);
				intent.putExtra("place_from", "LXQ");
				startActivityForResult(intent, Constants.SELECTLOC);
				break;
		case R.id.is_public_button:
			// The icon is drawn for the new state before the flag flips, e.g. off goes to the on
			// image and isPublic becomes true.
			if(!isPublic){
				setImageOn(is_public);
			}else{
				setImageOff(is_public);
			}
			isPublic=(!isPublic)?true:false;
			isModify=true;
			break;
		case R.id.is_wifi_button:
			if(!isWifi){
				setImageOn(is_wifi);
			}else{
				setImageOff(is_wifi);
			}
			isWifi=(!isWifi)?true:false;
			isModify=true;
			break;
		}
	}
	
	/**
	 * 得到上传图片的路径
	 */
	public static File getPicBaseFile() {
		// Returns the upload-image folder, creating it if needed: under primary external storage
		// when mounted, else under /mnt/sdcard2 if that exists, else null, which callers must
		// handle.
		File dir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dir = new File(Environment.getExternalStorageDirectory(), PICFILEPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else {
			File sdfile2 = new File("/mnt/sdcard2");
			if (sdfile2.exists()) {
				String novo_sdPath = "/mnt/sdcard2/"+ PICFILEPATH;
				dir = new File(novo_sdPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}
		}
		return dir;
	}
	/**
	 * 得到压缩图片的路径
	 */
	public static File getCompressPicBaseFile() {
		// Same lookup as getPicBaseFile but for the compressed-image folder; it also returns null
		// when neither storage location is available.
		File dir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dir = new File(Environment.getExternalStorageDirectory(), COMPRESS_PICFILEPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else {
			File sdfile2 = new File("/mnt/sdcard2");
			if (sdfile2.exists()) {
				String novo_sdPath = "/mnt/sdcard2/"+ COMPRESS_PICFILEPATH;
				dir = new File(novo_sdPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}
		}
		return dir;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These two cases match on resultCode, so they run only when the returning screen sets
		// SELECTLOC or PASS_TEXT as its result code.
		switch(resultCode){
		case Constants.SELECTLOC:
			if(data!=null){
				String loc = data.getStringExtra("LOC");
				locName=(LocName) data.getSerializableExtra("LOCATION");
				// A null location resets the label without marking the post modified; a real one
				// marks it modified and shows its b value.
				if(locName==null){
					story_txt.setText("故事发生地");
				}else{
					isModify=true;
					story_txt.setText(locName.b);
				}
			}
			break;
		case Constants.PASS_TEXT:
			if(data!=null){
				String txt = data.getStringExtra("INPUT_TXT");
			    // The returned text goes into the paragraph stored in selPos by the row click or
			    // addTxtClick.
			    temp.get(selPos).context=txt;
			    isModify=true;
			    adpater.setNewData(temp);
			    adpater.notifyDataSetChanged();
			}
			break;
		}
		
		/**
		 * 相机返回
		 */
		if(TAKE_PICTURE== requestCode){
			// On success the photo is compressed and stored in the selected paragraph; on cancel
			// the empty file created for the camera is deleted.
			if(resultCode==RESULT_OK){
                String compressPic = compressPic(mCurrentPhotoPath); 
			    temp.get(selPos).pic=compressPic;
			    isModify=true;
			    temp.get(selPos).picName=getPicName(compressPic);
			    adpater.setNewData(temp);
			    adpater.notifyDataSetChanged();
			}else{
				PictureUtil.deleteTempFile(mCurrentPhotoPath);
			}
		}
		/**
		 * 相册返回
		 */
		if(requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null) {
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// managedQuery ties the cursor to the activity; it is closed here only on API
				// levels below 14.
				Cursor cursor = managedQuery(uri, proj, null, null, null);
				if(cursor != null){
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// If no row is found, mCurrentPhotoPath keeps its previous value and that
					// image is compressed instead.
					if (cursor.getCount() > 0 && cursor.moveToFirst()) {
						// 最后根据索引值获取图片路径
						mCurrentPhotoPath=cursor.getString(column_index);
					}
					if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						cursor.close();
					}
				}
				
				// The gallery branch checks only for non-null data, not resultCode, before
				// replacing the selected paragraph's picture.
				String compressPic = compressPic(mCurrentPhotoPath);
				temp.get(selPos).pic=compressPic;
				isModify=true;
				temp.get(selPos).picName=getPicName(compressPic);
			    adpater.setNewData(temp);
			    adpater.notifyDataSetChanged();
			}
		}
	}
	
	private void saveCompressBitmap(String path) {
		// Decodes the image once for bounds only, then again with a sample size of about height /
		// 200, and writes it as PNG into the album dir, storing the path in tempCurrPhotoPath.
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 设置为true，只解析图片尺寸，不生成Bitmap
		options.inJustDecodeBounds = true;
		// 解析一次图片，获取尺寸
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		// E.g. a 1000 px tall image gives 5 and a 150 px one gives 0, raised to 1; the decoder
		// rounds the sample size down to a power of two.
		int be = (int) (options.outHeight / (float) 200);
		if (be <= 0)
			be = 1;
		options.inSampleSize = be;
		// 按采样率重新读入图片
		Bitmap scaledBitmap = BitmapFactory.decodeFile(path, options);
		scaledBitmap.getWidth();
		scaledBitmap.getHeight();
		String tempFileName = "photo" + System.currentTimeMillis() + ".jpg";
    	File imageFile = new File(PictureUtil.getAlbumDir(), tempFileName);
    	tempCurrPhotoPath = imageFile.getAbsolutePath();
		File file = new File(tempCurrPhotoPath);
		try {
			FileOutputStream out = new FileOutputStream(file);
			if (scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void popSelection() {	
			// The slide-in animation plays on the content while the popup appears at the bottom of
			// the root layout.
			parent.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
			pop.showAtLocation(layout_parent, Gravity.BOTTOM, 0, 0);
		
	}
	public void addClick(){
		// Appends an empty paragraph with "" text and picture, so the publish and save checks
		// treat it as empty.
		isModify=true;
	     TempBean t=new TempBean();
	     t.context="";
	     t.pic="";
	     temp.add(t);
	     adpater.setNewData(temp);
	     adpater.notifyDataSetChanged();
	}

	public void addTxtClick(int position){
		// Opens the text editor for the given row; unlike the row click, no existing text is
		// passed.
		selPos=position;
		Intent intent=new Intent(ReleaseSituationActivity.this,OtherAddStuffActivity.class);
		intent.putExtra("Type", 1);
		startActivityForResult(intent, Constants.PASS_TEXT);
	}
	public void addPicClick(int position){
		// Remembers the row so the camera or gallery result fills that paragraph, then shows the
		// chooser.
		selPos=position;
		ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
		popPic.showAtLocation(layout_parent, Gravity.BOTTOM, 0, 0);
	}

	public void setDialogHint(final int position,String str, final int type) {
		// Builds an alternative confirm dialog by replacing the window content with a custom
		// layout; type 1 deletes the row and type 2 finishes.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		final AlertDialog dialog = builder.show();
		wd = dialog.getWindow(); // 得到对话框窗口.
		wd.setContentView(R.layout.dialog_layout_); // 设置窗口内容
		dialog_view = (LinearLayout) wd.findViewById(R.id.dialog_view);
		// Dialog width is two thirds of the screen, e.g. 1080 / 1.5 + 0.5 = 720 px.
		int width = (int) ((double)DensityUtil.getWidth(this)/1.5+0.5);
		dialog_view.getLayoutParams().width=width;
		ok = (Button) wd.findViewById(R.id.dialog_ok);
		cancel = (Button) wd.findViewById(R.id.dialog_cancle);
		pay_text=(TextView) wd.findViewById(R.id.pay_title_);
		pay_title_2=(TextView) wd.findViewById(R.id.pay_title_2);
		pay_text.setText(str);
		if(type==2){
			pay_title_2.setText("确定离开吗？");
		}
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(type==1){
					isModify=true;
					goforDelete(position);
				}else if(type==2){
					finish();
				}
				dialog.dismiss();
			}

		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});
		
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

			}

		});

	}
	protected void goforDelete(int position) {
		// Removes one paragraph and, when a draft save has been recorded, rewrites three
		// comma-terminated lists for pics, texts and pic names.
		isModify=true;
		temp.remove(position);
		boolean isMem = SharedPrefHelper.getInstance().getIsMem();
		if(isMem ){
			StringBuffer sb1=new StringBuffer();
			StringBuffer sb2=new StringBuffer();
			StringBuffer sb3=new StringBuffer();
			// Each list gets one entry per paragraph, with "00000" for an empty field, e.g. [pic
			// "a.png", no text] and [no pic, text "hi"] give "a.png,00000," and "00000,hi,".
			for(int i=0;i<temp.size();i++){
				if(!TextUtils.isEmpty(temp.get(i).pic)){
					sb1.append(temp.get(i).pic);
					sb1.append(",");
				}else{
		   			sb1.append("00000");
		   			sb1.append(",");
		   		}

				if(!TextUtils.isEmpty(temp.get(i).context)){
					sb2.append(temp.get(i).context);
					sb2.append(",");
				}else{
		   			sb2.append("00000");
		   			sb2.append(",");
		   		}
				if(!TextUtils.isEmpty(temp.get(i).picName)){
					sb3.append(temp.get(i).picName);
					sb3.append(",");
				}else{
		   			sb3.append("00000");
		   			sb3.append(",");
		   		}
			}
			SharedPrefHelper.getInstance().setPicList(sb1.toString());
			SharedPrefHelper.getInstance().setTextList(sb2.toString());
			SharedPrefHelper.getInstance().setPicNameList(sb3.toString());
		}
		adpater.setNewData(temp);
	    adpater.notifyDataSetChanged();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event){ 
		 // Back follows the same leave rules as the title back button and is always consumed here,
		 // so the default back handling never runs.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			  boolean isMem = SharedPrefHelper.getInstance().getIsMem();
			    if(isModify){
			    	dialog=getDialog(-1, "离开后所有修改将不被保存确定离开吗？", 2);
					dialog.show();
			    }else{
			    	if(isMem){
						finish();
					}else{
						dialog=getDialog(-1, "离开后所有修改将不被保存确定离开吗？", 2);
						dialog.show();
					}
			    }
			    return true;
		 }
		 return super.onKeyDown(keyCode, event);  
	}
	@Override
	public void finish() {
		// Every finish path, including dialogs, publishing and deleting, reports success to the
		// plugin callback first when one is set.
		if(CustomMainPlugin.callbackContext!=null){
			CustomMainPlugin.callbackContext.success();
		}
		super.finish();
	}
	
	private String compressPic(String strPath) {
		// Writes a PNG copy named "small_" plus the original file name into the album dir, e.g.
		// ".../IMG_1.jpg" becomes albumDir + "/small_IMG_1.jpg"; an IOException returns that path
		// anyway, while a null path fails in getPicName before the try's write.
		String path = null;
		try {
			Bitmap bm = PictureUtil.getSmallBitmap(strPath);
			path = PictureUtil.getAlbumDir() + "/small_" + getPicName(strPath);
			File fileSmall = new File(path);
			FileOutputStream fos = new FileOutputStream(fileSmall);
			bm.compress(Bitmap.CompressFormat.PNG, 90, fos);// 可以是JPEG
			fos.flush();
			fos.close();
			// The bitmap is recycled after writing, so it must not be used again.
			if (!bm.isRecycled()) {
                bm.recycle();
                System.gc();
            }
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}
	
	private String getPicName(String path) {
		// Returns the text after the last slash, e.g. "/a/b/c.png" gives "c.png"; a path without a
		// slash is returned whole and a null path throws.
		String split[] = path.split("/");
		return split[split.length-1];
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches arriving too soon after the last one are consumed and never reach the default
		// handling.
		if(PreventFastClickUtils.isFastClick()){
			return true;
		}
		return super.onTouchEvent(event);
	}
}
