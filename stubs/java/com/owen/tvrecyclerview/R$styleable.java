package com.owen.tvrecyclerview;

/**
 * Stand-in for the TV RecyclerView library's styleable ids (not served): the spannable grid child's
 * attributes (tv_colSpan, tv_rowSpan), declared in the app's res/values/home.xml.
 */
public final class R$styleable {
    public static final int[] TvRecyclerView_SpannableGridViewChild = com.github.tvbox.osc.R.styleable.TvRecyclerView_SpannableGridViewChild;
    public static final int TvRecyclerView_SpannableGridViewChild_tv_colSpan = com.github.tvbox.osc.R.styleable.TvRecyclerView_SpannableGridViewChild_tv_colSpan;
    public static final int TvRecyclerView_SpannableGridViewChild_tv_rowSpan = com.github.tvbox.osc.R.styleable.TvRecyclerView_SpannableGridViewChild_tv_rowSpan;
}
