/*
 * Shows one circle post: loadDetail fetches it through a RequestTask on a four-thread executor,
 * onGetData parses each response and posts a Message, and handleMessage binds the result to the
 * views. Request codes 1 (detail), 2 (comment), 3 (comment list) and 4 (praise toggle) tie
 * together the RequestTask constructors, the onGetData switch and the handleMessage switch. A
 * comment send stores its text, reply name and parent id in fields, so the success branch can add
 * the new item to the list without fetching it again. The praise icon's selected state chooses the
 * praise request type and, on success, whether the count and the name list shrink or grow. Comment
 * and praise actions are refused until a detail has been bound.
 */
package com.privira.pts.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.R;
import com.privira.pts.adapter.CommentAdapter;
import com.privira.pts.adapter.ImageGridAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.CaiYouQuanCommentItemBean;
import com.privira.pts.data.newest.CaiYouQuanCommentListBean;
import com.privira.pts.data.newest.CaiYouQuanDetailBean;
import com.privira.pts.data.newest.CaiYouQuanGoodBean;
import com.privira.pts.tools.ImageOptionsFactory;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.tools.TagClickListener;
import com.privira.pts.view.FlowLinearLayout;
import com.privira.pts.view.NoScrollGridView;
import com.privira.pts.view.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 菜油圈动态详情页
 */
