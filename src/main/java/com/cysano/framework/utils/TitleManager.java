/*
 * Configures a shared title bar: each public method first rebinds every static widget field from
 * the given view, then sets the visibility of all five title widgets and fills in the centre title
 * plus whichever image or right-hand text that variant shows. Because the fields are static, they
 * point at the widgets of the last view passed in, and the getters return those. The left TextView
 * is hidden by every public variant, so only an image can appear on the left.
 */
package com.cysano.framework.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zngkdt.R;

/**
 * 控制使用的是哪个Title
 * 
 * 
 */
public class TitleManager {
	/**
	 * Also given a fixed red background each time initAllwidget finds it in the view.
	 */
	private static LinearLayout all_title_lin; // ---------All_title LinearLayout
	private static TextView left; // ----------------------左边的的文字View
	private static TextView center; // ----------------------中间的的文字View
	private static TextView right; // ---------------------右边的文字View
	private static ImageView right_image;
	private static ImageView left_image;
	
	
	/**
	 * 只显示左边的图片和中间的标题
	 * 
	 */
	public static void setTitleHintLeftTextAndRight(View view, String centertext, int centertextcolor, int leftpic) {
		// Shows the left image and the centre title only; the left text, right text and right
		// image are hidden.
		initAllwidget(view);
		left.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		left_image.setVisibility(View.VISIBLE);
		right_image.setVisibility(View.GONE);
		center.setVisibility(View.VISIBLE);
		
		left_image.setImageResource(leftpic);
		center.setText(centertext);
		center.setTextColor(centertextcolor);
	}

	/**
	 * 显示左边的图片，右边的文字，和中间的标题
	 */
	public static void setTitleHintLeftTextAndRightImage(View view, String centertext, int centertextcolor, int leftpic, String rightText,int righttextcolor) {
		// Shows the left image, the centre title and the right-hand text; both colour arguments
		// are colour ints passed to setTextColor, not resource ids.
		initAllwidget(view);
		left.setVisibility(View.GONE);
		right.setVisibility(View.VISIBLE);
		left_image.setVisibility(View.VISIBLE);
		right_image.setVisibility(View.GONE);
		center.setVisibility(View.VISIBLE);
		
		left_image.setImageResource(leftpic);
		center.setText(centertext);
		center.setTextColor(centertextcolor);
		right.setText(rightText);
		right.setTextColor(righttextcolor);
	}

	/**
	 * 只显示右边的文字，和中间的标题
	 */
	public static void setTitleHintLeftAndRightImage(View view, String centertext, int centertextcolor, String rightText,int righttextcolor) {
		// Shows only the centre title and the right-hand text, with no image on either side.
		initAllwidget(view);
		left.setVisibility(View.GONE);
		right.setVisibility(View.VISIBLE);
		left_image.setVisibility(View.GONE);
		right_image.setVisibility(View.GONE);
		center.setVisibility(View.VISIBLE);
		
		center.setText(centertext);
		center.setTextColor(centertextcolor);
		right.setText(rightText);
		right.setTextColor(righttextcolor);
	}

	/**
	 * 显示左边的图片，右边的图片，和中间的标题
	 */
	public static void setTitleHintLeftTextAndRightText(View view, String centertext, int centertextcolor, int leftpic, int rightimage) {
		// Shows images on both sides of the centre title; both image arguments are drawable
		// resource ids passed to setImageResource.
		initAllwidget(view);
		left.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		left_image.setVisibility(View.VISIBLE);
		right_image.setVisibility(View.VISIBLE);
		center.setVisibility(View.VISIBLE);
		
		left_image.setImageResource(leftpic);
		right_image.setImageResource(rightimage);
		center.setText(centertext);
		center.setTextColor(centertextcolor);
	}

	/**
	 * 只显示中间的标题
	 */
	public static void setTitleHintLeftAndRight(View view, String centertext, int centertextcolor) {
		// Shows only the centre title; every other title widget is set to GONE.
		initAllwidget(view);
		left.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		left_image.setVisibility(View.GONE);
		right_image.setVisibility(View.GONE);
		center.setVisibility(View.VISIBLE);
		
		center.setText(centertext);
		center.setTextColor(centertextcolor);
	}

	/**
	 * Looks up all six widgets by id in the given view; findViewById returns null for any id the
	 * view lacks, and the public methods then throw NullPointerException at the first such widget,
	 * whereas the background step is skipped when all_title_lin is absent.
	 */
	private static void initAllwidget(View view) {
		left = (TextView) view.findViewById(R.id.left_text);
		center = (TextView) view.findViewById(R.id.center_text);
		right = (TextView) view.findViewById(R.id.right_text);
		left_image = (ImageView) view.findViewById(R.id.left_image);
		right_image = (ImageView) view.findViewById(R.id.right_image);
		all_title_lin = (LinearLayout) view.findViewById(R.id.all_title_lin);
		if(all_title_lin!=null){
			all_title_lin.setBackgroundColor(Color.parseColor("#cb1616"));
		}
	}

	public static LinearLayout getAll_title_lin() {
		return all_title_lin;
	}

	/**
	 * A widget stored through these setters is replaced on the next public call, because
	 * initAllwidget overwrites all six fields.
	 */
	public static void setAll_title_lin(LinearLayout all_title_lin) {
		TitleManager.all_title_lin = all_title_lin;
	}

	public static TextView getLeft() {
		return left;
	}

	public static void setLeft(TextView left) {
		TitleManager.left = left;
	}

	public static TextView getCenter() {
		return center;
	}

	public static void setCenter(TextView center) {
		TitleManager.center = center;
	}

	public static TextView getRight() {
		return right;
	}

	public static void setRight(TextView right) {
		TitleManager.right = right;
	}

	public static ImageView getLeft_image() {
		return left_image;
	}

	public static void setLeft_image(ImageView left_image) {
		TitleManager.left_image = left_image;
	}

	public static ImageView getRight_image() {
		return right_image;
	}

	public static void setRight_image(ImageView right_image) {
		TitleManager.right_image = right_image;
	}
	
	
}
