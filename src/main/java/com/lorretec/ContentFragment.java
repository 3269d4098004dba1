package com.lorretec;

/** A page that shows web content in a ContextWebView (kind 1). */
public abstract class ContentFragment extends BaseFragment {
}
