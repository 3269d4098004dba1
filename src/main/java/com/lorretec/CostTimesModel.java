/*
 * Records one timed call: a name, whether it was made on the main thread and whether it waited on
 * the main thread, plus start and end times. endTime starts at 0 and is the only mutable field, so
 * it is set after construction. Equality and hashing use all five fields, so two records match
 * only when every field matches.
 */
package com.lorretec;

public final class CostTimesModel {
    public final String name;
    public final boolean callOnMainThread;
    public final boolean waitOnMainThread;
    public final long startTime;
    /**
     * Left at 0 by the constructor until the caller stores the finish time; since equals and
     * hashCode read it, setting it changes both.
     */
    public long endTime;

    public CostTimesModel(final String name, final boolean callOnMainThread,
                          final boolean waitOnMainThread, final long startTime) {
        this.name = name;
        this.callOnMainThread = callOnMainThread;
        this.waitOnMainThread = waitOnMainThread;
        this.startTime = startTime;
        this.endTime = 0L;
    }

    @Override
    public final boolean equals(final Object o) {
        // The same reference is equal at once; otherwise o must be a CostTimesModel whose fields
        // all match, with names compared through ArgumentChecks.areEqual.
        if (this != o) {
            if ((o instanceof CostTimesModel)) {
                final CostTimesModel costTimesModel = (CostTimesModel) o;
                if (ArgumentChecks.areEqual(this.name, costTimesModel.name)
                        && this.callOnMainThread == costTimesModel.callOnMainThread &&
                        this.waitOnMainThread == costTimesModel.waitOnMainThread &&
                        this.startTime == costTimesModel.startTime &&
                        this.endTime == costTimesModel.endTime) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final String name = this.name;
        int hashCode;
        if (name != null) {
            hashCode = name.hashCode();
        } else {
            hashCode = 0;
        }
        final boolean callOnMainThread = this.callOnMainThread;
        int n2 = 1;
        int n3;
        if (callOnMainThread) {
            n3 = 1;
        } else {
            n3 = 0;
        }
        final boolean waitOnMainThread = this.waitOnMainThread;
        if (!waitOnMainThread) {
            n2 = waitOnMainThread ? 1 : 0;
        }
        final long startTime = this.startTime;
        final long endTime = this.endTime;
        // Each step multiplies by 31 and adds the next field, and each long is folded by XOR of
        // its high and low halves. Example: name null, callOnMainThread true and all other fields
        // false or 0 gives ((1*31+0)*31+0)*31+0 = 29791.
        return ((((hashCode * 31 + n3) * 31 + n2) * 31
                + (int) (startTime ^ startTime >>> 32)) * 31
                + (int) (endTime >>> 32 ^ endTime));
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("CostTimesModel(name=");
        sb.append(this.name);
        sb.append(", callOnMainThread=");
        sb.append(this.callOnMainThread);
        sb.append(", waitOnMainThread=");
        sb.append(this.waitOnMainThread);
        sb.append(", startTime=");
        sb.append(this.startTime);
        sb.append(", endTime=");
        return sb.append(this.endTime).append(")").toString();
    }
}
