/*
 * Stand-in for Umeng's update description (an outside service, not served by any registry): the
 * fields the update dialog reads, and the version code and file address the agent uses.
 */
package com.umeng.update;

public class UpdateResponse {
	public String version;
	public String updateLog;
	public String size;
	public String target_size;
	public boolean delta;
	int versionCode;
	String path;
}
