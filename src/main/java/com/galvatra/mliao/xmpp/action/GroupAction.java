/*
 * Carries a query type string and a group bean as one action's data, set together by the
 * two-argument constructor or one at a time through the setters.
 */
package com.galvatra.mliao.xmpp.action;

import com.galvatra.mliao.bean.GroupBean;

import java.io.Serializable;

/**
 * Implements Serializable, so serializing an instance also needs the group bean to be
 * serializable.
 */
public class GroupAction extends BaseAction implements Serializable{
	private String queryType;
	private GroupBean group;
	
	public GroupAction(String queryType,GroupBean group) {
		this.queryType=queryType;
		this.group=group;
	}
	public GroupAction() {
	}
	
	public String getQueryType() {
		return queryType;
	}
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
	public GroupBean getGroup() {
		return group;
	}
	public void setGroup(GroupBean group) {
		this.group = group;
	}
}
