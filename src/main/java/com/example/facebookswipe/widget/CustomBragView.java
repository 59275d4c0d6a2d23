/*
 * A RelativeLayout subclass that inflates a layout holding a main image, a notification overlay
 * and a count text. Only the two-argument constructor reads the bragIcon attribute, and every
 * constructor then calls initView to inflate the layout and look up the child views. setCount
 * shows the overlay and the count text, and hideBragView hides them again.
 */
package com.example.facebookswipe.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.facebookswipe.R;

public class CustomBragView extends RelativeLayout {

	private Drawable icon;
	private TextView tvCount;
	private ImageView imgMain;
	private RelativeLayout imgNoty;

	public ImageView getImgMain() {
		return imgMain;
	}

	public CustomBragView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public CustomBragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// icon must be read before initView because findViews copies it into imgMain; other
		// constructors leave it null, so the image starts empty.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.CustomBragView, 0, 0);
		try {
			icon = a.getDrawable(R.styleable.CustomBragView_bragIcon);
		} finally {
			a.recycle();
		}
		initView();
	}

	public CustomBragView(Context context) {
		super(context);
		initView();

	}

	/**
	 * Inflating with attachToRoot true makes the layout's views children of this view. findViews
	 * needs that, since its findViewById calls search only this view's children.
	 */
	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_brag, this,
				true);
		findViews();
	}

	private void findViews() {
		imgMain = findViewById(R.id.imgMain);
		imgNoty = findViewById(R.id.imgNoty);
		tvCount = findViewById(R.id.tvCount);
		imgMain.setImageDrawable(icon);
	}

	/**
	 * This replaces any icon set from the bragIcon attribute.
	 */
	public void setImageMain(int drawableID) {
		imgMain.setImageDrawable(this.getResources().getDrawable(drawableID));
		this.requestLayout();
	}

	/**
	 * INVISIBLE keeps the overlay's and count's layout space reserved, so the view keeps its size
	 * while hidden.
	 */
	public void hideBragView() {
		imgNoty.setVisibility(View.INVISIBLE);
		tvCount.setVisibility(View.INVISIBLE);
	}

	/**
	 * The text is shown as passed, so "5" displays as 5. Calling this after hideBragView makes
	 * both views visible again.
	 */
	public void setCount(String number) {
		imgNoty.setVisibility(View.VISIBLE);
		tvCount.setVisibility(View.VISIBLE);
		tvCount.setText(number);
	}
}
