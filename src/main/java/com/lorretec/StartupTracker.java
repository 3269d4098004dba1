/*
 * Tracks a run of dependent startup components. When a component finishes, dispatchDependents
 * releases a main-thread wait if one applies and hands the component's result to each of its
 * dependents, either notifying them now or registering them with it. It logs a cost-time table
 * once the dispatch count reaches the total. The dependency graph comes from a StartupSortStore,
 * whose startupChildrenMap maps a class key to dependent class names and whose startupMap maps
 * those names to components. pendingCount and latch are shared with whatever waits on components
 * that block the main thread.
 */
package com.lorretec;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务调度追踪者类
 */
public final class StartupTracker {

    public final Context context;
    public final AtomicInteger pendingCount;
    public final int totalCount;
    public final CountDownLatch latch;
    /**
     * This field is not set by the constructor, and while it stays null every dispatch counts as
     * 0.
     */
    public AtomicInteger dispatchedCount;

    /**
     * The latch may be null, while context and pendingCount are checked to be non-null.
     */
    public StartupTracker(
            Context context,
            AtomicInteger pendingCount,
            CountDownLatch latch,
            int totalCount
    ) {
        ArgumentChecks.checkNotNullParameter(context, "context");
        ArgumentChecks.checkNotNullParameter(pendingCount, "needAwaitCount");
        this.context = context;
        this.pendingCount = pendingCount;
        this.latch = latch;
        this.totalCount = totalCount;
    }

    /**
     * 通知已完成事件并检查子任务是否满足条件开启
     * @param dependencyParent 依赖父类
     * @param createResult 返回值
     */
    public final void dispatchDependents(ComponentDefinition dependencyParent, Object createResult, StartupSortStore sortStore) {
        ArgumentChecks.checkNotNullParameter(dependencyParent, "dependencyParent");
        ArgumentChecks.checkNotNullParameter(sortStore, "sortStore");
        // Only a component that makes the main thread wait but is created off it releases the wait
        // here: it lowers pendingCount and counts the latch down once.
        if (dependencyParent.waitOnMainThread() && !dependencyParent.callCreateOnMainThread()) {
            pendingCount.decrementAndGet();
            if (latch != null) {
                latch.countDown();
            }
        }

        String keyClassName = ClassNames.keyOf(dependencyParent.getClass());
        // A component with no entry in startupChildrenMap has no dependents, and the loop is
        // skipped.
        List<String> dependents = (List<String>) sortStore.startupChildrenMap.get(keyClassName);

        if (dependents != null) {
            for (Object dependent : dependents) {
                String className = (String) dependent;
                ComponentDefinition childDispatcher = (ComponentDefinition) sortStore.startupMap.get(className);
                // A dependent name that is missing from startupMap is skipped without an error.
                if (childDispatcher != null) {
                    childDispatcher.onDependenciesCompleted(dependencyParent, createResult);
                    // With manual dispatch, the child is registered with the parent so that it is
                    // notified later, and otherwise it is notified at once.
                    if (dependencyParent.manualDispatch()) {
                        dependencyParent.registerDispatcher(childDispatcher);
                    } else {
                        childDispatcher.toNotify();
                    }
                }
            }
        }

        // incrementAndGet gives each concurrent finish its own count, so with totalCount 3 only
        // the third dispatch sees 3 and writes the log.
        int dispatchedCount = this.dispatchedCount != null ? this.dispatchedCount.incrementAndGet() : 0;
        if (dispatchedCount == totalCount) {
            ConcurrentHashMap costTimesMap = StartupTimings.costTimesMap;
            StartupLogLevel logLevel = StartupLog.level;
            StringBuilder sb = new StringBuilder();
            sb.append("startup cost times detail:");
            sb.append("\n|=================================================================");


            // ConcurrentHashMap allows this iteration while other threads write to the map, but
            // the rows come out in no fixed order.
            for (CostTimesModel costTime : (Iterable<CostTimesModel>) StartupTimings.costTimesMap.values()) {
                sb.append("\n");
                sb.append("|      Startup Name       |   " + costTime.name);
                sb.append("\n| ----------------------- | --------------------------------------\n");
                sb.append("|   Call On Main Thread   |   " + costTime.callOnMainThread);
                sb.append("\n| ----------------------- | --------------------------------------\n");
                sb.append("|   Wait On Main Thread   |   " + costTime.waitOnMainThread);
                sb.append("\n| ----------------------- | --------------------------------------\n");
                sb.append("|       Cost Times        |   " + (costTime.endTime - costTime.startTime) + " ms");
                sb.append("\n|=================================================================");
            }

            sb.append("\n");
            Long endTime = StartupTimings.mainThreadEndTime;
            // If no main-thread end time is recorded, the current nanoTime is used instead, and
            // dividing by 1,000,000 turns nanoseconds into ms: a difference of 250,000,000 prints
            // 250 ms.
            sb.append("| Total Main Thread Times |   " + ((endTime != null ? endTime.longValue() : System.nanoTime()) - StartupTimings.mainThreadStartTime) / 1000000L + " ms");
            sb.append("\n|=================================================================");

            String sbMsg = sb.toString();
            ArgumentChecks.checkNotNullExpressionValue(sbMsg, "StringBuilder().apply(builderAction).toString()");
            StartupLog.log(sbMsg);
        }
    }
}
