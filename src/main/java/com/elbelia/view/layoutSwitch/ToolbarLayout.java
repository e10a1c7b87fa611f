/*
 * Wraps an activity's content view under a custom toolbar and installs the result as the
 * activity's whole content view. ToolbarLayoutBuilder gathers the options and the constructor
 * copies them. It then builds a vertical LinearLayout with a new Toolbar on top and the content
 * below, applies the options that are marked as set, and finally calls setContentView. The newest
 * Toolbar is kept in a static field that getToolbar returns. It therefore refers to whichever
 * ToolbarLayout was built most recently, in any activity.
 */
package com.elbelia.view.layoutSwitch;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbelia.R;

public class ToolbarLayout {
    /**
     * Overwritten by every constructor call and shared by all instances.
     */
    private static Toolbar toolbar;

    private Activity activity;
    private View content;
    /**
     * Copied from the builder. For the resource ids and leftTextColor, -1 means unset; the other
     * colour options depend on the builder's Set flags.
     */
    private int toolBarBackground;
    private CharSequence title;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    private int leftBackgroundRes;
    private int rightBackgroundRes;
    private String leftText;
    private String rightText;
    private int leftTextColor;
    private int rightTextColor;
    private int titleColor;
    private int backgroundColor;
    private boolean fitsSystemWindows;

    private LinearLayout root;

    /**
     * The toolbar is configured and both children are added before activity.setContentView, which
     * is the last step and replaces whatever the activity was showing.
     */
    public ToolbarLayout(ToolbarLayoutBuilder builder) {
        this.activity = builder.activity;
        this.content = builder.content;
        this.toolBarBackground = builder.toolBarBackground;
        this.title = builder.title;
        this.leftClickListener = builder.leftClickListener;
        this.rightClickListener = builder.rightClickListener;
        this.leftBackgroundRes = builder.leftBackgroundRes;
        this.rightBackgroundRes = builder.rightBackgroundRes;
        this.leftText = builder.leftText;
        this.rightText = builder.rightText;
        this.leftTextColor = builder.leftTextColor;
        this.rightTextColor = builder.rightTextColor;
        this.titleColor = builder.titleColor;
        this.backgroundColor = builder.backgroundColor;
        this.fitsSystemWindows = builder.fitsSystemWindows;

        root = new LinearLayout(activity);
        /*
         * 设置根布局为垂直布局
         */
        root.setOrientation(LinearLayout.VERTICAL);
        /*
         * 设置根布局的宽高
         */
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        /*
         * 创建工具栏
         */
        toolbar = new Toolbar(activity);
        /*
         * 设置工具栏背景
         */
        if (builder.toolBarBackgroundSet) {
            // The flag decides this, not the -1 default, because -1 is itself a valid ARGB colour
            // int.
            toolbar.setToolBarViewBackground(toolBarBackground);
        }
        /*
         * 设置工具栏标题
         */
        toolbar.setToolBarTitleText(title);
        /*
         * 工具栏左侧点击事件
         */
        if (null != leftClickListener) {
            // Skipped when null, so no listener is installed on that side.
            toolbar.setLeftOnClickListener(leftClickListener);
        }
        /*
         * 工具栏右侧点击事件
         */
        if (null != rightClickListener) {
            toolbar.setRightOnClickListener(rightClickListener);
        }
        /*
         * 设置左侧背景图片
         */
        if (-1 != leftBackgroundRes) {
            // -1 means no icon was requested; any other value is passed on as a drawable resource
            // id and also makes the icon visible.
            toolbar.setLeftViewBackgroundResource(leftBackgroundRes);
        }
        /*
         * 设置右侧背景图片
         */
        if (-1 != rightBackgroundRes) {
            toolbar.setRightViewBackgroundResource(rightBackgroundRes);
        }
        /*
         * 设置工具栏标题颜色
         */
        if (builder.titleColorSet) {
            // Applied only when setTitleColor was called; otherwise the title keeps the colour the
            // inflated layout gave it.
            toolbar.setToolBarTitleTextColor(titleColor);
        }

        toolbar.setLeftText(leftText);
        toolbar.setRightText(rightText);

        if (-1 != leftTextColor) {
            toolbar.setLeftTextColor(leftTextColor);
        }
        // The right text colour uses a Set flag, so any int, including -1, can be applied.
        if (builder.rightTextColorSet) {
            toolbar.setRightTextColor(rightTextColor);
        }

        /*
         * 设置内容块的宽高
         */
        ViewGroup.LayoutParams toolbarParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        /*
          添加标题栏和内容块
         */
        root.addView(toolbar);
        // Placed after the toolbar with MATCH_PARENT height in a vertical LinearLayout, the
        // content takes the height left below the toolbar. It must be non-null and must not
        // already have a parent, or addView throws.
        root.addView(content, toolbarParams);
        /*
         * 设置状态栏
         */
        if(fitsSystemWindows){
            // Only true is applied; false leaves the root's default unchanged.
            root.setFitsSystemWindows(true);
        }
        /*
         * 设置布局背景颜色
         */
        if (builder.backgroundColorSet) {
            // Colours the root behind both children, so it shows only where they draw no
            // background of their own.
            root.setBackgroundColor(backgroundColor);
        }
        /*
         * 为activity绑定layout
         */
        activity.setContentView(root);
    }

