/*
 * Shows a paged grid of gifts, grouped by category, with a coin balance, a pay button and a link
 * to a gift shop. addData() or addRedPacket() store the gift info and a category map, then rebuild
 * the titles, the tab views and the pages of the first category. The map's iteration order ties
 * tab k to entry k. showGiftByGiftTitle() splits one category into pages of eight grid cells, and
 * setOvalLayout() keeps one page-indicator dot per page in step with the pager. Tapping a grid
 * cell opens a ChooseGiftCountDialog for that gift, the current user id, the mode and videoId.
 */
package com.rentalix.mianju.chat.ui.emoticons;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.rentalix.mianju.R;
import com.rentalix.mianju.chat.adapter.GiftViewPagerAdapter;
import com.rentalix.mianju.chat.adapter.GiftsGridViewAdapter;
import com.rentalix.mianju.chat.entity.GiftsListsInfo;
import com.rentalix.mianju.common.constants.AppConstants;
import com.rentalix.mianju.home.HomeIntentManager;
import com.rentalix.mianju.home.ui.fragment.ChooseGiftCountDialog;
import com.rentalix.mianju.personal.UserIntentManager;
import com.rentalix.mianju.utils.DimenUtil;
import com.rentalix.mianju.utils.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RedPacketLayout extends RelativeLayout {
	/**
	 * Because this is a LinkedHashMap, iteration follows insertion order. Titles and pages are
	 * both built by iterating it, so tab index k and category index k always refer to the same
	 * entry.
	 */
	public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;
	LinearLayout layout_gift_type;
	TextView[] arrayTextView;
	LinearLayout gift_layout;
	LinearLayout ll_money;
	String TAG = SendGiftsViewPager.class.getSimpleName();

	private LayoutInflater mInflater;
	/**
	 * The gift list of the category being shown; grid clicks index into it.
	 */
	private List<GiftsListsInfo.GiftBean> mGiftsDataList = new ArrayList<>();
	/**
	 * Grid cells per pager page; pageCount is derived from it.
	 */
	private int pageSize = 8;
	private int pageCount;
	protected ViewPager viewPager;
	private LinearLayout idotLayout;
	private List<View> mPagerList;
	/**
	 * Index of the dot currently marked selected; onPageSelected resets this dot before marking
	 * the new one.
	 */
	private int curIndex = 0;
	/**
	 * One adapter per page, rebuilt on every category switch with length pageCount.
	 */
	private GiftsGridViewAdapter[] arr = new GiftsGridViewAdapter[0];
	String gift_mode="";
	protected Context mContext;

	GiftsListsInfo giftsListInfo;
	protected TextView tv_money;

	TextView txt_more;
    private Activity mActivity;

	/**
	 * 赠送礼物管理器
	 */
	public ChooseGiftCountDialog mChooseGiftCountDialog;
	private int currPage;
	protected RoundButton btn_pay;

	String[] giftTitle;
	protected View view;
	private String userid;
	/** The short video a gift goes with, if any. */
	public String videoId = "";
	FragmentManager fragmentManager;

	/**
	 * Chains with a null FragmentManager, so this instance has no manager to pass when a gift
	 * dialog is shown.
	 */
	public RedPacketLayout(Context context) {
		this(context, null);
	}

	public RedPacketLayout(Context context,FragmentManager fragmentManager) {
		this(context, null,fragmentManager);
	}
    /**
     * mActivity is assigned only after the chained constructor has finished, which is early enough
     * because it is read only when a grid cell is clicked.
     */
    public RedPacketLayout(Context context,FragmentManager fragmentManager,Activity activity) {
        this(context, null,fragmentManager);
        mActivity = activity;
    }

	/**
	 * Inflates view_send_red_packet into this layout, then runs the same three setup steps that
	 * addData uses. With no data yet, initNewData and selectGiftTypeTextColor do nothing, and
	 * initView only finds the widgets and sets the button listeners.
	 */
	public RedPacketLayout(Context context, AttributeSet attrs,FragmentManager fragmentManager) {
		super(context, attrs);
		this.mContext = context;
		this.fragmentManager = fragmentManager;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = mInflater.inflate(R.layout.view_send_red_packet, this);
		setBackgroundColor(getResources().getColor(R.color.background_gray1));

		initNewData(allGifts);
		initView(getContext(), giftTitle);
		selectGiftTypeTextColor(0);
	}
	/**
	 * giftsListInfo must be assigned before initNewData, whose guard skips all work while it is
	 * null. The whole allgifts map becomes the set of categories.
	 */
	public void addData(GiftsListsInfo giftsListInfo,String userid,String mode){
        this.userid = userid;
		this.giftsListInfo = giftsListInfo;
	    allGifts = giftsListInfo.allgifts;
		gift_mode = mode;

		initNewData(allGifts);
		initView(getContext(), giftTitle);
		selectGiftTypeTextColor(0);
	}
	/**
	 * Same flow as addData, except the categories come from a new map holding only the red-packet
	 * list. That produces exactly one title tab.
	 */
	public void addRedPacket(GiftsListsInfo giftsListInfo,String userid,String mode){
        this.userid = userid;
		this.giftsListInfo = giftsListInfo;
	    LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGiftsList = new LinkedHashMap<>();
	    // One fixed key, so giftTitle becomes a one-element array and showGiftByGiftTitle(0)
	    // always selects redPacketList.
	    allGiftsList.put("红包",giftsListInfo.redPacketList);
	    this.allGifts = allGiftsList;
		gift_mode = mode;

		initNewData(allGifts);
		initView(getContext(), giftTitle);
		selectGiftTypeTextColor(0);
	}

	/**
	 * Finds the pager and dot row, then builds giftTitle from the map keys in iteration order and
	 * shows category 0. Nothing happens unless info and a non-empty map are both set, in which
	 * case giftTitle keeps its previous value.
	 */
	private void initNewData(Map<String, List<GiftsListsInfo.GiftBean>> allGifts) {
// 获取控件
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		idotLayout = (LinearLayout) findViewById(R.id.ll_dot);
		if(giftsListInfo!=null&&allGifts!=null&&allGifts.size()!=0) {
			if(allGifts.size()>0){
				giftTitle = new String[allGifts.size()];
			}

			List<String> titlelist = new ArrayList<>();
			for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
				titlelist.add(entry.getKey());
			}
			// Copies titles by position, so giftTitle[i] names the i-th map entry; initView relies
			// on that order for its tabs.
			for(int i = 0;i < titlelist.size();i ++){
                giftTitle[i] = titlelist.get(i).toString();
            }
			showGiftByGiftTitle(0);
		}
	}

	//通过giftTitle显示数据
	void showGiftByGiftTitle(int type){
		// Rebuilds the pager for category number type. Old page views are removed before a new
		// adapter replaces the old one.
		if(giftsListInfo!=null&&allGifts!=null&&allGifts.size()!=0) {
			int index = -1;
			if (viewPager != null) {
				viewPager.removeAllViews();
			}

			// Walks the entries, counting from zero, until it reaches index type. If type is past
			// the end, mGiftsDataList keeps the previous category's list.
			for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
				index++;
				if(index==type){
					mGiftsDataList = entry.getValue();
					break;
				}
			}
			// Rounds up so a partial last page still gets a grid. For example, 13 gifts give
			// ceil(13 / 8.0) = 2 pages, while 0 gifts give 0 pages and no grids.
			pageCount = (int) Math.ceil(mGiftsDataList.size() * 1.0 / pageSize);
			mPagerList = new ArrayList<>();
			arr = new GiftsGridViewAdapter[pageCount];
			for (int j = 0; j < pageCount; j++) {
				// Inflated with the pager as parent but not attached, so the grid gets layout
				// params while the pager adapter decides when it is added.
				final GridView gridview = (GridView) mInflater.inflate(
						R.layout.item_sendgifts_gridview, viewPager, false);
				// Every page's adapter receives the full category list plus its page number j.
				GiftsGridViewAdapter gridAdapter = new GiftsGridViewAdapter(
						mContext, mGiftsDataList, j);
				gridview.setAdapter(gridAdapter);
				arr[j] = gridAdapter;
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The gift is read from the whole category list at the row id the grid
						// reports, not at the position within the page.
						GiftsListsInfo.GiftBean gift = mGiftsDataList
								.get((int) id);
						// A new dialog is created for each tap and replaces the one held in the
						// public field; videoId is copied into it before it is shown.
						mChooseGiftCountDialog = new ChooseGiftCountDialog(mActivity,mContext,gift,userid,gift_mode,7);
						mChooseGiftCountDialog.videoId = videoId;
						mChooseGiftCountDialog.show(fragmentManager);
					}
				});
				mPagerList.add(gridview);

			}

