/*
 * A ViewModel, so it survives configuration changes. searchResult keeps its last AbsXml and hands
 * it to each new observer.
 */
package com.lorretec;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.tvbox.osc.bean.AbsXml;

/** A search over the sources: each source's titles (AbsXml) arrive in searchResult. */
public class SearchViewModel extends ViewModel {
    public final MutableLiveData<AbsXml> searchResult = new MutableLiveData<>();
}
