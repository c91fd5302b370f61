/*
 * Shows one product's detail screen and lets the user share it, praise it, open its intro,
 * comments or seller page, and start a purchase. Intent extras set the product id and the mode
 * flags. isCaiShang and isDanpu pick which of three server endpoints loadDetail calls, and the
 * same flags later pick the praise endpoints, share codes and checkout path. Requests run on a
 * four-thread executor and report back through onGetData, which parses the JSON and posts a
 * Message so handleMessage fills the views on the thread that created the handler. pdcDetail stays
 * null until that first detail message arrives, and a broadcast receiver registered in initView
 * and removed in onDestroy raises the shown comment count.
 */
package com.privira.pts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.adapter.AdvertPagerAdapter;
import com.privira.pts.base.BaseActivity;
import com.privira.pts.data.newest.DailyDiscountPdcDetailBean;
import com.privira.pts.data.newest.LimitedTimeBean;
import com.privira.pts.jpush.JpushReceiver;
import com.privira.pts.tools.NetworkUtils;
import com.privira.pts.tools.PreferenceStore;
import com.privira.pts.tools.RequestTask;
import com.privira.pts.tools.ResponseParser;
import com.privira.pts.view.AdvertScrollView;
import com.privira.pts.widget.ShareDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 产品详情页面
 * 
 */
public class PdcDetailActivity extends BaseActivity implements Handler.Callback {
	
	/** 布局控件*/
    private Handler                    handler;
    /**
     * Read for the "user_id" and "token" values sent with each request; an empty token sends the
     * buy button to the login screen instead.
     */
    private PreferenceStore                  sessionPrefs;
	private ImageLoader                      imageLoader;
	/**
	 * Null until handleMessage receives the first detail message, which is why the click branches
	 * test it before reading product data.
	 */
	private DailyDiscountPdcDetailBean       pdcDetail;
	/**
	 * Bean from the "bean" extra; buyNow sets its count and, when its name is empty, copies
	 * product fields into it before checkout.
	 */
	private LimitedTimeBean              limitedTimeBean;
	private CommentNumReceiver       commentReceiver;
	private AdvertScrollView         advertScrollView;
	
	private ImageView backButton, shareButton, phoneButton;
	private TextView soldCountText, remainCountText, commentCountText, 
	             praiseCountText, descriptionText, subtitleText, priceText, 
	             originalPriceText, titleText, introText, commentLinkText, 
	             detailLinkText, addButton, reduceButton,  buyButtonText;
	private LinearLayout buyLayout, addressLayout;
	private View  addressDivider;
	private EditText numberEdit;
	
	/** 界面参数*/
	private String productId ="";    
	/**
	 * Runs the RequestTask objects; onDestroy calls shutdown, which refuses new submissions but
	 * lets tasks already queued run.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(4); 
	/**
	 * Within this class isDanpu changes behaviour only when isCaiShang is also true; canBuy false
	 * blocks the buy button with a toast.
	 */
	private boolean isSingle = false, canBuy = true, isCaiShang = false, isDanpu = false;
	private DisplayMetrics displayMetrics;
	