    /**
     * 获取当前attach的toolbar的对象
     *
     * @return toolbar的对象
     */
    public static Toolbar getToolbar() {
        // Returns null until the first ToolbarLayout is constructed; after that it returns the
        // newest one's toolbar, which need not belong to the current activity.
        return toolbar;
    }

    /**
     * 构造器
     *
     * @param activity 当前activity
     * @return toolbar构造器
     */
    public static ToolbarLayoutBuilder builder(Activity activity) {
        return new ToolbarLayoutBuilder(activity);
    }

    /**
     * 自定义工具栏布局
     */
    public class Toolbar extends RelativeLayout {
        /**
         * Root of the inflated layout; setToolBarViewBackground colours this view rather than the
         * outer RelativeLayout.
         */
        private RelativeLayout root;
        private TextView titleView;

        private LinearLayout leftContainer;
        private ImageView leftIcon;
        private TextView leftTextView;

        private LinearLayout rightContainer;
        private ImageView rightIcon;
        private TextView rightTextView;

        /**
         * An inner, non-static class, so creating one needs an enclosing ToolbarLayout. It
         * inflates activity_base_toolbar directly into itself, so the views found below are its
         * own descendants.
         */
        public Toolbar(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.activity_base_toolbar, this);
            root = (RelativeLayout) findViewById(R.id.ac_base_toolbar);
            titleView = (TextView) findViewById(R.id.tv_ac_base_toolbar_title);

            leftContainer = (LinearLayout) findViewById(R.id.ll_ac_base_toolbar_left);
            rightContainer = (LinearLayout) findViewById(R.id.ll_ac_base_toolbar_right);

            leftIcon = (ImageView) findViewById(R.id.iv_ac_base_toolbar_left);
            rightIcon = (ImageView) findViewById(R.id.iv_ac_base_toolbar_right);

            leftTextView = (TextView) findViewById(R.id.tv_ac_base_toolbar_left);
            rightTextView = (TextView) findViewById(R.id.tv_ac_base_toolbar_right);
        }

        /**
         * Hides or shows the left container, icon and text together; GONE also frees its space.
         */
        public void setLeftLayoutGone(boolean isGone) {
            if (isGone) {
                leftContainer.setVisibility(GONE);
            } else {
                leftContainer.setVisibility(VISIBLE);
            }
        }

        public void setLeftOnClickListener(OnClickListener listener) {
            leftContainer.setOnClickListener(listener);
        }

        public void setLeftText(String s) {
            leftTextView.setText(s);
        }

        /**
         * Takes a packed ARGB colour, because TextView.setTextColor(int) does no resource lookup;
         * a resource id passed here is read as a colour value.
         */
        public void setLeftTextColor(int colorId) {
            leftTextView.setTextColor(colorId);
        }

