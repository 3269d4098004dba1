/*
 * Fragment base whose subclasses name a layout and fill in two hooks. On attach it keeps the host
 * as both context and activity. It inflates the layout into rootView. After the view is created it
 * calls initView and then loadData, so views are found before data is loaded.
 */
package com.lorretec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A page of the app: its layout, the views it finds, and its initView / loadData steps. */
public abstract class BaseFragment extends Fragment {
    public Context context;
    public Activity activity;
    public View rootView;

    public abstract int getLayoutResId();

    public abstract void initView();

    public void loadData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be an Activity; any other context fails this cast.
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the fragment manager adds the returned view
        // itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        loadData();
    }

    public View findView(int id) {
        // Works only once onCreateView has run, since rootView is null before then.
        return rootView.findViewById(id);
    }

    public void jumpActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(context, cls));
    }

    public void jumpActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
