/*
 * Hosts a chat message bubble: one content text view (an AutoIncTextView inflated from a layout)
 * and one time/state TextView, placed with custom measure and layout logic. The constructor builds
 * both children and applies the XML attributes. onMeasure then decides, from the widths of the
 * content and the time, whether the time sits on the same line as the content, overlaps the
 * content's bounds or stacks below it. onLayout pins the content to the top-left and the time to
 * the bottom-right inside the padding. The public setters forward straight to the two children.
 */
package com.galvatra.mliao.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvatra.mliao.R;

public class MessageStateView extends ViewGroup {
    private AutoIncTextView mContentView;
    private TextView mTimeView;
    /**
     * Upper bound on the measured width, used only when the width spec is not EXACTLY; it stays
     * unbounded unless msgContentMaxWidth is set.
     */
    private int mMaxWidth = Integer.MAX_VALUE;
    /**
     * Lower bound on the measured height, applied only when the height spec is not EXACTLY.
     */
    private int mMinHeight = 0;

    public MessageStateView(Context context) {
        this(context, null);
    }

    public MessageStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTimeView = new TextView(context);
        mTimeView.setGravity(Gravity.CENTER_VERTICAL);
        // The layout's root must be an AutoIncTextView or this cast throws. Inflating with a null
        // parent drops the root's own layout params, so the addView call below supplies
        // WRAP_CONTENT for both dimensions.
        mContentView = (AutoIncTextView) LayoutInflater.from(context).inflate(R.layout.layout_message_content, null);
        mContentView.setTag("message_content");