        /**
         * Forces the icon visible before setting its background, so a call to this always leaves
         * the icon shown.
         */
        public void setLeftViewBackgroundResource(int resId) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setBackgroundResource(resId);
        }

        public void setRightLayoutGone(boolean isGone) {
            if (isGone) {
                rightContainer.setVisibility(GONE);
            } else {
                rightContainer.setVisibility(VISIBLE);
            }
        }

        public void setRightOnClickListener(OnClickListener listener) {
            rightContainer.setOnClickListener(listener);
        }

        public void setRightText(String s) {
            rightTextView.setText(s);
        }

        /**
         * Packed colour value, as in setLeftTextColor.
         */
        public void setRightTextColor(int colorId) {
            rightTextView.setTextColor(colorId);
        }

        public void setRightViewBackgroundResource(int resId) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setBackgroundResource(resId);
        }

        public void setToolBarTitleText(CharSequence title) {
            titleView.setText(title);
        }

        public void setToolBarTitleTextColor(int color) {
            titleView.setTextColor(color);
        }

        /**
         * Called with the builder's toolBarBackground only when toolBarBackgroundSet is true.
         */
        public void setToolBarViewBackground(int color) {
            root.setBackgroundColor(color);
        }
    }

    /**
     * 构造器
     */
    public static final class ToolbarLayoutBuilder {
        /**
         * Defaults: -1 marks an int as unset, and texts start as empty strings. The Set flags
         * below record which colour setters were called, since -1 is also a real colour.
         */
        private Activity activity;
        private View content;
        private int toolBarBackground = -1;
        private CharSequence title = "";
        private View.OnClickListener leftClickListener;
        private View.OnClickListener rightClickListener;

        private int leftBackgroundRes = -1;
        private int rightBackgroundRes = -1;
        private String leftText = "";
        private String rightText = "";
        private int leftTextColor = -1;
        private int rightTextColor = -1;
        private int titleColor = -1;
        private int backgroundColor = -1;
        /**
         * Left false, the constructor does not touch fitsSystemWindows.
         */
        private boolean fitsSystemWindows;
        private boolean toolBarBackgroundSet;
        private boolean titleColorSet;
        private boolean backgroundColorSet;
        private boolean rightTextColorSet;

        public ToolbarLayoutBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Required: the constructor adds this view to the new root, so it must be non-null and
         * have no parent.
         */
        public ToolbarLayoutBuilder setContent(View content) {
            this.content = content;
            return this;
        }

        /**
         * Also sets backgroundColorSet, so any colour, including -1, is applied to the root.
         */
        public ToolbarLayoutBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            this.backgroundColorSet = true;
            return this;
        }

        public ToolbarLayoutBuilder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            this.titleColorSet = true;
            return this;
        }

        public ToolbarLayoutBuilder setRightTextColor(int rightTextColor) {
            this.rightTextColor = rightTextColor;
            this.rightTextColorSet = true;
            return this;
        }

        /**
         * Drawable resource id; the default -1 leaves the left icon untouched.
         */
        public ToolbarLayoutBuilder setLeftBackgroundRes(int leftBackgroundRes) {
            this.leftBackgroundRes = leftBackgroundRes;
            return this;
        }

        public ToolbarLayoutBuilder setRightBackgroundRes(int rightBackgroundRes) {
            this.rightBackgroundRes = rightBackgroundRes;
            return this;
        }

        public ToolbarLayoutBuilder setToolBarBackground(int toolBarBackground) {
            this.toolBarBackground = toolBarBackground;
            this.toolBarBackgroundSet = true;
            return this;
        }

        /**
         * Defaults to the empty string, so the title view is always set and is blank when no title
         * is given.
         */
        public ToolbarLayoutBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ToolbarLayoutBuilder setLeftClickListener(View.OnClickListener leftClickListener) {
            this.leftClickListener = leftClickListener;
            return this;
        }

        public ToolbarLayoutBuilder setRightClickListener(View.OnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
            return this;
        }

        public ToolbarLayoutBuilder setFitsSystemWindows(boolean fitsSystemWindows) {
            this.fitsSystemWindows = fitsSystemWindows;
            return this;
        }

        /**
         * Each call constructs a new ToolbarLayout, which replaces the activity's content view and
         * the static toolbar.
         */
        public ToolbarLayout build() {
            return new ToolbarLayout(this);
        }
    }
}
