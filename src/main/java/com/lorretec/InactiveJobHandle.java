/*
 * Incomplete job state that wraps a node list and always reports itself inactive. getList returns
 * the list given at construction, and toString uses Object's default form.
 */
package com.lorretec;

/**
 * 非活跃作业句柄类。
 * <p>
 * 持有一个节点列表，始终返回非活跃状态。
 * </p>
 */
public final class InactiveJobHandle implements Incomplete {
    public final NodeList parent;//节点列表
    public InactiveJobHandle(NodeList node) {//构造函数
        this.parent = node;
    }
    @Override
    public final NodeList getList() {//获取列表
        return this.parent;
    }
    @Override
    public final boolean isActive() {//是否活跃
        return false;
    }
    @Override
    public final String toString() {//转字符串
        String base = super.toString();
        return base;
    }
}