        // The content is added first and the time second, so when their bounds overlap the time is
        // drawn on top.
        addView(mContentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mTimeView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // api 24以上支持选择
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Applies only on API 24 and above; earlier versions keep the default non-selectable
            // text.
            mContentView.setTextIsSelectable(true);
            mContentView.setHighlightColor(getResources().getColor(R.color.blue));
        }

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MessageStateView, defStyleAttr, 0);

        int count = a.getIndexCount();
        int paddingLeft, paddingTop, paddingRight, paddingBottom;
        // The defaults are the time view's current compound paddings. Each msgTime*Padding
        // attribute overrides one side only. All four sides are applied together after the loop,
        // so any side left unset keeps its default.
        paddingLeft = mTimeView.getCompoundPaddingLeft();
        paddingTop = mTimeView.getCompoundPaddingTop();
        paddingRight = mTimeView.getCompoundPaddingRight();
        paddingBottom = mTimeView.getCompoundPaddingBottom();
        // 按 R.styleable.MessageStateView 中的属性下标处理
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            // The cases are the attribute positions in R.styleable.MessageStateView.
            switch (attr) {
                case R.styleable.MessageStateView_msgContent:
                    setContent(a.getString(attr));
                    break;
                case R.styleable.MessageStateView_msgContentColor:
                    setContentColor(a.getColorStateList(attr));
                    break;
                case R.styleable.MessageStateView_msgContentSize:
                    // The size is read in pixels and applied with COMPLEX_UNIT_PX, so no second
                    // density scaling happens. setContentSize below uses TextView's default unit
                    // instead.
                    int contentSize = a.getDimensionPixelSize(attr, 15);
                    mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
                    break;
                case R.styleable.MessageStateView_msgContentLineSpace: //line space
                    float lineSpace = a.getFloat(attr, 1.0f);
                    setContentLineSpace(lineSpace);
                    break;
                case R.styleable.MessageStateView_msgTime:
                    setTime(a.getString(attr));
                    break;
                case R.styleable.MessageStateView_msgTimeSize:
                    int timeSize = a.getDimensionPixelSize(attr, 15);
                    mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize);
                    break;
                case R.styleable.MessageStateView_msgTimeColor:
                    setTimeColor(a.getColorStateList(attr));
                    break;
                case R.styleable.MessageStateView_msgTimeLeftPadding:
                    paddingLeft = a.getDimensionPixelOffset(attr, paddingLeft);
                    break;
                case R.styleable.MessageStateView_msgTimeTopPadding:
                    paddingTop = a.getDimensionPixelOffset(attr, paddingTop);
                    break;
                case R.styleable.MessageStateView_msgTimeRightPadding:
                    paddingRight = a.getDimensionPixelOffset(attr, paddingRight);
                    break;
                case R.styleable.MessageStateView_msgTimeBottomPadding:
                    paddingBottom = a.getDimensionPixelOffset(attr, paddingBottom);
                    break;
                case R.styleable.MessageStateView_msgTimeStatePadding:
                    // Sets the gap between the time text and the state drawable set through
                    // msgState.
                    mTimeView.setCompoundDrawablePadding(a.getDimensionPixelSize(attr, 0));
                    break;
                case R.styleable.MessageStateView_msgState:
                    setMessageState(a.getDrawable(attr));
                    break;
                case R.styleable.MessageStateView_msgContentMinHeight:
                    mMinHeight = a.getDimensionPixelSize(attr, 0);
                    break;
                case R.styleable.MessageStateView_msgContentMaxWidth:
                    mMaxWidth = a.getDimensionPixelSize(attr, Integer.MAX_VALUE);
                    break;
            }
        }
        // The padding values are already copied into locals, so the array can be recycled before
        // they are applied.
        a.recycle();
        setTimePadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        // The content's left and top edges sit at the container's padding, with its own measured
        // size.
        mContentView.layout(paddingLeft, paddingTop, paddingLeft + mContentView.getMeasuredWidth(), paddingTop +
                mContentView.getMeasuredHeight());
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        // The time's right and bottom edges sit at the container's padding. For a single-line
        // message the measured width includes the time width, so the time ends up right of the
        // text. When stacked, the measured height includes the time, so it ends up below the text.
        mTimeView.layout(viewWidth - paddingRight - mTimeView.getMeasuredWidth(), viewHeight - paddingBottom -
                mTimeView.getMeasuredHeight(), viewWidth - paddingRight, viewHeight - paddingBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        // With an exact width, both children get AT_MOST the full width without the padding
        // subtracted. The container keeps that width and skips the overflow rules.
        if (MeasureSpec.EXACTLY == MeasureSpec.getMode(widthMeasureSpec)) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int wms = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
            mTimeView.measure(wms, heightMeasureSpec);
            mContentView.measure(wms, heightMeasureSpec);
        } else {
            // Example: mMaxWidth 600 and a spec size of 1000 give w = 600. Both children are then
            // measured AT_MOST 600.
            int w = Math.min(mMaxWidth, MeasureSpec.getSize(widthMeasureSpec)); // 测量出来的消息体最大宽度
            int wms = MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST);
            mTimeView.measure(wms, heightMeasureSpec);
            int timeWidth = mTimeView.getMeasuredWidth();// 测量获得时间区域的宽度
            mContentView.measure(wms, heightMeasureSpec);

            // The overflow check uses w and the time width. When it reports overflow, the time
            // gets no room on the content's line, and the height branch below stacks it.
            if (mContentView.isWidthOverflow(w, timeWidth)) {
                widthSize = mContentView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            } else {
                // Example: content 300, time 120 and padding 20 + 20 give a width of 300 + 120 +
                // 40 = 460, with the time beside the text.
                if (mContentView.isSingeLine()) {
                    widthSize = mContentView.getMeasuredWidth() + timeWidth + getPaddingLeft() + getPaddingRight();
                } else {
                    // Multi-line content that does not overflow: the width is whichever child is
                    // wider, plus padding, so the time fits at the bottom-right of the content.
                    if (mTimeView.getMeasuredWidth() > mContentView.getMeasuredWidth()) {
                        widthSize = mTimeView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
                    } else {
                        widthSize = mContentView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
                    }
                }
            }
        }

        int heightSize;
        if (MeasureSpec.EXACTLY == MeasureSpec.getMode(heightMeasureSpec)) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // This check passes widthSize, which already includes the padding, rather than w.
            if (mContentView.isWidthOverflow(widthSize, mTimeView.getMeasuredWidth())) {
                heightSize = mContentView.getMeasuredHeight() + mTimeView.getMeasuredHeight() + getPaddingTop() +
                        getPaddingBottom();
            } else {
                if (mContentView.isSingeLine()) {
                    heightSize = mContentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
                } else {
                    // For multi-line content, a time wider than the content is stacked below it.
                    // Otherwise the time shares the content's height and overlaps its last line
                    // area.
                    if (mTimeView.getMeasuredWidth() > mContentView.getMeasuredWidth()) {
                        heightSize = mContentView.getMeasuredHeight() + mTimeView.getMeasuredHeight() + getPaddingTop()
                                + getPaddingBottom();
                    } else {
                        heightSize = mContentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
                    }
                }
            }
            // Example: mMinHeight 48 and a computed height of 40 give 48. An exact height spec
            // skips this floor.
            heightSize = Math.max(mMinHeight, heightSize);
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 内容教本文字
     */
    public void setContent(CharSequence content) {
        mContentView.setText(content);
    }

    /**
     * 内容text color
     */
    public void setContentColor(@ColorInt int textColor) {
        mContentView.setTextColor(textColor);
    }

    /**
     * 内容text color
     */
    public void setContentColor(ColorStateList colorStateList) {
        mContentView.setTextColor(colorStateList);
    }

    /**
     * 内容字体大小
     */
    public void setContentSize(float size) {
        // Unlike the attribute path, this uses TextView's default unit (sp), so 15 means 15sp, not
        // 15px.
        mContentView.setTextSize(size);
    }

    /**
     * 内容行间距
     */
    public void setContentLineSpace(float mult) {
        // Keeps the extra spacing at 0 and scales the line height by mult.
        mContentView.setLineSpacing(0, mult);
    }

    /**
     * 内容左drawable
     */
    public void setContentLeftDrawable(@DrawableRes int left) {
        // Zeros clear the other three sides, so this also removes any right drawable set by
        // setContentRightDrawable.
        mContentView.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);
    }

    /**
     * 内容右drawable
     */
    public void setContentRightDrawable(@DrawableRes int right) {
        // Clears the left drawable along with the top and bottom ones.
        mContentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, right, 0);
    }

    /**
     * 内容drawable padding
     */
    public void setContentDrawablePadding(int pad) {
        mContentView.setCompoundDrawablePadding(pad);
    }

    /**
     * 内容文字gravity
     */
    public void setContentGravity(int gravity) {
        mContentView.setGravity(gravity);
    }

    /**
     * 时间状态区域 paddings
     */
    public void setTimePadding(int left, int top, int right, int bottom) {
        // Sets the plain padding of the time view, which is separate from the container's own
        // padding used in onMeasure and onLayout.
        mTimeView.setPadding(left, top, right, bottom);
    }

    /**
     * 时间状态
     */
    public void setTime(CharSequence time) {
        mTimeView.setText(time);
    }

    /**
     * 时间状态text color
     */
    public void setTimeColor(@ColorInt int textColor) {
        mTimeView.setTextColor(textColor);
    }

    /**
     * 时间状态text color
     */
    public void setTimeColor(ColorStateList colorStateList) {
        mTimeView.setTextColor(colorStateList);
    }

    /**
     * 时间状态文字大小
     */
    public void setTimeSize(float size) {
        mTimeView.setTextSize(size);
    }

    /**
     * 可发生转换的底下状态区域
     */
    public void setMessageState(Drawable drawable) {
        // Puts the drawable after the time text on the right, with its intrinsic size. Passing
        // null removes the state image.
        mTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setMessageState(@DrawableRes int res) {
        setMessageState(getResources().getDrawable(res));
    }

    public AutoIncTextView getContentView() {
        // Returns the live child, so changes made through it affect the measuring done here.
        return mContentView;
    }
}
