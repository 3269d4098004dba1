package com.undcover.freedom.pyramid;

import android.app.Application;

/** Stand-in for pyramid's PythonLoader (not served): the one loader, given the app that Python spiders run in. */
public class PythonLoader {
    private static final PythonLoader INSTANCE = new PythonLoader();

    public Application application;

    public static PythonLoader getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