	/** 分享弹框**/
	private ShareDialog shareDialog;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_pdc_detail);
		initView();
	}
	
	@Override
	public void initView() {
		sessionPrefs = new PreferenceStore(this);
		imageLoader = ImageLoader.getInstance();
		handler = new Handler(this);
		// productId may be null or empty, in which case no detail is requested and the branches
		// that need it show a toast.
		productId = getIntent().getStringExtra("id");
		isSingle = getIntent().getBooleanExtra("issingle", false);
		canBuy = getIntent().getBooleanExtra("canbuy", true);
		isCaiShang = getIntent().getBooleanExtra("isCaiShang", false);
		isDanpu = getIntent().getBooleanExtra("isDanpu", false);
		limitedTimeBean = (LimitedTimeBean) getIntent().getSerializableExtra("bean");
		displayMetrics = getResources().getDisplayMetrics();
		shareDialog = new ShareDialog(this, R.style.ShareDialogStyle);
		
		// Registered here and unregistered in onDestroy, so the two calls stay paired over the
		// activity's life.
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_action_commentnum_dailydiscount");
		commentReceiver = new CommentNumReceiver();
		registerReceiver(commentReceiver, filter);
		
		backButton       = (ImageView) findViewById(R.id.iv_back);
		shareButton      = (ImageView)findViewById(R.id.iv_share);
		phoneButton      = (ImageView)findViewById(R.id.iv_2);
		
		advertScrollView = (AdvertScrollView)findViewById(R.id.iv_1);
		
		soldCountText    = (TextView)findViewById(R.id.tv_1);
		remainCountText  = (TextView)findViewById(R.id.tv_2);
		commentCountText = (TextView)findViewById(R.id.tv_3); 
		praiseCountText  = (TextView)findViewById(R.id.tv_4);
		descriptionText  = (TextView)findViewById(R.id.tv_5);
        subtitleText     = (TextView)findViewById(R.id.tv_6);
		priceText        = (TextView)findViewById(R.id.tv_7);
		originalPriceText= (TextView)findViewById(R.id.tv_8);
		titleText        = (TextView)findViewById(R.id.tv_9);
		introText        = (TextView)findViewById(R.id.tv_10);
		commentLinkText  = (TextView)findViewById(R.id.tv_11);
		detailLinkText   = (TextView)findViewById(R.id.tv_12);
		addButton        = (TextView)findViewById(R.id.tv_add);
		reduceButton     = (TextView)findViewById(R.id.tv_reduce);
		buyLayout 		= (LinearLayout)findViewById(R.id.linear_1);
		addressLayout   = (LinearLayout)findViewById(R.id.linear_addrtel);
		addressDivider  = findViewById(R.id.v_addrtel);
		numberEdit       = (EditText)findViewById(R.id.edit_num);
		    buyButtonText    = (TextView)findViewById(R.id.tv_btn_text);
        if(isCaiShang){
            buyButtonText.setText("立即购买");
        }
        // Plain caishang mode (not danpu) hides the address row and its divider; handleMessage
        // also skips the address and phone in this mode.
        if(isCaiShangOnly()){
            addressDivider.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
        }
		
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		introText.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		commentLinkText.setOnClickListener(this);
		detailLinkText.setOnClickListener(this);
		buyLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		reduceButton.setOnClickListener(this);
		commentCountText.setOnClickListener(this);
		praiseCountText.setOnClickListener(this);
		
		// Keeps the image pager at a 500:384 width-to-height ratio; a 1080 px wide screen gives
		// 1080*384/500 = 829 px after integer division.
		advertScrollView.getLayoutParams().height = displayMetrics.widthPixels * 384 / 500;
		
		// ORs in the strike-through flag so the paint's existing flags are kept and the original
		// price shows crossed out.
		originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		if(!TextUtils.isEmpty(productId)){
			loadDetail();
		}	
        
	}


	/**
	 * Dispatches the clicks registered in initView by view id; branches that read product data
	 * return with a toast while pdcDetail is still null.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// A standalone launch (the "issingle" extra) opens the main screen before finishing,
			// the same as onBackPressed.
			if(isSingle){
				JpushReceiver.openMainActivity(this);
			}
			finish();
			break;
			
		case R.id.iv_share:
			if(pdcDetail != null){
			    String imagePath="", imageUrl="";
			    // The local image path is set only if the first image already sits in the image
			    // loader's disk cache under the base URL plus its relative path; otherwise it
			    // stays empty and only imageUrl is passed.
			    if(pdcDetail.getImages() != null && pdcDetail.getImages().size() > 0){
			        String imgBase="http://mall.example/";
	                imageUrl = (String) pdcDetail.getImages().get(0);
	                 File imageCacheFile = ImageLoader.getInstance().getDiscCache().get(imgBase+imageUrl);
			        if(imageCacheFile != null && imageCacheFile.exists()){
			            imagePath = imageCacheFile.getAbsolutePath();
			        }
			    }
			    
			    String title ="";
			    // The literal text "null" counts as an empty subtitle here, and the product name
			    // becomes the share title.
			    if(TextUtils.isEmpty(pdcDetail.getSubtitle()) || "null".equals(pdcDetail.getSubtitle())){
			        title = pdcDetail.getName();
			    }else{
			        title = pdcDetail.getSubtitle();
			    }
			    
			    // The sixth argument is a type code chosen by mode: "5" for danpu, "6" for other
			    // caishang, "2" otherwise.
			    if(isCaiShang){
			        if(isDanpu){//单谱
			            shareDialog.setShareData(title, pdcDetail.getTitle(), imageUrl, imagePath, pdcDetail.getShareUrl(), 
	                        "5", productId); 
			        }else{//菜商
			             shareDialog.setShareData(title, pdcDetail.getTitle(), imageUrl, imagePath, pdcDetail.getShareUrl(), 
		                        "6", productId); 
			        }
			    }else{//断日购
				    shareDialog.setShareData(title, pdcDetail.getTitle(), imageUrl, imagePath, pdcDetail.getShareUrl(), 
				            "2", productId);	
			    }
			}else{
				toast("分享内容不能为空!");
			}
			break;
			
		case R.id.iv_2:
			// The tag holds the phone number set by handleMessage; it stays null in plain caishang
			// mode or when the product has no phone.
			if(v.getTag() != null){
				NetworkUtils.callPhone(PdcDetailActivity.this, String.valueOf(v.getTag()));
			}else{
				toast("电话号码不能为空!");
			}
			break;
			
	    // Both views open the intro screen with the same extras; only the comment count view adds
	    // isComment.
	    case R.id.tv_11:
	    case R.id.tv_3:
			if(!TextUtils.isEmpty(productId) && pdcDetail != null){ 
				Intent intent = new Intent(PdcDetailActivity.this, PdcIntroActivity.class);
				intent.putExtra("id", productId);
				intent.putExtra("sid", pdcDetail.getSid());
				intent.putExtra("content", pdcDetail.getContent());
				intent.putExtra("isCaiShang", isCaiShang);
				intent.putExtra("isDanpu", isDanpu);
				if(v.getId() == R.id.tv_3){
					intent.putExtra("isComment", true);
				}
				startActivity(intent);
			}else{
				toast("产品不能为空!");
			}
			break;
			
		case R.id.tv_4:
			if(pdcDetail != null){
			    // The selected state comes from the praise state and is flipped in handleMessage
			    // case 2 only after the request succeeds; selected sends "1", unselected "0".
			    if(praiseCountText.isSelected()){
			        praise("1");
			    }else{
			        praise("0");
			    }
			}else{
				toast("产品不能为空!");
			}
			break;
			
		case R.id.tv_12:
			if(!TextUtils.isEmpty(productId) && pdcDetail != null && !TextUtils.isEmpty(pdcDetail.getSid())){ 
				Intent intent = new Intent(PdcDetailActivity.this, CaiShangDetailActivity.class);
				// Long.valueOf needs the sid to be decimal digits; the flags bring an existing
				// seller screen on the back stack to the top instead of stacking a new one.
				intent.putExtra("id", Long.valueOf(pdcDetail.getSid()));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("isCaiShang", isCaiShang);
				intent.putExtra("isDanpu", isDanpu);
				startActivity(intent);
			}else{
				toast("产品不能为空!");
			}
			break;
			
		case R.id.linear_1:
			if(TextUtils.isEmpty(sessionPrefs.getString("token"))){
				Intent intent = new Intent(PdcDetailActivity.this, LoginActivity.class);
				intent.putExtra("isfrommain", true);
				startActivity(intent);
			}else{
				if(!canBuy){
					toast("活动尚未开始，请耐心等候");
					return;
				}
				if(pdcDetail != null){
				    // The quantity field must be non-empty; a missing stock value counts as zero,
				    // so any positive quantity is then refused.
				    if(TextUtils.isEmpty(numberEdit.getText().toString())){
				        toast("请选择商品再结算");
				        return;
				    }
				    int num = Integer.valueOf(numberEdit.getText().toString());
				    int stock = 0;
					if(!TextUtils.isEmpty(pdcDetail.getStock())){
					    stock = Integer.valueOf(pdcDetail.getStock()).intValue();
					}
					//现在购买
					if(isCaiShang){//菜商
						// Example: stock "3" and quantity 4 gives 4 > 3, so the toast shows and
						// nothing opens.
						if(num > stock){
							toast("产品库存不足!");
							return;
						}
						buyNow(num);
					}else{	//断日购				
						if(Integer.valueOf(numberEdit.getText().toString()) > stock){
							toast("产品库存不足!");
							return;
						}
					    // Non-caishang products go to the pay screen with the whole detail bean
					    // and the quantity as text.
					    Intent intent = new Intent(PdcDetailActivity.this, PdcPayActivity.class);
					    intent.putExtra("pdc", pdcDetail);
					    intent.putExtra("id", productId);
					    intent.putExtra("num", numberEdit.getText().toString());
					    startActivity(intent);
					}
				}else{
					toast("产品不能为空!");
				}
			}
			break;
			
		case R.id.tv_add:
			if(pdcDetail == null){
				toast("产品不能为空!");
				return;
			}
			// An empty field counts as 0, so the first tap sets 1 when stock allows; with stock 2
			// and field "2", 3 > 2 refuses the tap.
			int number1 = TextUtils.isEmpty(numberEdit.getText().toString()) ? 0 : Integer.valueOf(numberEdit.getText().toString());
			int stock1 = 0;
            if(!TextUtils.isEmpty(pdcDetail.getStock())){
                stock1 = Integer.valueOf(pdcDetail.getStock()).intValue();
            }
			if(number1+1 > stock1){
				toast("产品库存不足!");
				return;
			}
			numberEdit.setText(String.valueOf(number1+1)+"");
			break;
			
		case R.id.tv_reduce:
			// Quantity never drops below 1 through this button; an empty field or 1 is left
			// unchanged, and unlike add this branch needs no loaded product.
			int number = TextUtils.isEmpty(numberEdit.getText().toString()) ? 0 : Integer.valueOf(numberEdit.getText().toString());
			if(number > 1){
				number = number - 1;
				numberEdit.setText(String.valueOf(number)+"");
			}
			break;
		}
	}
	
	//菜商-立即购买
	private void buyNow(int number) { 
        // A quantity of zero or less is refused; the "way" extra is "3" for danpu and "2" for
        // other caishang.
        if(number <= 0){
            toast("请选择商品再结算");
        }else{
            Intent intent = new Intent(this, JieSuanActivity.class);
            if(isDanpu){//单谱
                intent.putExtra("way", "3");
            }else{//菜商
                intent.putExtra("way", "2");
            }
            //商品总金额
            double totalPrice=Double.valueOf(pdcDetail.getPrice()).doubleValue()*number;
            intent.putExtra("totalprice", totalPrice);
            List<LimitedTimeBean> list = new ArrayList<LimitedTimeBean>();
            // The count always becomes the quantity; product fields are copied from pdcDetail only
            // when the bean's name is empty, and productId must then parse as an int for setId.
            if(limitedTimeBean != null){
                limitedTimeBean.setCount(number);
               if(TextUtils.isEmpty(limitedTimeBean.getName())){
                   limitedTimeBean.setTitle(pdcDetail.getTitle());
                   limitedTimeBean.setPrice(pdcDetail.getPrice());
                   if(pdcDetail.getImages() != null && pdcDetail.getImages().size() > 0){
                       limitedTimeBean.setImage((String) pdcDetail.getImages().get(0));//图片
                   }
                   limitedTimeBean.setId(Integer.parseInt(productId));//商品ID
                   limitedTimeBean.setIntro(pdcDetail.getName());//介绍
                   limitedTimeBean.setName(pdcDetail.getName());//名称
                   limitedTimeBean.setStock(pdcDetail.getStock());//库存
                   limitedTimeBean.setOriginalPrice(pdcDetail.getOriginalPrice());//原价
                   limitedTimeBean.setSoldCount(pdcDetail.getSoldCount());//销量
               }
            }
            // The checkout screen receives a one-element list holding this bean.
            list.add(limitedTimeBean);
            intent.putExtra("list", (Serializable)list);
            startActivity(intent);
        }
    }
	
	private void loadDetail(){
		// Without a network only a toast is shown; no retry is scheduled.
		if(!NetworkUtils.isNetworkAvailable(this)){
			toast("请连接网络!");
		}else{
			
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("uid", sessionPrefs.getString("user_id")));
			pairs.add(new BasicNameValuePair("token", sessionPrefs.getString("token")));
			pairs.add(new BasicNameValuePair("id", productId));
			
			// The first RequestTask argument comes back as the flag in onGetData: danpu and
			// limited-time use 1, plain caishang uses 3 so its reply is parsed with
			// parseDiscountPdcInfo.
			if(isCaiShang){//菜商- is否是单谱
			    if(isDanpu){
	                executor.execute(new RequestTask(1, 300, true, "http://mall.example/api/?action=business&control=goodsother", pairs, this));
			    }else{
			        executor.execute(new RequestTask(3, 300, true, "http://mall.example/api/?action=flea&control=goods", pairs, this));
			    }
			}else{//断日购
			    executor.execute(new RequestTask(1, 300, true, "http://mall.example/api/?action=limitedtime&control=index", pairs, this));
			}
		}
	}
	
	/**
	 * True only in caishang mode without danpu; used to hide the address fields and to pick the
	 * flea praise endpoint.
	 */
	private boolean isCaiShangOnly(){
	    if(isCaiShang && !isDanpu){
	        return true;
	    }
	    return false;
	}
	
	/**
	 * isP is sent as the praise value unchanged; all three endpoints use flag 2, so success lands
	 * in handleMessage case 2.
	 */
	private void praise(String isP){
		if(!NetworkUtils.isNetworkAvailable(this)){
			toast("请连接网络!");
		}else{
			
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("uid", sessionPrefs.getString("user_id")));
			pairs.add(new BasicNameValuePair("token", sessionPrefs.getString("token")));
			pairs.add(new BasicNameValuePair("gid", productId)); 
			pairs.add(new BasicNameValuePair("praise", isP));
			
            if (isCaiShang) {//菜尚商品点赞
                if(isCaiShangOnly()){
                    executor.execute(new RequestTask(2, 0, false, "http://mall.example/api/?action=flea&control=goodadd", pairs, this));
                }else{
                    executor.execute(new RequestTask(2, 0, false, "http://mall.example/api/?action=business&control=goodsgoodadd", pairs, this));
                }
            } else {//断日购
                executor.execute(new RequestTask(2, 0, false, "http://mall.example/api/?action=limitedtime&control=goodadd", pairs, this));
            }
			
		}
	}

	/**
	 * Messages that arrive once the activity is finishing are dropped; returning false leaves the
	 * Handler free to run its own handleMessage as well.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if(!isFinishing()){
			switch (msg.what) {
			// Serves both detail parsers; the pager gets one cropped image view per image path, or
			// a single default drawable when the list is null or empty.
			case 1:
				pdcDetail = (DailyDiscountPdcDetailBean)msg.obj;
				if(pdcDetail.getImages() != null && pdcDetail.getImages().size() > 0){
					List<View> views = new ArrayList<View>();
					List<String> images = pdcDetail.getImages();
					for(int i=0; i<images.size(); i++){
						ImageView iv = new ImageView(PdcDetailActivity.this);
						iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
						iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageLoader.displayImage("http://mall.example/"+images.get(i), iv);

						views.add(iv);
					} 
					advertScrollView.setAdapter(new AdvertPagerAdapter(views));
				}else{
					List<View> views = new ArrayList<View>();
					ImageView iv = new ImageView(PdcDetailActivity.this);
					iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP); 
					iv.setImageDrawable(getResources().getDrawable(R.drawable.default_640x300));
					views.add(iv);
					advertScrollView.setAdapter(new AdvertPagerAdapter(views));
				}
				
				soldCountText.setText("已抢"+pdcDetail.getSoldCount());
				remainCountText.setText("剩余"+pdcDetail.getStock());
				// Literal "null" substrings are removed from the name and the address before
				// display.
				descriptionText.setText(pdcDetail.getName().replace("null", ""));
				
                if (!TextUtils.isEmpty(pdcDetail.getSubtitle())) {
                    subtitleText.setText(pdcDetail.getSubtitle());
                } else {
                    subtitleText.setVisibility(View.GONE);
                } 
				
				praiseCountText.setText(pdcDetail.getPraiseCount());
				commentCountText.setText(pdcDetail.getCommentCount());
				
				// Praise state "0" leaves the praise view unselected; any other value, null
				// included, selects it.
				if("0".equals(pdcDetail.getPraiseState())){
				    praiseCountText.setSelected(false);
				}else{
				    praiseCountText.setSelected(true);
				}
				
				priceText.setText("￥"+pdcDetail.getPrice()+"/"+pdcDetail.getUnit());
				originalPriceText.setText("￥"+pdcDetail.getOriginalPrice());
				titleText.setText(pdcDetail.getTitle());
				// Address and phone are filled only outside plain caishang mode, matching the
				// address row hidden in initView.
				if(!isCaiShangOnly()){
				    introText.setText(pdcDetail.getAddress().replace("null", ""));
				    if(!TextUtils.isEmpty(pdcDetail.getPhone())){
				        //电话垂询
						phoneButton.setTag(pdcDetail.getPhone());
					}  
				}
				break;
				
			case 2: 
			    if(praiseCountText != null){
			        // The count is read back from the view text and adjusted locally rather than
			        // fetched again: e.g. "5" while selected becomes "4" and unselected, and it
			        // never drops below 0.
			        int praiseCount = 0;
			        if(!TextUtils.isEmpty(praiseCountText.getText().toString())){
			            praiseCount = Integer.valueOf(praiseCountText.getText().toString());
			        }
			        if (praiseCountText.isSelected()) {
			            toast("取消点赞!");
			            praiseCountText.setSelected(false);
			            if(praiseCount != 0){
			                praiseCount--;
			            }
			        } else {
			            toast("点赞成功!");
			            praiseCountText.setSelected(true);
			            praiseCount++;
                    }
			        praiseCountText.setText(praiseCount + "");
			    }
			    break;
			    
			default:
				break;
			}
		}
		return false;
	}

	
	@Override
	public void onBackPressed() {
		if(isSingle){
			JpushReceiver.openMainActivity(this);
		}
		super.onBackPressed();
	}

	/**
	 * Receives the RequestTask flag and raw JSON; an empty reply shows a load-failure toast, and
	 * parsed results are posted only if checkResult accepts them.
	 */
	@Override
	public void onGetData(int flag, String json) {
		if(TextUtils.isEmpty(json)){
			toast("数据加载失败!");
		}else{
			switch (flag) {
			case 1:
				DailyDiscountPdcDetailBean pdcDetail = ResponseParser.parseDiscountPdcDetail(json);
				if(checkResult(pdcDetail)){
					Message msg = handler.obtainMessage();
					msg.what = flag;
					msg.obj = pdcDetail;
					handler.sendMessage(msg); 
				}
				break;
				
			case 2:
				if(checkResult(ResponseParser.parseResult(json))){
					handler.sendEmptyMessage(flag);
				}
				break;
				
			// Plain caishang detail uses its own parser but is posted as what 1 so the same
			// view-filling code runs.
			case 3: //菜商-详情
	             DailyDiscountPdcDetailBean pdcDetail_cs = ResponseParser.parseDiscountPdcInfo(json);
	                if(checkResult(pdcDetail_cs)){
	                    Message msg = handler.obtainMessage();
	                    msg.what = 1;
	                    msg.obj = pdcDetail_cs;
	                    handler.sendMessage(msg); 
	                }
	            break;
	            
			default:
				break;
			}
		}
	}
	
	/**
	 * Removes the receiver registered in initView and shuts the executor so it takes no further
	 * requests.
	 */
	@Override
	protected void onDestroy() {
		advertScrollView = null;
		unregisterReceiver(commentReceiver);
		executor.shutdown();
		super.onDestroy();
	}
	
	/**
	 * Inner class so it can update commentCountText directly; each matching broadcast adds one to
	 * the shown count, e.g. "7" becomes "8" and an empty text becomes "1".
	 */
	class CommentNumReceiver extends BroadcastReceiver{ 

		@Override
		public void onReceive(Context context, Intent intent) {
			if("broadcast_action_commentnum_dailydiscount".equals(intent.getAction())){
				int commentCount = 0;
				if(!TextUtils.isEmpty(commentCountText.getText().toString())){
					commentCount = Integer.valueOf(commentCountText.getText().toString());
				}
				commentCountText.setText(++commentCount+"");
			}
		}
		
	}
}
