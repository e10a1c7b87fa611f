/*
 * Loads job-search strategy groups from the server and lists them. Tapping an article's title
 * opens BasicMessageActivity with that article's title and URL. A network check gates each load,
 * both at start-up and from the retry button, and switches between the list and a no-network
 * panel. StrategyLoader parses each group's "Key" and "Module" array into JobSearchStrategy
 * objects, appends them to the shared strategies list and then notifies StrategyAdapter. Article
 * images go through ImageLoader with caching turned off, and ImageFadeInListener fades each URI in
 * only the first time it is displayed.
 */
package com.elbelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbelia.R;
import com.elbelia.app.CjolApplication;
import com.elbelia.bean.JobSearchItem;
import com.elbelia.bean.JobSearchStrategy;
import com.elbelia.net.HttpUtil;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.InterestJobListView;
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
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows strategy groups, each with a title, a position-based icon and a nested grid of articles
 * that open in BasicMessageActivity.
 */
public class JobSearchStrategyActivity extends BaseActivity{

	private LinearLayout backButton;
	private ListView listView;
	private LinearLayout noNetLayout;
	private Button retryButton;
	private List<JobSearchStrategy> strategies;
	
	private DisplayImageOptions displayOptions;
	private StrategyAdapter adapter;
	private Dialog loadingDialog;
	/**
	 * One listener is shared by every grid cell. Its record of shown URIs is static, so it spans
	 * all instances of this screen.
	 */
	private ImageLoadingListener animateFirstListener = new ImageFadeInListener();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_job_search_strategy);
		StatusBarSetting.setStatusBarBackground(this, ContextCompat.getColor(this, R.color.city_tabbar_color));
		// One placeholder covers loading, an empty URI and failure. Images are kept in neither the
		// memory nor the disk cache, and a corner radius of 0 leaves corners square.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.guang_default_pic)
		.showImageForEmptyUri(R.drawable.guang_default_pic)
		.showImageOnFail(R.drawable.guang_default_pic).cacheInMemory(false)
		.cacheOnDisk(false).considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0)).build();
		strategies=new ArrayList<JobSearchStrategy>();
		adapter=new StrategyAdapter();
		initViews();
		listView.setAdapter(adapter);
		// When offline, no request is made. The list is hidden in favour of the no-network panel,
		// and a toast is shown.
		if(CjolApplication.isNetworkAvailable(getApplicationContext())){
			listView.setVisibility(View.VISIBLE);
			noNetLayout.setVisibility(View.GONE);
			StrategyLoader loader=new StrategyLoader();
			loader.execute(new String[0]);
		}else{
			listView.setVisibility(View.GONE);
			noNetLayout.setVisibility(View.VISIBLE);
			ToastUtil.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initViews(){
		listView=(ListView) findViewById(R.id.lv);
		backButton=(LinearLayout) findViewById(R.id.ll_back);
		noNetLayout=(LinearLayout) findViewById(R.id.strategy_no_net);
		retryButton=(Button) findViewById(R.id.btn_strategy_no_net);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		retryButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Repeats the start-up check, so a retry while still offline leaves the panel
				// showing and toasts again.
				if(CjolApplication.isNetworkAvailable(getApplicationContext())){
					listView.setVisibility(View.VISIBLE);
					noNetLayout.setVisibility(View.GONE);
					StrategyLoader loader=new StrategyLoader();
					loader.execute(new String[0]);
				}else{
					listView.setVisibility(View.GONE);
					noNetLayout.setVisibility(View.VISIBLE);
					ToastUtil.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络状态！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	class StrategyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return strategies.size();
		}

		@Override
		public Object getItem(int position) {
			return strategies.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// The holder is built once per inflated row and stored as the view's tag, so recycled
			// rows skip the findViewById lookups.
			final ViewHolder holder;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=getLayoutInflater().inflate(R.layout.activity_job_search_strategy_item, null);
				holder.titleView=(TextView) convertView.findViewById(R.id.tvname);
				holder.iconView=(ImageView) convertView.findViewById(R.id.img);
				holder.itemsGrid=(InterestJobListView) convertView.findViewById(R.id.gl_second_item);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Concatenating with "" turns a null key into the text "null" instead of throwing.
			holder.titleView.setText(""+strategies.get(position).getKey());
			
			// Icons are picked by row position, not by group content: rows 0 to 4 get their own
			// drawable, and later rows have it cleared here.
			switch (position) {
			case 0:
				holder.iconView.setBackgroundResource(R.drawable.icon_gl);
				break;
			case 1:
				holder.iconView.setBackgroundResource(R.drawable.icon_gl1);
				break;
			case 2:
				holder.iconView.setBackgroundResource(R.drawable.icon_gl2);
				break;
			case 3:
				holder.iconView.setBackgroundResource(R.drawable.icon_gl3);
				break;
			case 4:
				holder.iconView.setBackgroundResource(R.drawable.icon_gl4);
				break;
				

			default:
				holder.iconView.setBackgroundResource(0);
				break;
			}
			
			// A new inner adapter is made on every getView call and captures this row's position.
			// It reads strategies live, so a recycled row shows whatever group is now at that
			// position.
			holder.itemsGrid.setAdapter(new BaseAdapter() {
				
				@Override
				public View getView(final int i, View convertView, ViewGroup arg2) {
					// Inner cells reuse convertView but look up their child views each time,
					// without a holder.
					if(convertView==null){
						convertView=getLayoutInflater().inflate(R.layout.gl_second_list_item, null);
					}
					
					ImageView imageView=(ImageView) convertView.findViewById(R.id.img_second);
					// The logo URI is passed to the shared listener, which decides whether this
					// display fades in.
					ImageLoader.getInstance().displayImage(strategies.get(position).getSearchItems().get(i).getLogo(), imageView, displayOptions, animateFirstListener);
					TextView tvTitle=(TextView) convertView.findViewById(R.id.tv_biaoti);
					tvTitle.setText(""+strategies.get(position).getSearchItems().get(i).getTitle());
					LinearLayout titleLayout=(LinearLayout) convertView.findViewById(R.id.ll_biaoti);
					// Only the title layout is clickable, so taps elsewhere in the cell open
					// nothing. The final i and position pick the article.
					titleLayout.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {

							Intent intent=new Intent();
							// The "" prefix sends the text "null" rather than a null extra when
							// the title or URL is missing.
							intent.putExtra("title", ""+strategies.get(position).getSearchItems().get(i).getTitle());
							intent.putExtra("url", ""+strategies.get(position).getSearchItems().get(i).getArticleURL());
							intent.setClass(JobSearchStrategyActivity.this,BasicMessageActivity.class);
							startActivity(intent);
						}
					});
					return convertView;
				}
				
				@Override
				public long getItemId(int arg0) {
					return arg0;
				}
				
				@Override
				public Object getItem(int arg0) {
					return strategies.get(position).getSearchItems().get(arg0);
				}
				
				@Override
				public int getCount() {
					return strategies.get(position).getSearchItems().size();
				}
			});
			return convertView;
		}
		class ViewHolder {
			TextView titleView;
			ImageView iconView;
			InterestJobListView itemsGrid;
		}
	}
	class StrategyLoader extends AsyncTask{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown on every load, including each retry.
			showLoading();
		}
		
		protected String fetchStrategies(String... arg0) {
			
			// No form parameters are sent, so every call asks the endpoint for the same data.
			String strResult = HttpUtil.post(null, "utf-8",
					CjolApplication.apiUrl+ "Strategy/GetStrategyArticleInfo");
			return strResult;
		}

		protected void handleResult(String result) {
			super.onPostExecute(result);
			// An empty result is treated as a network problem and only produces a toast.
			if(result.length()>0){
				try {
					JSONObject object=new JSONObject(result);
					boolean succeded= object.getBoolean("succeded");
					String errmsg=object.getString("errmsg");
					if(succeded){
						JSONArray jsonArray=object.getJSONArray("data");
						for(int i=0;i<jsonArray.length();i++){
							JSONObject obj=jsonArray.getJSONObject(i);
							// getString and getInt throw when a field is missing, which ends
							// parsing at that point. Groups already added stay in strategies, and
							// the catch still notifies the adapter. For example, if the third
							// group lacks "Module", the first two groups are still shown.
							String key=obj.getString("Key");
							List<JobSearchItem> searchItems=new ArrayList<JobSearchItem>();
							JSONArray array=obj.getJSONArray("Module");
							for(int j=0;j<array.length();j++){
								JSONObject o=array.getJSONObject(j);
								int articelID=o.getInt("ArticleID");
								String Title=o.getString("Title");
								String ArticleURL=o.getString("ArticleURL");
								String ImgURL=o.getString("ImgURL");
								searchItems.add(new JobSearchItem(articelID, Title, ArticleURL, ImgURL));
							}
							JobSearchStrategy strategy=new JobSearchStrategy(key, searchItems);
							strategies.add(strategy);
						}
						adapter.notifyDataSetChanged();
					}else{
						ToastUtil.makeText(getApplicationContext(), errmsg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
				}
			}else{
				ToastUtil.makeText(getApplicationContext(), "请检查网络状态...", Toast.LENGTH_SHORT).show();
			}
			// Runs after every outcome, so the dialog closes even when parsing fails.
			hideLoading();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchStrategies((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}
		
	}
	
	private void showLoading(){
		if(loadingDialog==null){
			loadingDialog=LoadingDialog.create(this, "正在加载中...");
			loadingDialog.show();
		}
	}
	
	private void hideLoading(){
		if(loadingDialog!=null){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
	
	@Override
	protected void finishActivity() {
		ActivityStackManager.getInstance().removeActivity(this);
	}

	@Override
	protected void stackActivity() {
		ActivityStackManager.getInstance().addActivity(this);
		
	}
	
	// Fades an image in the first time its URI is displayed
	public static class ImageFadeInListener extends SimpleImageLoadingListener {

		/**
		 * Static, so the record outlives each activity and grows with every new URI. Nothing in
		 * this file removes entries.
		 */
		public static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap means no image arrived, so that URI is not recorded and can still fade
			// in on a later successful load.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The first time a URI is seen, it fades in over 500 ms and is then recorded.
				// Later displays of the same URI appear without animation.
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
		}
	}
}
