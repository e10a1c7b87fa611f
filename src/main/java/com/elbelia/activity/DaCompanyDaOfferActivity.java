/*
 * Shows recommended companies as a stack of swipeable cards, loads them page by page from the
 * server, and follows a company when its card is swiped right. OfferListTask posts the next page
 * index with the stored jobseeker id, parses the returned list into CompanyItem objects and
 * appends them to OfferAdapter, which feeds SwipeFlingAdapterView; removeFirstObjectInAdapter
 * drops the top card after each fling. onResume, the retry button and onAdapterAboutToEmpty each
 * choose between the card stack, a no-login panel and a no-network panel, based on network
 * availability and whether a jobseeker id is stored. The flags requestPending and hasMore control
 * when another page may be requested.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.jpush.JPushHelper;
import com.elbelia.net.HttpUtil;
import com.elbelia.sliding.SwipeFlingAdapterView;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.utils.ClickThrottle;
import com.elbelia.view.LoadingDialog;
import com.elbelia.view.ToastUtil;
import com.elbelia.view.swipelayout.StatusBarSetting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大公司大offer卡片推荐页面
 */
public class DaCompanyDaOfferActivity extends BaseActivity implements
		SwipeFlingAdapterView.FlingListener,
		SwipeFlingAdapterView.OnItemClickListener {

    /**
     * The swipe view's selected view is the top card, whose labels onScroll fades.
     */
    private SwipeFlingAdapterView swipeView;
    private OfferAdapter adapter;
    private LinearLayout backLayout;//返回
    private ImageView offerImage;//进入职位搜索页面的入口

    private LinearLayout noLoginLayout;
    private Button loginButton;

    private LinearLayout noNetLayout;
    private Button retryButton;

    private LinearLayout guideLayout;//使用说明
    private ImageView guideImage;//确认

    /**
     * Last page requested: OfferListTask increments it before each request, so the first call
     * sends pageindex 1, the second 2, and so on.
     */
    private int pageIndex = 0;
    private int pageCount = 1;

    private int cardWidth;//卡片尺寸
    private int cardHeight;

    private DisplayImageOptions displayOptions;
    /**
     * One listener for every card; the URIs it remembers sit in a static list shared beyond this
     * instance.
     */
    private ImageLoadingListener imageListener = new DisplayedImageListener();//图片加载动画
    private Dialog loadingDialog;
    private boolean firstLoad = true;      // 是否尚未成功加载过
    /**
     * Cleared at the start of OfferListTask.showResult on success and failure alike; nothing in
     * this class sets it back to true.
     */
    private boolean requestPending = true; // 首次请求返回前不触发自动加载
    /**
     * Set false when a successful page returns an empty list, and true again when a later page has
     * items; onResume and onAdapterAboutToEmpty check it, the retry button does not.
     */
    private boolean hasMore = true;


    /**
     * 初始化
     */
    private void initViews() {
    	// 根据屏幕尺寸计算卡片大小
    	DisplayMetrics metrics = getResources().getDisplayMetrics();
    	float density = metrics.density;
		// Card size is the screen less fixed dp margins: on a 1080x1920 screen at density 3, the
		// width is 1080 - 108 = 972 and the height is 1920 - 1014 = 906 pixels.
		cardWidth = (int) (metrics.widthPixels -  density*36);
		cardHeight = (int) (metrics.heightPixels - density*338);
		
		swipeView = (SwipeFlingAdapterView) findViewById(R.id.swipe_offer_view);
        // The activity itself takes the fling and click callbacks, so removeFirstObjectInAdapter,
        // onScroll, onAdapterAboutToEmpty, the card-exit methods and onItemClicked below are all
        // driven by this view.
        swipeView.setFlingListener(this);
        swipeView.setOnItemClickListener(this);

        // The adapter's constructor also builds displayOptions, so it must exist before getView
        // loads any logo.
        adapter = new OfferAdapter();
        swipeView.setAdapter(adapter);

        backLayout = (LinearLayout)findViewById(R.id.ll_da_back);
        offerImage = (ImageView)findViewById(R.id.img_da_offer_da);
		noLoginLayout = (LinearLayout)findViewById(R.id.da_no_login);
		loginButton = (Button)findViewById(R.id.btn_da_login);
		noNetLayout = (LinearLayout)findViewById(R.id.da_no_internet) ;
		retryButton = (Button)findViewById(R.id.btn_da_no_net);
		guideLayout = (LinearLayout)findViewById(R.id.da_offer_guid);
		guideImage = (ImageView) findViewById(R.id.img_da_guid);

		guideImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing the guide stores isGuid as false and commits it, so
				// OfferListTask.showResult stops showing the guide after later loads, in this and
				// later sessions.
				guideLayout.setVisibility(View.GONE);
				CjolApplication.instance.guidEditor.putBoolean("isGuid", false);
				CjolApplication.instance.guidEditor.commit();
			}
		});
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                DaCompanyDaOfferActivity.this.finish();
			}
		});
		
		// 进入职位搜索动画页面
		offerImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				CjolApplication.instance.pageIndex = 2;
				CjolApplication.instance.pageSize = 3;
				startActivity(new Intent(DaCompanyDaOfferActivity.this, JobSearchAnimActivity.class));
				
			}
		});
		 
		loginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DaCompanyDaOfferActivity.this, LoginActivity.class));
			}
		});
		
		retryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 重新检查网络与登录状态，列表为空时重新加载
 
				if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
					noNetLayout.setVisibility(View.VISIBLE);
					swipeView.setVisibility(View.GONE);
					noLoginLayout.setVisibility(View.GONE);
				} else if (CjolApplication.instance.userPrefs.getString(
						"jobseekerid", "").length() > 0) {
					if (adapter.isEmpty()) {
						// The empty array is ignored by requestOffers, which takes the page number
						// from pageIndex.
						new OfferListTask().execute(new String[0]);
					}
					
					noLoginLayout.setVisibility(View.GONE);
					swipeView.setVisibility(View.VISIBLE);
					noNetLayout.setVisibility(View.GONE);
				} else {
					noLoginLayout.setVisibility(View.VISIBLE);
					swipeView.setVisibility(View.GONE);
					noNetLayout.setVisibility(View.GONE);
				}
				
			}
		});
	}
	
	/**
	 * Makes a dialog only when none is open, so overlapping loads share one; hideLoading dismisses
	 * it and nulls the field so the next load creates a fresh one.
	 */
	private void showLoading() {
		if (this.loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this, "正在加载中...");
			loadingDialog.show();
		}
	}

	private void hideLoading() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
	}
	
	/**
	 * Holds a card's child views in the card's tag, so a recycled card skips the findViewById
	 * lookups.
	 */
	private static class ViewHolder {
		TextView company;
		TextView industry;
		TextView type;
		TextView metro;
		TextView district;
		TextView count;
		TextView address;
		ImageView logo;
		TextView favorite;
	}

	/**
	 * 公司信息
	 */
	public static class CompanyItem  {
		public int companyId;
		public String companyName;
		public String companyType;

		public String industry;

		public String metro;
		public String district;

		public String employeeCount;

		public String address;

		public String logo;
	}

	/**
	 * Backs the swipe view with an ordered list in which position 0 is the top card; cards leave
	 * only from the front, through removeOffer(0).
	 */
	class OfferAdapter extends BaseAdapter {

		private List<CompanyItem> offers = new ArrayList<CompanyItem>();
		
		public OfferAdapter() {
			// Loading, empty-URI and failure states all use the same placeholder; images are
			// cached in memory only, and a corner radius of 0 keeps them square.
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.guang_default_pic)
					.showImageForEmptyUri(R.drawable.guang_default_pic)
					.showImageOnFail(R.drawable.guang_default_pic)
					.cacheInMemory(true).cacheOnDisk(false)
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(0)).build();
		}
		
		/**
		 * 删除Adapter中list中某个值
		 * 
		 * @param index 删除值的下表
		 */
		public void removeOffer(int index) {
			// An out-of-range index, including 0 on an empty list, changes nothing and sends no
			// notification.
			if (index > -1 && index < offers.size()) {
				offers.remove(index);
				notifyDataSetChanged();
			}
		}

		/**
		 * 添加到Adapter中的值
		 * 
		 * @param offers  添加值得列表
		 */
		public void addOffers(Collection<CompanyItem> offers) {
			// Notifies only when the list was empty beforehand; appending to a non-empty stack
			// changes the data without notifying. An empty collection added to an empty list still
			// notifies.
			if (this.isEmpty()) {
				this.offers.addAll(offers);
				this.notifyDataSetChanged();
			} else {
				this.offers.addAll(offers);
			}
		}

		public CompanyItem getOffer(int position) {
			// Gives null on an empty list; any other position goes straight to List.get, which
			// throws when out of range.
			return offers == null || offers.size() == 0 ? null : offers
					.get(position);
		}

		@Override
		public int getCount() {
			return offers.size();
		}

		@Override
		public Object getItem(int position) {
			return getOffer(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is the id, so ids shift each time the top card is removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CompanyItem offer = getOffer(position);
			ViewHolder holder = null;
			
			if (convertView == null) {
				
				// Inflates with the parent for layout parameters but without attaching; the swipe
				// view adds the card itself.
				convertView = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.activity_da_com_da_offer, parent, false);
				
				holder = new ViewHolder();

				holder.logo = (ImageView) convertView.findViewById(R.id.img_offer_tx);
				holder.company = (TextView) convertView.findViewById(R.id.tv_offer_com);
				holder.industry = (TextView) convertView.findViewById(R.id.tv_offer_hangye);
				holder.type = (TextView) convertView.findViewById(R.id.tv_offer_type);
				holder.metro = (TextView) convertView.findViewById(R.id.tv_offer_ditie);
				holder.district = (TextView) convertView
						.findViewById(R.id.tv_offer_shangquan);
				holder.count = (TextView) convertView.findViewById(R.id.tv_offer_num);
				holder.address = (TextView) convertView.findViewById(R.id.tv_offer_address);
				holder.favorite = (TextView) convertView.findViewById(R.id.da_favorite);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Concatenating with "" turns a null field into the text "null" instead of throwing.
			holder.company.setText("" + offer.companyName);
			holder.industry.setText("" + offer.industry);
			holder.type.setText("" + offer.companyType);
			
			// Since null already became "null", only an empty string falls back to the dash
			// placeholder; district and employee count below follow the same rule.
			if (("" + offer.metro).length() > 0) {
				holder.metro.setText("" + offer.metro);
			} else {
				holder.metro.setText("-  -");
			}
            if (("" + offer.district).length() > 0) {
				holder.district.setText("" + offer.district);
			} else {
				holder.district.setText("-  -");
			}

            if (("" + offer.employeeCount).length() > 0) {
                holder.count.setText("" + offer.employeeCount);
            } else {
                holder.count.setText("-  -");
            }
			holder.address.setText("" + offer.address);

			// The logo loads asynchronously with the shared options, and imageListener fades it in
			// the first time each URI is shown.
			ImageLoader.getInstance().displayImage(offer.logo,
					holder.logo, displayOptions, imageListener);
			holder.favorite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ClickThrottle.isFastClick()) {
						return;
					}
				}
			});
			return convertView;
		}

		/**
		 * Adapter中list是否为空
		 * 
		 * @return 返回的boolean值
		 */
		@Override
		public boolean isEmpty() {
			return this.offers.isEmpty();
		}
	}
	
	/**
	 * 图片加载附带动画显示类
	 */
	public static class DisplayedImageListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so every listener shares it and loader callbacks can touch it;
         * onDestroy clears it so the fade runs again when the page is next opened.
         */
        final static List<String> displayedUris =
                Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
                if (loadedImage != null) {
                        ImageView imageView = (ImageView) view;
                       // Contains is checked before add, so each URI fades in once while it stays
                       // listed; later displays of the same logo appear at once.
                       boolean firstDisplay = !displayedUris.contains(imageUri);
                            if (firstDisplay) {
                              FadeInBitmapDisplayer.animate(imageView, 500);
                                displayedUris.add(imageUri);
                           }
                     }
        }
  }

	/**
	 * 移除最上面的卡片
	 */
	@Override
	public void removeFirstObjectInAdapter() {
		// Called by the swipe view when the top card is flung away; removing index 0 makes the
		// next card the top.
		adapter.removeOffer(0);
	}

	/**
	 * 滑动时按滑动比例显示“忽略”和“感兴趣”的透明度
	 */
	@Override
	public void onScroll(float oX, float properfloat) {
	    // properfloat is the swipe progress, signed by direction; 80 percent of its size becomes
	    // the alpha of one label and the other is zeroed, so -0.5 gives the ignore label 0.4 and
	    // the interest label 0.
	    float pro = (float) (properfloat*0.8);
        View view = swipeView.getSelectedView();
        view.findViewById(R.id.ll_da_ignore).setAlpha(properfloat < 0 ? -pro : 0f);
        view.findViewById(R.id.ll_da_internst).setAlpha(properfloat > 0 ? pro : 0f);
	}

	/**
	 * 卡片即将用完时，按需加载下一页
	 */
	@Override
	public void onAdapterAboutToEmpty(int positon) {
		
		// A new page is requested only for a logged-in user, after the first request has answered,
		// when the stack is empty, the network is up and the last page was not empty.
		if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
			if (!requestPending && adapter.isEmpty()) {
				if(!CjolApplication.isNetworkAvailable(getApplicationContext())) {
					noNetLayout.setVisibility(View.VISIBLE);
					swipeView.setVisibility(View.GONE);
					noLoginLayout.setVisibility(View.GONE);
				} else {
					noNetLayout.setVisibility(View.GONE);
					swipeView.setVisibility(View.VISIBLE);
					noLoginLayout.setVisibility(View.GONE);
					if(hasMore){
						new OfferListTask().execute(new String[0]);
					}
				}
			} 
			noLoginLayout.setVisibility(View.GONE);
			swipeView.setVisibility(View.VISIBLE);
			noNetLayout.setVisibility(View.GONE);
		} else {
			noLoginLayout.setVisibility(View.VISIBLE);
			swipeView.setVisibility(View.GONE);
			noNetLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 点击卡片进入公司详情
	 */
	@Override
	public void onItemClicked(MotionEvent event, View view, Object obj) {
		// obj is the adapter item behind the card; its id goes to CompanyDetailsActivity as the
		// string extra CompanyID.
		CompanyItem offer = (CompanyItem) obj;
        Intent commpanyDeatil = new Intent();
        commpanyDeatil.putExtra("CompanyID", "" + offer.companyId);
        commpanyDeatil.setClass(this, CompanyDetailsActivity.class);
        this.startActivity(commpanyDeatil);
	}

    /**
     * 卡片向左飞走
     */
    @Override
    public void onLeftCardExit(Object obj) {
        // Acts only once the last card is gone: with no network the no-network panel replaces the
        // empty stack. A left exit sends nothing to the server.
        if (adapter.getCount() == 0) {
            if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
                noNetLayout.setVisibility(View.VISIBLE);
                swipeView.setVisibility(View.GONE);
            } else {
                swipeView.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * 卡片向右飞走，关注该公司
	 */
	@Override
	public void onRightCardExit(Object obj) {
		if (adapter.getCount() == 0) {
			if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
				noNetLayout.setVisibility(View.VISIBLE);
				swipeView.setVisibility(View.GONE);
			} else {
				swipeView.setVisibility(View.VISIBLE);
				noNetLayout.setVisibility(View.GONE);
			}
		}
		// The card has already left the adapter, so the last one is followed too.
		if (CjolApplication.isNetworkAvailable(getApplicationContext())) {
            // The company of the card that just left is followed by id in the background; a toast
            // appears only when the follow fails.
            final CompanyItem offer = (CompanyItem) obj;
            String id = "" + offer.companyId;
            if (id.length() > 0)
                new AddFollowTask().execute(new String[]{id});
		}
	}

    // 加关注对应WebApi
    class AddFollowTask extends AsyncTask {

        @Override
        protected String doInBackground(Object[] params) {
            return requestAddFollow((String []) params);
        }

        protected String requestAddFollow(String... args) {

            // Sends the company id with the jobseekerid and UGUID stored in the user prefs; a pref
            // that is absent is sent as an empty string.
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("CompanyId",args[0]);
            paramMap.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
            paramMap.put("token", "YOUR_API_TOKEN");
            paramMap.put("UGUID",
                    CjolApplication.instance.userPrefs.getString("UGUID", ""));
            String jsonData = null;
            jsonData = HttpUtil.request(paramMap, "utf-8",
                    CjolApplication.instance.apiUrl + "myjob/AddFollow");
            return jsonData;
        }

        /**
         * Runs on the UI thread through onPostExecute. An empty body is treated as a network
         * failure and the toast depends on the current connectivity; success shows nothing.
         */
        protected void showResult(String result) {
            super.onPostExecute(result);
            if (result.length() > 0) {
                JSONObject job;
                try {
                    job = new JSONObject(result);
                    boolean succeded = job.getBoolean("succeded");
                    // errmsg is read before succeded is checked, so a body without errmsg goes to
                    // the catch even when it reports success.
                    String errmsg = job.getString("errmsg");
                    if (succeded) {

                        return;
                    } else {
                        ToastUtil.makeText(DaCompanyDaOfferActivity.this.getApplicationContext(),errmsg,
                                Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {

                if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.makeText(DaCompanyDaOfferActivity.this.getApplicationContext(),"网络未连接,请检查您的网络状态！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtil.makeText(DaCompanyDaOfferActivity.this.getApplicationContext(),"当前网络状况不佳,请稍后再试!",
                            Toast.LENGTH_SHORT).show();
                }

            }
        }

        @Override
        protected void onPostExecute(Object result) {

            showResult((String)result);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

    }

    // 获取推荐offer
	class OfferListTask extends AsyncTask {

		@Override
		protected String doInBackground(Object[] params) {
			return requestOffers((String []) params);
		}
		
		protected String requestOffers(String... args) {
	
            // Incremented on the background thread before the request is built, so the page number
            // sent is always one past the last request.
            pageIndex++;
			Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("pageindex", pageIndex + "");
			paramMap.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
			paramMap.put("token", "YOUR_API_TOKEN");
			paramMap.put("UGUID",
					CjolApplication.instance.userPrefs.getString("UGUID", ""));
			String jsonData = null;
			jsonData = HttpUtil.request(paramMap, "utf-8",
					CjolApplication.instance.apiUrl + "Company/GetBigComBigOffer");
			return jsonData;
		}

		protected void showResult(String result) {
			super.onPostExecute(result);
			requestPending = false;

			// An empty body shows the no-network panel in every case, but the toast appears only
			// when connectivity is actually down.
			if (result.length() > 0) {
				JSONObject job;
				try {
					job = new JSONObject(result);
					boolean succeded = job.getBoolean("succeded");
					String errmsg = job.getString("errmsg");
					pageCount = job.optInt("pagecount");
					// optInt yields 0 when errcode is absent, which matches no branch below.
					int errcode = job.optInt("errcode");
					if (succeded) {

                        firstLoad = false;
                        ArrayList<CompanyItem> persons = new ArrayList<CompanyItem>();
						persons.clear();
						
						// build item in there

						JSONObject data = job.getJSONObject("data");
						JSONArray list = data.getJSONArray("list");

						// Each list entry becomes one CompanyItem. CompanyID uses optInt (0 when
						// absent) while the string fields use getString, so a single missing field
						// sends the whole page to the catch below and no card is added.
						for (int i = 0; i < list.length(); i++) {
							CompanyItem companyItem = new CompanyItem();

							JSONObject o = list.getJSONObject(i);

							int CompanyID = o.optInt("CompanyID");
                            String CompanyName = o.getString("CompanyName");
                            String Logo = o.getString("Logo");
                            String CompanyType = o.getString("CompanyType");
							String CompanyIndustry = o.getString("CompanyIndustry");
                            String CN_Metro = o.getString("CN_Metro");
                            String CN_DistrictName = o.getString("CN_DistrictName");
							String EmployeeCount = o.getString("EmployeeCount");
                            String CompanyAddress = o.getString("CompanyAddress");

							companyItem.companyId = CompanyID;
							companyItem.companyName = CompanyName;
							companyItem.logo =  Logo;
                            companyItem.companyType = CompanyType;
							companyItem.industry = CompanyIndustry;
							companyItem.metro = CN_Metro;
							companyItem.district = CN_DistrictName;
							companyItem.employeeCount = EmployeeCount;
							companyItem.address = CompanyAddress;
							persons.add(companyItem);
						}

						// The guide appears after every successful load until the user dismisses
						// it, which stores isGuid as false.
						if (CjolApplication.instance.guidPrefs.getBoolean("isGuid", true)) {
							guideLayout.setVisibility(View.VISIBLE);
						}

						// A successful but empty page marks the end of the recommendations for
						// onResume and onAdapterAboutToEmpty.
						if (persons.size()==0){
							hasMore=false;
						} else {
							hasMore=true;
						}
						noNetLayout.setVisibility(View.GONE);
						swipeView.setVisibility(View.VISIBLE);
						adapter.addOffers(persons);

					} else {

						// The code treats errcode 208 as an expired login, as its toast text says:
						// the no-login panel is shown, and if an id is stored the user is unbound
						// from push and the stored user data is cleared.
						if (errcode == 208) {
							noLoginLayout.setVisibility(View.VISIBLE);
							swipeView.setVisibility(View.GONE);
							noNetLayout.setVisibility(View.GONE);

							// clear token and username
							if (CjolApplication.instance.userPrefs.getString(
									"jobseekerid", "").length() > 0) {
								JPushHelper
										.unbindUser(
												getApplicationContext(),
												CjolApplication.instance.userPrefs
														.getString("jobseekerid",
																""));
								CjolApplication.instance.userEditor.clear();
								// At commit the editor applies clear before any put, so
								// isAgreedPtorocal, read first, survives while every other user
								// value is dropped.
								CjolApplication.instance.userEditor.putBoolean("isAgreedPtorocal", CjolApplication.instance.userPrefs.getBoolean("isAgreedPtorocal",false));
								CjolApplication.instance.userEditor.commit();

								ToastUtil.makeText(DaCompanyDaOfferActivity.this.getApplicationContext(),
										"身份验证已过期，请重新登录！",
										Toast.LENGTH_SHORT).show();

							}
						} else {
							ToastUtil.makeText(DaCompanyDaOfferActivity.this.getApplicationContext(), errmsg,
									Toast.LENGTH_SHORT).show();

						}
					}
				} catch (JSONException e) {
					// A response that fails to parse shows the same no-network panel as an empty
					// response.
					e.printStackTrace();
					noNetLayout.setVisibility(View.VISIBLE);
					swipeView.setVisibility(View.GONE);
				}

			} else {

				if (!CjolApplication.isNetworkAvailable(getApplicationContext())) {
					ToastUtil.makeText(DaCompanyDaOfferActivity.this.getApplicationContext(),
							"当前网络不可用，请检查您的网络！",
							Toast.LENGTH_SHORT).show();
				} 
				
				noNetLayout.setVisibility(View.VISIBLE);
				swipeView.setVisibility(View.GONE);
			}
			// Reached after every branch above, including the parse failure, so the dialog from
			// onPreExecute is dismissed.
			hideLoading();
		
		}

		@Override
		protected void onPostExecute(Object result) {

			showResult((String)result);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}					
	}

	/**
	 * finishActivity and stackActivity keep this activity's entry in the shared
	 * ActivityStackManager; one removes it, the other adds it.
	 */
	@Override
	protected void finishActivity() {
		ActivityStackManager.getInstance().removeActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dgsdoffer);
		StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Clearing the static list lets logos fade in again the next time the page opens.
        DisplayedImageListener.displayedUris.clear();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on the first show and on every return, for example back from LoginActivity, so
		// logging in and coming back loads a page; one is requested only when the stack is empty
		// and the last page was not empty.
		if(!CjolApplication.isNetworkAvailable(getApplicationContext())) {
			noNetLayout.setVisibility(View.VISIBLE);
			swipeView.setVisibility(View.GONE);
			noLoginLayout.setVisibility(View.GONE);
		} else if (CjolApplication.instance.userPrefs.getString("jobseekerid", "").length() > 0) {
			if (adapter.isEmpty()&&hasMore) {
				new OfferListTask().execute(new String[0]);
			} 
			noLoginLayout.setVisibility(View.GONE);
			swipeView.setVisibility(View.VISIBLE);
			noNetLayout.setVisibility(View.GONE);
		} else {
			noLoginLayout.setVisibility(View.VISIBLE);
			swipeView.setVisibility(View.GONE);
			noNetLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(this);
	}
}
