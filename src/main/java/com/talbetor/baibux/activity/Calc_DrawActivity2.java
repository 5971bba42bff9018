/*
 * Shows a title bar with a back button and a WebView that loads addresses taken from the starting
 * intent's draw_url, push_url and advert_url extras. onCreate fixes the window style, registers
 * the activity with ExitActivity, then builds the views, loads the pages and wires the back
 * button, in that order. When push_url is given, the title bar shows the intent's title extra
 * instead of the fixed text. LoadUrl configures the WebView and attaches the inner clients; the
 * chrome client takes a page's custom view full screen in landscape until the page hides it.
 */
package com.talbetor.baibux.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;

public class Calc_DrawActivity2 extends Activity implements OnClickListener{
	
	private boolean isfullscreen=false;
	
	private WebView webview;
	
	private String before="http://";
	
	private TextView mTvTitle;
	
	private Button mBtnBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		  // Has to precede setContentView, since a window feature cannot be requested after
		  // content is added.
		  requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calc__draw2);

		ExitActivity.getInstance().addActivity(this);
		
		// initView runs first because initWebView may overwrite mTvTitle's text and initEvent
		// needs mBtnBack, both of which initView looks up.
		initView();
		
		initWebView();
		
		initEvent();
	}
	
	private void initView() {
		
		mBtnBack = (Button) findViewById(R.id.title_back);
		
		mTvTitle = (TextView) findViewById(R.id.titlebar_title);
		
		mTvTitle.setText("演示");
		
	}

	private void initEvent() {
		
		mBtnBack.setOnClickListener(this);
		
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		
		// Each extra is handled on its own, in the order draw_url, push_url, advert_url. Any that
		// is non-null and non-empty is passed to LoadUrl, so several present extras produce
		// several load requests, the last from advert_url.
		String draw_url = null;

		webview = (WebView) findViewById(R.id.calc_draw_webview);
		
		webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
		
        String push_url = null;
        
        String advert_url = null;

		
		// With no intent, every address stays null and no page is requested.
		if (getIntent() != null) {
			draw_url = getIntent().getStringExtra("draw_url");
			push_url = getIntent().getStringExtra("push_url");
			advert_url = getIntent().getStringExtra("advert_url");
		}

		// Null and the empty string both mean no address: only a log line is printed.
		if (draw_url == null) {
			System.out.println("判断这里draw_url 没url");
		} else if ("".equals(draw_url)) {
			System.out.println("判断这里draw_url 没url");
		} else {
			System.out.println("draw_url - >" + draw_url);
			LoadUrl(draw_url);
		}

		
		if (push_url == null) {
			System.out.println("判断这里push_url 没url");
		} else if ("".equals(push_url)) {
			System.out.println("判断这里push_url 没url");
		} else {
			System.out.println("push_url - >" + push_url);
			
			// getExtras cannot be null here, since push_url was just read from those extras. The
			// title extra replaces the fixed "演示" title only on this push_url path.
			String title=getIntent().getExtras().getString("title");
			
			mTvTitle.setText(title);
			
			LoadUrl(push_url);
		}
		
		if (advert_url == null) {
			System.out.println("判断这里advert_url 没url");
		} else if ("".equals(advert_url)) {
			System.out.println("判断这里advert_url 没url");
		} else {
			System.out.println("advert_url - >" + advert_url);
			LoadUrl(advert_url);
		}

	}

	
	@SuppressLint("SetJavaScriptEnabled")
	public void LoadUrl(String url) {
		
		// Every call re-applies these settings and installs new client instances, so LoadUrl can
		// safely be called once per extra.
		webview.getSettings().setJavaScriptEnabled(true);
		
		webview.getSettings().setUseWideViewPort(true);
		
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		webview.getSettings().setDomStorageEnabled(true);

		// This software layer does not last, because the unconditional hardware setLayerType below
		// replaces it before the page loads.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 禁用硬件加速
		}
		
		// A WebViewClient keeps link navigation inside this WebView instead of passing the address
		// to another app.
		webview.setWebViewClient(new MyWebViewClient());
		webview.setWebChromeClient(new MyWebChromeClient());// 全屏播放

		webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);// 采用硬件加速
		
		webview.getSettings().setLoadWithOverviewMode(true);

		
		webview.loadUrl(url);
		
	}

	@Override
	public void onClick(View v) {

		
		// Only the back button's id is handled, and it finishes the activity; other ids do
		// nothing.
		switch (v.getId()) {

		case R.id.title_back:
			// 返回
			finish();
			break;

		default:
			break;

		}

	}

	/**
	 * Handles a page's request to show a custom view: hides the WebView, shows the view over the
	 * window, switches to landscape and sets the window full screen, until the page hides it.
	 */
	private class MyWebChromeClient extends WebChromeClient {

		/**
		 * Kept so onHideCustomView removes exactly the view that onShowCustomView added to the
		 * decor view.
		 */
		private View customView;

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			System.out.println("2222222222222222222222222222222222222222222222222222");
			
			// Hiding the WebView leaves the custom view as the only visible content until
			// onHideCustomView shows it again.
			webview.setVisibility(View.GONE);
			customView = view;
			((ViewGroup) getWindow().getDecorView()).addView(view);
			Calc_DrawActivity2.this.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setFullScreen();
		}

		@Override
		public void onHideCustomView() {
			((ViewGroup) getWindow().getDecorView()).removeView(customView);
			customView = null;
			webview.setVisibility(View.VISIBLE);
			// Releases the forced landscape orientation and clears the full-screen flag set when
			// the custom view was shown.
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			isfullscreen = false;
		}

		
		
		private void setFullScreen() {
			// With FLAG_FULLSCREEN as both value and mask, only that one window flag is turned on.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			isfullscreen=true;
		}
		
	}
	
	
	/**
	 * Adds no behaviour of its own: onPageFinished just defers to WebViewClient.
	 */
	class MyWebViewClient extends WebViewClient {
		
		
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}
	
	

}