// 设置viewpager的适配器
			viewPager.setAdapter(new GiftViewPagerAdapter(mPagerList, mContext));
			// Sets the pager's drag threshold to 15 pixels before the dots are built.
			setViewPageLimitDistance(viewPager, 15);

			// Resets to page 0 to match the pager's fresh adapter, so the first onPageSelected
			// clears the right dot.
			curIndex = 0;
			setOvalLayout();
		}
	}

	//选中礼物分类颜色
	void selectGiftTypeTextColor(int index){
		// Colours tab index gold and every other tab grey (122, 122, 122), and always greys the
		// more link. It does nothing before initView has built the tabs.
		if(arrayTextView!=null&&arrayTextView.length!=0) {
			for (int i = 0; i < arrayTextView.length; i++) {
				if (i == index) {
					arrayTextView[i].setTextColor(getResources().getColor(R.color.gold));
				} else {
					arrayTextView[i].setTextColor(Color.rgb(122, 122, 122));
				}
			}
			txt_more.setTextColor(Color.rgb(122, 122, 122));
		}
	}

	/**
	 * The reverse of selectGiftTypeTextColor: every tab turns grey and only the more link turns
	 * gold. It is called just before the gift shop is opened.
	 */
	void selectMoreTextColor(){
		if(arrayTextView!=null&&arrayTextView.length!=0) {
			for (int i = 0; i < arrayTextView.length; i++) {
				arrayTextView[i].setTextColor(Color.rgb(122, 122, 122));
			}
			txt_more.setTextColor(getResources().getColor(R.color.gold));
		}
	}

	/**
	 * Looks up the header widgets and sets the more and pay listeners, then fills the coin text
	 * and builds one TextView tab per title. Each later call replaces both listeners and rebuilds
	 * the tabs from scratch.
	 */
	protected void initView(final Context context, String[] giftTitle) {
		layout_gift_type = (LinearLayout) findViewById(R.id.layout_gift_type);
		// The tab container is hidden here on every call, even though the tabs are still built and
		// added to it below.
		layout_gift_type.setVisibility(GONE);
		btn_pay = (RoundButton) findViewById(R.id.btn_pay);
        tv_money = (TextView) findViewById(R.id.tv_money);
		gift_layout = (LinearLayout) findViewById(R.id.gift_layout);
		txt_more = (TextView) findViewById(R.id.tv_more);
        txt_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				selectMoreTextColor();
                HomeIntentManager.navtoGiftShopActivity(context,AppConstants.GIFTMODE_TYPE_STORE,AppConstants.IMMODE_TYPE_GIFT_SHOP,userid,"","","");
            }
        });

		btn_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserIntentManager.navToPayMoneyActivityH5(mContext);
			}
		});
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getWidth();
		if(layout_gift_type!=null) {
			layout_gift_type.removeAllViews();
		}
		// The balance is shown as the coins label, a colon and the money value, for example
		// "<coins>:120"; a null money value shows the unknown string instead.
		if(!(giftsListInfo==null)) {
			if (giftsListInfo.money != null) {
				tv_money.setText(getResources().getString(R.string.coins)+":"+giftsListInfo.money);
			} else {
				tv_money.setText(getResources().getString(R.string.coins)+":" + getResources().getString(R.string.unknown));
			}
		}

		if(giftTitle!=null) {
			int title_size = giftTitle.length;
			if(title_size>0){
				arrayTextView = new TextView[title_size];
			}else{
				// An empty title array leaves the tab container empty and arrayTextView unchanged,
				// so no tab listeners are installed.
				return;
			}

			int all_gift_width = 0;
			for (int i = 0; i < arrayTextView.length; i++) {
				arrayTextView[i] = new TextView(context);
				arrayTextView[i].setText(giftTitle[i]);
				// The tab is added before getLayoutParams is read, because adding it to a
				// LinearLayout is what gives it the LinearLayout.LayoutParams that the cast below
				// expects.
				layout_gift_type.addView(arrayTextView[i]);
				LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) arrayTextView[i].getLayoutParams();
				// measure(0, 0) passes an unspecified size on both axes, so the measured width is
				// the text's natural width.
				arrayTextView[i].measure(0, 0);
				int text_heifht = arrayTextView[i].getMeasuredHeight();
				int a = DimenUtil.dp2px(context, 35);
				int b = (a - text_heifht) / 2;
				// The 40 is in raw pixels, not dp, and it is also added to the running width for
				// each tab.
				lp2.rightMargin = 40;
				all_gift_width = all_gift_width + arrayTextView[i].getMeasuredWidth() + 40;
				arrayTextView[i].setLayoutParams(lp2);
			}

			//设置礼物分类监听
			for (int k = 0; k <= arrayTextView.length - 1; k++) {
				// The tag stores the tab's index; the shared listener reads it back to choose both
				// the category and the highlight.
				arrayTextView[k].setTag(k);
				arrayTextView[k].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						int i = (int) v.getTag();
						Log.i(TAG, "onclick = " + i);
						showGiftByGiftTitle(i);
						selectGiftTypeTextColor(i);
					}
				});
			}
		}
	}

	/**
	 * 设置页码
	 */
	public void setOvalLayout() {

		// Rebuilds one dot per page and marks the first one selected. Setting the listener
		// replaces any earlier one, so only the latest pager content drives the dots.
		idotLayout.removeAllViews();
		for (int i = 0; i < pageCount; i++) {
			idotLayout.addView(mInflater.inflate(R.layout.gift_dot, null));
		}
		// Guards the zero-page case, where a category has no gifts and there is no first dot to
		// mark.
		if(idotLayout.getChildCount()!=0) {
			idotLayout.getChildAt(0).findViewById(R.id.v_dot)
					.setBackgroundResource(R.drawable.dot_selected);
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Unmarks the dot at curIndex, marks the one at position, then stores position;
				// this assumes the dot count equals the pager's page count.
				idotLayout.getChildAt(curIndex).findViewById(R.id.v_dot)
						.setBackgroundResource(R.drawable.dot_normal);
				idotLayout.getChildAt(position).findViewById(R.id.v_dot)
						.setBackgroundResource(R.drawable.dot_selected);
				curIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});


	}

	/**
	 * Uses reflection to overwrite ViewPager's private mTouchSlop field with limitSlide pixels.
	 * Any failure, such as a missing field, is printed and ignored, so the pager keeps its default
	 * threshold.
	 */
	void setViewPageLimitDistance(ViewPager viewPager,int limitSlide){
		try {
			Field mField = ViewPager.class.getDeclaredField("mTouchSlop");
			mField.setAccessible(true);
			mField.setInt(viewPager, limitSlide);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates only the balance text. It does nothing if initView has not found tv_money, and it
	 * shows the unknown string when StringUtil.isEmpty reports the value as empty.
	 */
	public void setMoneyData(String moneyData) {
		if(tv_money!=null) {
			if (!StringUtil.isEmpty(moneyData)) {
				tv_money.setText(getResources().getString(R.string.coins)+":"+moneyData);
			} else {
				tv_money.setText(getResources().getString(R.string.coins)+":" + getResources().getString(R.string.unknown));
			}
		}
	}
}
