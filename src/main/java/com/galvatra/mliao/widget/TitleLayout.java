/*
 * Builds the bar in code. The constructor creates four child views, lays them out with
 * RelativeLayout rules, and only then applies the XML attributes, so the public setters change
 * views that already exist. The left and right TextViews start with listeners that find the
 * hosting Activity through the context chain and call its methods by reflection through
 * callHandler. Setting a listener through a setter replaces that default, and nothing in the class
 * can restore it. The second right ImageView is anchored to the left of the first right view and
 * slides to the edge when that view is gone.
 */
package com.galvatra.mliao.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvatra.mliao.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The title bar of a screen: a back button on the left (with an optional text, e.g. the unread
 * count), the title in the middle, and on the right a text or icon button plus a second icon
 * button. Set up from the layout (attributes tl_midText, tl_leftText, tl_rightText, tl_rightIcon,
 * tl_right2Icon, tl_showBack) and from code. The right buttons show only when the layout gives
 * them a text or icon, when a right text is set, or when made visible. Until the screen sets its
 * own listeners, back calls the screen's public back(View) (finishing it when it has none) and the
 * right button calls its public rightClick(View) (or the method tl_rightClick names), the way
 * android:onClick names a handler.
 */
public class TitleLayout extends RelativeLayout {
    /**
     * One dark grey shared by the three texts and the drawn back arrow, so they match.
     */
    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private final TextView mLeftView;
    private final TextView mMidView;
    private final TextView mRightView;
    /** The screen's method the right button calls until a listener is set (tl_rightClick). */
    private String mRightHandler = "rightClick";
    private final ImageView mRight2View;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The super constructor has already applied any android:background from the layout or
        // style, so white is only a fallback when none was given.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // The bar is at least 48dp high; every child is MATCH_PARENT in height, so each one fills
        // it.
        setMinimumHeight(dp(48));
        int pad = dp(12);

