/*
 * Serves as a base for SLF4J loggers. Subclasses supply every level check and every trace, debug,
 * info, warn and error overload, with or without a Marker. This class keeps the logger name and
 * sends the SLF4J 2 fluent API through the interface defaults. Those defaults call
 * isEnabledForLevel, which calls the subclass's isXxxEnabled checks, and hand enabled levels to
 * makeLoggingEventBuilder, which here returns the no-op builder. When the object is deserialized,
 * readResolve replaces it with the factory's logger of the same name.
 */
package com.lorretec;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.spi.LoggingEventBuilder;
import org.slf4j.spi.NOPLoggingEventBuilder;

public abstract class AbstractLogger implements Logger, Serializable {

    private static final long serialVersionUID = 7535258609338176893L;

    /**
     * Logger name returned by getName, and the only state readResolve uses to look the logger up
     * again.
     */
    protected String name;
    
    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns makeLoggingEventBuilder(TRACE) when isTraceEnabled() is true and the no-op builder
     * otherwise. The debug, info, warn and error variants follow the same pattern for their own
     * levels.
     */
    public LoggingEventBuilder atTrace() {
        return Logger.super.atTrace();
    }

    public LoggingEventBuilder atDebug() {
        return Logger.super.atDebug();
    }

    public LoggingEventBuilder atInfo() {
        return Logger.super.atInfo();
    }

    public LoggingEventBuilder atWarn() {
        return Logger.super.atWarn();
    }

    public LoggingEventBuilder atError() {
        return Logger.super.atError();
    }

    /**
     * The interface default checks isEnabledForLevel before building an event for the given level.
     */
    public LoggingEventBuilder atLevel(Level level) {
        return Logger.super.atLevel(level);
    }

    /**
     * Maps the level onto the matching abstract check, for example Level.WARN onto
     * isWarnEnabled().
     */
    @Override
    public boolean isEnabledForLevel(Level level) {
        return Logger.super.isEnabledForLevel(level);
    }


    /**
     * Returns the same no-op singleton for every level, so atInfo().log("x") records nothing even
     * when isInfoEnabled() is true, unless a subclass overrides this method.
     */
    @Override
    public LoggingEventBuilder makeLoggingEventBuilder(Level level) {
        return NOPLoggingEventBuilder.singleton();
    }

   /**
    * Unmarked overloads: for each level, one enabled check plus plain, one-argument, two-argument,
    * varargs and Throwable forms.
    */
   @Override
    public abstract boolean isTraceEnabled();

    @Override
    public abstract void trace(String msg);

    @Override
    public abstract void trace(String format, Object arg);

    @Override
    public abstract void trace(String format, Object arg1, Object arg2);

    public abstract void trace(String format, Object... arguments);

    @Override
    public abstract void trace(String msg, Throwable t);

    @Override
    public abstract boolean isDebugEnabled();

    public abstract void debug(String msg);

    public abstract void debug(String format, Object arg);

    public abstract void debug(String format, Object arg1, Object arg2);

    public abstract void debug(String format, Object... arguments);

    public abstract void debug(String msg, Throwable t);

    @Override
    public abstract boolean isInfoEnabled();

    public abstract void info(String msg);

    public abstract void info(String format, Object arg);

    public abstract void info(String format, Object arg1, Object arg2);

    public abstract void info(String format, Object... arguments);

    public abstract void info(String msg, Throwable t);

    @Override
    public abstract boolean isWarnEnabled();

    public abstract void warn(String msg);

    public abstract void warn(String format, Object arg);

    public abstract void warn(String format, Object arg1, Object arg2);

    public abstract void warn(String format, Object... arguments);

    public abstract void warn(String msg, Throwable t);

    @Override
    public abstract boolean isErrorEnabled();

    @Override
    public abstract void error(String msg);

    @Override
    public abstract void error(String format, Object arg);

    @Override
    public abstract void error(String format, Object arg1, Object arg2);

    public abstract void error(String format, Object... arguments);

    @Override
    public abstract void error(String msg, Throwable t);
    

    /**
     * Marker-aware counterparts of the overloads above, again one enabled check and five message
     * forms per level.
     */
    public abstract boolean isTraceEnabled(Marker marker);

    public abstract void trace(Marker marker, String msg);

    public abstract void trace(Marker marker, String format, Object arg);


    public abstract void trace(Marker marker, String format, Object arg1, Object arg2);

    public abstract void trace(Marker marker, String format, Object... argArray);

    public abstract void trace(Marker marker, String msg, Throwable t);
    
    
    public abstract boolean isDebugEnabled(Marker marker);

    public abstract void debug(Marker marker, String msg);

    public abstract void debug(Marker marker, String format, Object arg);


    public abstract void debug(Marker marker, String format, Object arg1, Object arg2);

    public abstract void debug(Marker marker, String format, Object... argArray);

    public abstract void debug(Marker marker, String msg, Throwable t);
    
    
    public abstract boolean isInfoEnabled(Marker marker);

    public abstract void info(Marker marker, String msg);

    public abstract void info(Marker marker, String format, Object arg);


    public abstract void info(Marker marker, String format, Object arg1, Object arg2);

    public abstract void info(Marker marker, String format, Object... argArray);

    public abstract void info(Marker marker, String msg, Throwable t);
    

    public abstract boolean isWarnEnabled(Marker marker);

    public abstract void warn(Marker marker, String msg);

    public abstract void warn(Marker marker, String format, Object arg);


    public abstract void warn(Marker marker, String format, Object arg1, Object arg2);

    public abstract void warn(Marker marker, String format, Object... argArray);

    public abstract void warn(Marker marker, String msg, Throwable t);
    

    public abstract boolean isErrorEnabled(Marker marker);

    public abstract void error(Marker marker, String msg);

    public abstract void error(Marker marker, String format, Object arg);


    public abstract void error(Marker marker, String format, Object arg1, Object arg2);

    public abstract void error(Marker marker, String format, Object... argArray);

    public abstract void error(Marker marker, String msg, Throwable t);
    
    /**
     * Java serialization calls this after reading the object, so the value that comes back is
     * whatever logger LoggerFactory binds to the stored name, not this copy.
     */
    public Object readResolve() {
        return LoggerFactory.getLogger(getName());
    }

}