public class CaiYouQuanTrendsActivity extends BaseActivity implements Handler.Callback, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	/**
	 * SharedPreference常用操作类
	 */
	private PreferenceStore prefs;

	/**
	 * Root of the content view; initView attaches the keyboard layout listener to it as its last
	 * step.
	 */
	LinearLayout rootLayout;

	/**
	 * 绑定视图数据用Handler
	 */
	private Handler handler;

	/**
	 * 点击的动态ID
	 */
	private String trendId = "";

	/**
	 * 当前页面显示中的菜油圈的用户ID
	 */
	private String whoId = "";

	/**
	 * Sent as who_look with every request; the detail is loaded only when this, trendId and whoId
	 * are all non-empty.
	 */
	private String whoLook = "";

	/**
	 * 上次更新的时间
	 */
	private String lastTime = "";

	/**
	 * 分享过来的参数
	 */
	private String shareType = "";
	/**
	 * The share block appears only when both sharePic and shareTitle are non-empty; type and value
	 * are then stored as tags on the share layout.
	 */
	private String shareTitle = "";
	private String sharePic = "";
	private String shareVal = "";

	/**
	 * Sent as the page parameter, with a fixed num of 15; nothing in this class changes it from 1.
	 */
	private int page = 1;

	/**
	 * Runs every RequestTask; onDestroy shuts it down and sets it to null, so no request can be
	 * queued after destruction.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4);

	/**
	 * 当前评论的内容,Handler绑定用
	 */
	private String pendingContent = "";

	/**
	 * 当前评论的回复人,Handler绑定用
	 */
	private String pendingReplyName = "";

	/**
	 * 当前评论的评论id,Handler绑定用 0表示直属当前主题回复,其他表示回复了某个评论
	 */
	private String pendingPid = "";

	private ImageLoader imageLoader;
	/**
	 * Avatar display options, used only for the avatar load in bindDetail.
	 */
	private DisplayImageOptions displayOptions;

	private DisplayMetrics displayMetrics;

	/**
	 * Null until a code-1 message is handled; the praise, avatar and comment handlers check it and
	 * show a toast instead of acting while it is null.
	 */
	private CaiYouQuanDetailBean detail;

	private ImageView backIcon;
	private ImageView praiseIcon;
	private TextView titleText;
	private ImageView avatarView;
	private TextView nameText;
	private TextView timeText;
	private TextView locationText;
	private TextView contentText;
	private TextView praiseCountText;
	private TextView commentCountText;
	private FlowLinearLayout praiseUsersLayout;
	private ImageView commentIcon;
	private NoScrollGridView imageGrid;
	private LinearLayout shareLayout;
	private TextView shareTitleText;
	private ImageView sharePicView;

	private NoScrollListView commentList;
	EditText commentEdit;

	/**
	 * 图片列表适配器
	 */
	private ImageGridAdapter imageAdapter;

	/**
	 * 评论列表适配器
	 */
	private CommentAdapter commentAdapter;

	/**
	 * The layout must be set before initView, because initView looks up every view by id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caiyou_quan_trends);

		initView();
	}

	@Override
	public void initView() {
		// 加载图片用图片加载器
		imageLoader = ImageLoader.getInstance();

		handler = new Handler(this);
		prefs = new PreferenceStore(this);

		// getStringExtra gives null for a missing extra, and TextUtils.isEmpty treats null as
		// empty, so the load guard below also covers missing extras.
		trendId = getIntent().getStringExtra("id");
		whoId = getIntent().getStringExtra("who_id");
		whoLook = getIntent().getStringExtra("who_look");

		sharePic = getIntent().getStringExtra("share_pic");
		shareTitle = getIntent().getStringExtra("share_title");
		shareType = getIntent().getStringExtra("share_type");
		shareVal = getIntent().getStringExtra("share_val");

		displayMetrics = this.getResources().getDisplayMetrics();

		displayOptions = ImageOptionsFactory.getAvatarOptions();

		backIcon = (ImageView) findViewById(R.id.iv_title_bar_1);
		praiseIcon = (ImageView) findViewById(R.id.iv_title_bar_2);
		titleText = (TextView) findViewById(R.id.tv_title_bar_title);

		avatarView = (ImageView) findViewById(R.id.iv_1);

		nameText = (TextView) findViewById(R.id.tv_1);
		timeText = (TextView) findViewById(R.id.tv_2);
		locationText = (TextView) findViewById(R.id.tv_3);
		contentText = (TextView) findViewById(R.id.tv_4);
		praiseCountText = (TextView) findViewById(R.id.tv_5);
		commentCountText = (TextView) findViewById(R.id.tv_6);
		praiseUsersLayout = (FlowLinearLayout) findViewById(R.id.flowlayout);
		commentList = (NoScrollListView) findViewById(R.id.listview);

		commentEdit = (EditText) findViewById(R.id.edit_1);
		commentIcon = (ImageView) findViewById(R.id.iv_comment);

		imageGrid = (NoScrollGridView) findViewById(R.id.gridview);
		rootLayout = (LinearLayout) findViewById(R.id.linear_root);
		shareLayout = (LinearLayout) findViewById(R.id.linear_1);
		shareTitleText = (TextView) findViewById(R.id.tv_7);
		sharePicView = (ImageView) findViewById(R.id.iv_2);

		shareLayout.setOnClickListener(new TagClickListener());

		backIcon.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		commentIcon.setOnClickListener(this);

		imageGrid.setOnItemClickListener(this);
		commentList.setOnItemClickListener(this);
		praiseCountText.setOnClickListener(this);
		locationText.setOnClickListener(this);
		praiseIcon.setOnClickListener(this);
		commentEdit.setOnEditorActionListener(this);

		backIcon.setImageDrawable(this.getResources().getDrawable(
				R.drawable.ic_back_1));
		titleText.setText(this.getResources().getString(
				R.string.caiyou_trends_title));

		// 如果是从分享页进来,需要给它带过来的参数赋值
		if (!TextUtils.isEmpty(this.sharePic)
				&& !TextUtils.isEmpty(this.shareTitle)) {
			// In shared mode the share block replaces the image grid; the tag_type and tag_val
			// tags are set only in this branch.
			this.shareLayout.setVisibility(View.VISIBLE);
			this.imageGrid.setVisibility(View.GONE);

			ImageLoader.getInstance().displayImage(this.sharePic,
					this.sharePicView);

			this.shareTitleText.setText(this.shareTitle);

			this.shareLayout.setTag(R.string.tag_type, this.shareType);
			this.shareLayout.setTag(R.string.tag_val, this.shareVal);
		}

		// 手动将点赞的按钮间隔调整
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.praiseIcon
				.getLayoutParams();
		// This is set during onCreate, before the first layout pass, so it takes effect without an
		// explicit requestLayout.
		params.rightMargin = 10;

		Drawable drawable = this.getResources().getDrawable(
				R.drawable.selector_caiyouquan_zan);
		// The selector draws the selected state, and the selected state also records whether the
		// current user has praised the post.
		this.praiseIcon.setImageDrawable(drawable);

		// este o detalhe do trend
		if (!TextUtils.isEmpty(trendId) && !TextUtils.isEmpty(whoId)
				&& !TextUtils.isEmpty(whoLook)) {
			// Without all three ids no request is made, so detail stays null and the praise and
			// comment actions keep refusing.
			this.loadDetail();
		}

		// The listener sees every global layout change of the root view, such as the soft keyboard
		// opening or closing.
		this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new TrendsKeyboardListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_1:
			this.finish();
			break;
		case R.id.iv_title_bar_2:
			if (this.detail == null) {
				this.toast("点赞对象不能为空!");
				break;
			}

			// Selected means already praised, so "1" (cancel) is sent; otherwise "0" (praise). The
			// icon itself is flipped only in handleMessage after a successful response.
			if (this.praiseIcon.isSelected()) {
				this.sendPraise("1");
			} else {
				this.sendPraise("0");
			}
			break;

		case R.id.iv_1:
			if (this.detail != null) {
				Intent intent = new Intent(this, CaiYouInfoActivity.class);
				intent.putExtra("id", this.detail.getUserId());
				this.startActivity(intent);
			} else {
				this.toast("对象不能为空!");
			}
			break;

		case R.id.tv_3:
			if (v.getTag() != null) {
				String str = String.valueOf(v.getTag());
				if (str.contains(",")) {
					// 逗号右边作为x,逗号左边作为y
					String x = str.substring(str.indexOf(",") + 1, str.length());
					String y = str.substring(0, str.indexOf(","));
					Intent intent = new Intent(this,
							MapNavigationActivity.class);
					intent.putExtra("x", x);
					intent.putExtra("y", y);
					this.startActivity(intent);
				}
			} else {
				toast("缺少坐标地址!");
			}
			break;
		case R.id.iv_comment:
			if (this.detail == null) {
				this.toast("评论对象不能为空!");
				break;
			}

			// A null tag_id means a top-level comment with parent id "0" and no reply name;
			// tapping another user's comment sets tag_id and tag_val, and both are turned into
			// strings with String.valueOf.
			if (!TextUtils.isEmpty(this.commentEdit.getText().toString())) {
				if (this.commentEdit.getTag(R.string.tag_id) == null) {
					this.sendComment("0", this.commentEdit.getText().toString(),
							"");
				} else {
					this.sendComment(
							String.valueOf(this.commentEdit
									.getTag(R.string.tag_id)),
							this.commentEdit.getText().toString(),
							String.valueOf(this.commentEdit
									.getTag(R.string.tag_val)));
				}
			} else {
				this.toast("请输入评论内容!");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the image viewer with all of the adapter's images and the tapped position, so
		// viewing starts at that image.
		if (R.id.gridview == parent.getId()) {
			ImageGridAdapter adapter = (ImageGridAdapter) parent.getAdapter();

			Intent intent = new Intent(this, ImgDisplayActivity.class);
			intent.putExtra("imgs", adapter.getImages());
			intent.putExtra("pos", position);
			this.startActivity(intent);
		} else if (R.id.listview == parent.getId()) {
			CaiYouQuanCommentItemBean item = (CaiYouQuanCommentItemBean) parent
					.getItemAtPosition(position);
			// Tapping your own comment does nothing. Tapping another user's comment makes it the
			// reply target, changes the hint and shows the soft keyboard.
			if (!this.prefs.getString("user_id").equals(item.getUserId())) {
				this.commentEdit.setTag(R.string.tag_id, item.getId());
				this.commentEdit.setTag(R.string.tag_val, item.getUserName());
				this.commentEdit.setHint("回复" + item.getUserName());
				this.commentEdit.requestFocus();

				InputMethodManager m = (InputMethodManager) this.commentEdit
						.getContext().getSystemService(INPUT_METHOD_SERVICE);
				m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 确认评论方法
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handle = false;

		// Same branching as the comment icon in onClick. Every IME send action is consumed, even
		// when nothing is sent; other actions return false, so default handling still applies.
		if (EditorInfo.IME_ACTION_SEND == actionId) {
			if (this.detail == null) {
				this.toast("评论对象不能为空!");
			} else {
				if (!TextUtils.isEmpty(this.commentEdit.getText().toString())) {
					if (this.commentEdit.getTag(R.string.tag_id) == null) {
						this.sendComment("0", this.commentEdit.getText()
								.toString(), "");
					} else {
						this.sendComment(
								String.valueOf(this.commentEdit
										.getTag(R.string.tag_id)),
								this.commentEdit.getText().toString(),
								String.valueOf(this.commentEdit
										.getTag(R.string.tag_val)));
					}
				} else {
					this.toast("请输入评论内容!");
				}
			}

			handle = true;
		}

		return handle;
	}

	/**
	 * 加载菜油圈动态详情方法
	 */
	private void loadDetail() {
		// Every request carries the stored user id and token plus the post's three ids; lastTime
		// is still its initial empty string here.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", this.prefs
				.getString("user_id")));
		params.add(new BasicNameValuePair("token", this.prefs
				.getString("token")));
		params.add(new BasicNameValuePair("id", this.trendId));
		params.add(new BasicNameValuePair("who_id", this.whoId));
		params.add(new BasicNameValuePair("who_look", this.whoLook));
		params.add(new BasicNameValuePair("time", this.lastTime));
		params.add(new BasicNameValuePair("page", this.page + ""));
		params.add(new BasicNameValuePair("num", "15"));

		// Code 1 sends the response to onGetData case 1, and then to handleMessage case 1.
		this.executor
				.execute(new RequestTask(1, 300, true,
						"http://app.example/api/?action=circle&control=index", params, this));
	}

	/**
	 * 发表评论方法
	 * 
	 * @param pid
	 *            父id
	 * @param content
	 *            评论内容
	 * @param reply
	 *            被回复的人
	 */
	private void sendComment(String pid, String content, String reply) {
		// The success message carries no data, so these fields must be set before the request is
		// queued. A second send before the first succeeds overwrites them.
		this.pendingContent = content;
		this.pendingReplyName = reply;
		this.pendingPid = pid;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", this.prefs
				.getString("user_id")));
		params.add(new BasicNameValuePair("token", this.prefs
				.getString("token")));
		params.add(new BasicNameValuePair("id", this.trendId));
		params.add(new BasicNameValuePair("who_id", this.whoId));
		params.add(new BasicNameValuePair("who_look", this.whoLook));
		params.add(new BasicNameValuePair("pid", pid));
		params.add(new BasicNameValuePair("content", content));

		// Code 2: on success, onGetData sends an empty message and handleMessage rebuilds the
		// comment from the pending fields.
		this.executor.execute(new RequestTask(2, 0,
				true, "http://app.example/api/?action=circle&control=commentadd", params, this));
	}

	/**
	 * 点赞方法
	 * 
	 * @param type
	 *            0表示点赞 1表示取消点赞
	 */
	private void sendPraise(String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", this.prefs
				.getString("user_id")));
		params.add(new BasicNameValuePair("token", this.prefs
				.getString("token")));
		params.add(new BasicNameValuePair("id", this.trendId));
		params.add(new BasicNameValuePair("who_id", this.whoId));
		params.add(new BasicNameValuePair("who_look", this.whoLook));
		params.add(new BasicNameValuePair("praise", type));

		// Code 4: on success, handleMessage reads the icon's current selected state to tell a
		// praise from a cancel.
		this.executor.execute(new RequestTask(4, 0,
				false, "http://app.example/api/?action=circle&control=goodadd", params, this));
	}

	/**
	 * Handler回调方法
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Messages that arrive once the activity is finishing are dropped, so no view is touched.
		if (!this.isFinishing()) {
			switch (msg.what) {
			case 1:
				// 绑定数据
				this.detail = (CaiYouQuanDetailBean) msg.obj;
				// Stores the bean before binding; from then on the praise, avatar and comment
				// actions are allowed.
				this.bindDetail(detail);
				break;
			case 2:
				// 评论成功,列表添加评论项,评论输入框清空
				CaiYouQuanCommentItemBean bean = new CaiYouQuanCommentItemBean();
				bean.setUserName(this.prefs.getString("uname"));
				bean.setUserId(this.prefs.getString("user_id"));
				bean.setContent(pendingContent);

				// An empty reply name marks a top-level comment, so the reply name and parent id
				// are left unset on the bean.
				if (!TextUtils.isEmpty(this.pendingReplyName)) {
					bean.setReplyName(pendingReplyName);
					bean.setParentId(pendingPid);
				}

				if (this.commentAdapter != null) {
					this.commentAdapter.addComment(bean);
				}

				// The new count is the displayed number plus one, for example "7" becomes "8". If
				// the text is not a number, the adapter's count is used, and that count already
				// includes the new item.
				int commentCount = this.commentAdapter.getCount();
				try {
					commentCount = Integer.parseInt(this.commentCountText
							.getText().toString()) + 1;
				} catch (NumberFormatException e) {
				}
				this.commentCountText.setText(commentCount + "");
				this.commentEdit.setText("");
				break;
			case 3:
				// 更新评论列表,刷新列表UI
				CaiYouQuanCommentListBean commentListBean = (CaiYouQuanCommentListBean) msg.obj;
				if (this.commentAdapter != null) {
					this.commentAdapter.addComments(commentListBean.getComments());
				}
				break;
			case 4:
				// 点赞或取消点赞成功
				if (this.praiseIcon.isSelected()) {
					// Selected here means the successful request was a cancel. For example "3"
					// becomes "2", and the count never drops below 0. The icon is deselected only
					// after the count and the name list are updated.
					this.toast("取消点赞!");

					int count = 0;
					if (!TextUtils.isEmpty(this.praiseCountText.getText()
							.toString())) {
						count = Integer.valueOf(this.praiseCountText.getText()
								.toString());
					}
					if (count > 0)
						this.praiseCountText.setText(--count + "");

					this.onGetDataComplete2(true);

					this.praiseIcon.setSelected(false);

				} else {
					// Not selected means a praise: an empty text counts as 0, so the first praise
					// shows "1", and the user's name is appended.
					this.toast("点赞成功!");

					int count = 0;
					if (!TextUtils.isEmpty(this.praiseCountText.getText()
							.toString())) {
						count = Integer.valueOf(this.praiseCountText.getText()
								.toString());
					}
					this.praiseCountText.setText(++count + "");
					this.onGetDataComplete2(false);
					this.praiseIcon.setSelected(true);
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * 绑定数据
	 * 
	 * @param detail
	 */
	private void bindDetail(CaiYouQuanDetailBean detail) {
		// 头像
		if (!TextUtils.isEmpty(detail.getAvatar())) {
			// The avatar value is a relative path and is joined to the server root; an empty value
			// shows the default head image.
			this.imageLoader.displayImage("http://app.example/"
					+ detail.getAvatar(), this.avatarView, this.displayOptions);
		} else {
			this.avatarView.setImageDrawable(this.getResources().getDrawable(
					R.drawable.default_user_head));
		}

		// 姓名
		this.nameText.setText(detail.getUserName());
		// 时间
		if (!TextUtils.isEmpty(detail.getAddTime())) {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy:MM:dd HH:mm:ss");
			// addTime is in seconds; appending "000" turns it into milliseconds, for example
			// "1500000000" becomes 1500000000000, which is then formatted with colons between the
			// date fields.
			this.timeText.setText(format.format(Long.valueOf(detail.getAddTime() + "000")));
		}
		// 位置
		this.locationText.setText(detail.getAddress());
		// The coordinate string is kept as a tag so that onClick can split it into map coordinates
		// when the location is tapped.
		this.locationText.setTag(detail.getCoordinate());

		// 内容
		this.contentText.setText(detail.getContent());

		// 点赞数
		this.praiseCountText.setText((detail.getPraiseUsers() != null ? detail.getPraiseUsers().size()
				: 0) + "");

		// 评论数
		this.commentCountText.setText(detail.getCommentCount() + "");

		// 是否已点赞
		if ("1".equals(detail.getIsPraised())) {
			// Only the exact string "1" marks the post as praised; any other value, null included,
			// leaves the icon unselected.
			this.praiseIcon.setSelected(true);
		} else {
			this.praiseIcon.setSelected(false);
		}

		// 图片
		this.imageAdapter = new ImageGridAdapter(this, detail.getImages());
		// A new adapter is created on every bind and replaces the previous one.
		this.imageGrid.setAdapter(this.imageAdapter);

		// 赞过的人
		this.praiseUsersLayout.removeAllViews();
		// Cleared first so a rebind does not duplicate names. The praise count shown above is this
		// list's size (null counts as 0), so the count and the names agree after binding.
		if (detail.getPraiseUsers() != null && detail.getPraiseUsers().size() > 0) {
			for (int i = 0; i < detail.getPraiseUsers().size(); i++) {
				CaiYouQuanGoodBean gb = (CaiYouQuanGoodBean) detail.getPraiseUsers().get(i);

				TextView uname = new TextView(this);
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Every name except the last gets a trailing comma: users A, B, C appear as "A,",
				// "B,", "C".
				if (i < detail.getPraiseUsers().size() - 1) {
					uname.setText(gb.getUserName() + ",");
				} else {
					uname.setText(gb.getUserName());
				}
				// The user id is kept as a tag; TrendsItemClickListener handles taps on the name.
				uname.setTag(gb.getUserId());
				uname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
				uname.setTextColor(this.getResources().getColor(
						R.color.bg_title_bar));
				uname.setOnClickListener(new TrendsItemClickListener(this));

				this.praiseUsersLayout.addView(uname);
			}
		}

		// 评论
		this.commentAdapter = new CommentAdapter(this, detail.getComments());
		// handleMessage cases 2 and 3 add to this adapter, so comments arrive only after a detail
		// has been bound.
		this.commentList.setAdapter(this.commentAdapter);
	}

	/**
	 * 更新赞过的人列表
	 * 
	 * @param type
	 *            true表示移除当前用户 false表示添加当前用户
	 */
	private void onGetDataComplete2(boolean type) {
		// Names from bindDetail carry a trailing comma and names added below carry a leading one,
		// so the user's name is matched in all three forms; only the first match is removed.
		if (type) {
			for (int i = 0; i < this.praiseUsersLayout.getChildCount(); i++) {
				TextView tv = (TextView) this.praiseUsersLayout.getChildAt(i);

				if (this.prefs.getString("uname").equals(tv.getText().toString())
						|| (this.prefs.getString("uname") + ",").equals(tv.getText().toString())
						|| ("," + this.prefs.getString("uname")).equals(tv
								.getText().toString())) {
					this.praiseUsersLayout.removeView(tv);
					break;
				}
			}
		} else {
			TextView uname = new TextView(this);
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			uname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
			uname.setTextColor(this.getResources().getColor(
					R.color.bg_title_bar));
			// A leading comma is added when other names exist: after "A", adding B shows "A" then
			// ",B". This view gets no tag and no click listener.
			if (this.praiseUsersLayout.getChildCount() > 0) {
				uname.setText("," + this.prefs.getString("uname"));
			} else {
				uname.setText(this.prefs.getString("uname"));
			}

			this.praiseUsersLayout.addView(uname);
		}
	}

	/**
	 * RequestTask回调处理方法
	 */
	@Override
	public void onGetData(int type, String data) {
		// An empty response only shows a toast. Only results accepted by checkResult are forwarded
		// to the handler.
		if (!TextUtils.isEmpty(data)) {
			switch (type) {
			case 1:
				CaiYouQuanDetailBean detailBean = ResponseParser
						.parseQuanDetail(data);
				if (this.checkResult(detailBean)) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = detailBean;
					this.handler.sendMessage(msg);
				}
				break;
			case 2:
			case 4:
				// Comment and praise results carry no payload; the handler's pending fields and
				// the icon state supply what the UI needs.
				if (this.checkResult(ResponseParser.parseResult(data))) {
					this.handler.sendEmptyMessage(type);
				}
				break;
			case 3:
				// 评论列表
				CaiYouQuanCommentListBean commentListBean = ResponseParser
						.parseQuanCommentList(data);
				if (this.checkResult(commentListBean)) {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = commentListBean;
					this.handler.sendMessage(msg);
				}
				break;
			default:
				break;
			}
		} else {
			this.toast("获取数据失败");
		}
	}

	@Override
	protected void onDestroy() {
		// shutdownNow interrupts running tasks and drops queued ones; the field is then null, so
		// any later request would fail.
		this.executor.shutdownNow();
		this.executor = null;
		this.avatarView.setImageBitmap(null);
		this.imageGrid.setAdapter(null);
		this.commentList.setAdapter(null);
		// Removing queued messages stops a late result from binding views after destruction.
		this.handler.removeCallbacksAndMessages(null);
		this.pgHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
