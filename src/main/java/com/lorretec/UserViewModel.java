/*
 * Holds one MutableLiveData that has no value until something sets or posts one.
 */
package com.lorretec;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.tvbox.osc.bean.AbsXml;

/** The user page's search for a hot title: the result (AbsXml) arrives in liveData. */
public class UserViewModel extends ViewModel {
    public final MutableLiveData<AbsXml> liveData = new MutableLiveData<>();
}
