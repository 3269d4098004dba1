/*
 * Records, for each method name paired with a class name, the most derived declaring class seen so
 * far.
 */
package com.lorretec;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public final class MethodOverrideChecker {
    public Class lastClass;
    public final ArrayList methods = new ArrayList();
    public final HashMap signatures = new HashMap();
    public final HashMap<String, Class> declaringClasses = new HashMap<>();
    public final StringBuilder keyBuilder = new StringBuilder(128);
    public boolean hasEntries;

    public MethodOverrideChecker() {
    }

   /**
    * The key is name, '>', class name, e.g. "run>com.x.Foo". Returns true and keeps the new class
    * when the key is new or the new class equals or extends the old one; otherwise it puts the old
    * class back and returns false.
    */
   public final boolean recordOverride(Method method, Class cls) {
        StringBuilder sb = this.keyBuilder;
        sb.setLength(0);
        sb.append(method.getName()).append('>').append(cls.getName());
        String key = sb.toString();
        Class declaringClass = method.getDeclaringClass();
        Class previousClass = this.declaringClasses.put(key, declaringClass);
        if (previousClass == null || previousClass.isAssignableFrom(declaringClass)) {
            return true;
        }
        this.declaringClasses.put(key, previousClass);
        return false;
    }
}