        mLeftView = new TextView(context);
        // Ids are needed so the right2 view can be positioned LEFT_OF the right view.
        mLeftView.setId(generateViewId());
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setTextColor(TEXT_COLOR);
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setPadding(pad, 0, pad, 0);
        // A 12dp by 20dp chevron with a 2dp stroke; its intrinsic size sets the bounds that
        // setCompoundDrawablesWithIntrinsicBounds gives it.
        Drawable back = new BackArrowDrawable(dp(12), dp(20), dp(2), TEXT_COLOR);
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(back, null, null, null);
        mLeftView.setCompoundDrawablePadding(dp(4));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftView, leftParams);
        mLeftView.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            // If the context chain holds no Activity the click does nothing; otherwise back(View)
            // runs, and the screen finishes only when it lacks that method.
            if (activity != null && !callHandler(activity, "back", v)) {
                activity.finish();
            }
        });

        mRightView = new TextView(context);
        mRightView.setId(generateViewId());
        mRightView.setGravity(Gravity.CENTER);
        mRightView.setTextColor(TEXT_COLOR);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightView.setPadding(pad, 0, pad, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightView, rightParams);
        // mRightHandler is read at click time, so a tl_rightClick value assigned later in this
        // constructor still applies; when the screen has no such method the click does nothing.
        mRightView.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                callHandler(activity, mRightHandler, v);
            }
        });

        mRight2View = new ImageView(context);
        mRight2View.setId(generateViewId());
        mRight2View.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRight2View.setPadding(pad, 0, pad, 0);
        LayoutParams right2Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right2Params.addRule(LEFT_OF, mRightView.getId());
        // When mRightView is GONE the LEFT_OF anchor is ignored and the parent's right edge is
        // used, so the icon moves into the corner.
        right2Params.alignWithParent = true;
        addView(mRight2View, right2Params);

        mMidView = new TextView(context);
        mMidView.setId(generateViewId());
        mMidView.setGravity(Gravity.CENTER);
        mMidView.setTextColor(TEXT_COLOR);
        mMidView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mMidView.setSingleLine(true);
        mMidView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams midParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        midParams.addRule(CENTER_IN_PARENT);
        // The 90dp side margins bound the centered, single-line title; on a 360dp-wide bar with no
        // padding it gets at most 180dp, and a longer title is cut with an ellipsis.
        midParams.leftMargin = dp(90);
        midParams.rightMargin = dp(90);
        addView(mMidView, midParams);

        String midText = null;
        String leftText = null;
        String rightText = null;
        int rightIcon = 0;
        int right2Icon = 0;
        // Defaults for a view built from code without attributes: no texts or icons, and the back
        // button shown.
        boolean showBack = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
            midText = a.getString(R.styleable.TitleLayout_tl_midText);
            leftText = a.getString(R.styleable.TitleLayout_tl_leftText);
            rightText = a.getString(R.styleable.TitleLayout_tl_rightText);
            rightIcon = a.getResourceId(R.styleable.TitleLayout_tl_rightIcon, 0);
            right2Icon = a.getResourceId(R.styleable.TitleLayout_tl_right2Icon, 0);
            showBack = a.getBoolean(R.styleable.TitleLayout_tl_showBack, true);
            // The default "rightClick" stays unless the attribute is present.
            if (a.getString(R.styleable.TitleLayout_tl_rightClick) != null) {
                mRightHandler = a.getString(R.styleable.TitleLayout_tl_rightClick);
            }
            a.recycle();
        }
        mMidView.setText(midText);
        mLeftView.setText(leftText);
        // INVISIBLE hides the back button but keeps its space in the layout.
        mLeftView.setVisibility(showBack ? VISIBLE : INVISIBLE);
        // A right text wins over a right icon, so with both set only the text shows; the icon is
        // drawn as the right compound drawable of the same TextView.
        if (!TextUtils.isEmpty(rightText)) {
            mRightView.setText(rightText);
            mRightView.setVisibility(VISIBLE);
        } else if (rightIcon != 0) {
            mRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightIcon, 0);
            mRightView.setVisibility(VISIBLE);
        } else {
            mRightView.setVisibility(GONE);
        }
        if (right2Icon != 0) {
            mRight2View.setImageResource(right2Icon);
            mRight2View.setVisibility(VISIBLE);
        } else {
            mRight2View.setVisibility(GONE);
        }
    }

    /**
     * Converts dp to pixels for this display and truncates: at density 2.75, 12dp gives 33px and
     * 2dp gives 5px (5.5 truncated).
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrappers such as a ContextThemeWrapper until an Activity is reached; an
        // application context ends the loop and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Calls the activity's public method name(View) with the clicked view; false when it has none.
     */
    private static boolean callHandler(Activity activity, String name, View view) {
        Method method;
        try {
            // getMethod finds only public methods, inherited ones included, and needs the exact
            // parameter type View.
            method = activity.getClass().getMethod(name, View.class);
        } catch (NoSuchMethodException e) {
            // A missing handler is reported as false instead of thrown, which lets the back
            // listener fall back to finish.
            return false;
        }
        try {
            method.invoke(activity, view);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Could not execute method " + name + " of the activity", e);
        } catch (InvocationTargetException e) {
            // The handler's own exception is passed as the cause, so a crash shows where it failed
            // inside the handler.
            throw new IllegalStateException("Could not execute method " + name + " of the activity", e.getCause());
        }
        return true;
    }

    public TextView getMidView() {
        return mMidView;
    }

    public void setMidText(String text) {
        mMidView.setText(text);
    }

    public void setLeftText(String text) {
        mLeftView.setText(text);
    }

    /**
     * Hides the back button, e.g. on a main tab.
     */
    public void setLeftVisibility(int visibility) {
        mLeftView.setVisibility(visibility);
    }

    /**
     * Replaces the default back behaviour for the rest of this view's life.
     */
    public void setLeftClickListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    /**
     * Shows the right button with this text in place of its icon.
     */
    public void setRightText(String text) {
        // The icon is removed first, so text set here replaces a layout icon; null or empty text
        // hides the button, and the icon does not come back.
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mRightView.setText(text);
        mRightView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightClickListener(OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }

    /**
     * Hiding with GONE also lets the second icon slide to the right edge; making it VISIBLE with
     * no text or icon shows an empty area that still takes clicks.
     */
    public void setRightVisibility(int visibility) {
        mRightView.setVisibility(visibility);
    }

    /**
     * The second icon has no default listener, so clicks on it do nothing until one is set here.
     */
    public void setRight2ClickListener(OnClickListener listener) {
        mRight2View.setOnClickListener(listener);
    }

    public void setRight2Visibility(int visibility) {
        mRight2View.setVisibility(visibility);
    }

    /**
     * The back chevron, drawn as a stroke so it needs no image resource.
     */
    private static class BackArrowDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final int mWidth;
        private final int mHeight;

        BackArrowDrawable(int width, int height, int stroke, int color) {
            mWidth = width;
            mHeight = height;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            // Draws from top-right to middle-left to bottom-right, inset by the stroke width so
            // the round caps stay inside the bounds; bounds of 24 by 40 px with a 4px stroke give
            // the points (20,4), (4,20) and (20,36).
            Rect b = getBounds();
            float inset = mPaint.getStrokeWidth();
            // The path is reused between draws, so it is cleared before being rebuilt from the
            // current bounds.
            mPath.reset();
            mPath.moveTo(b.right - inset, b.top + inset);
            mPath.lineTo(b.left + inset, b.exactCenterY());
            mPath.lineTo(b.right - inset, b.bottom - inset);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return mHeight;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because only the stroke is painted and the rest of the
            // bounds stays clear.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
