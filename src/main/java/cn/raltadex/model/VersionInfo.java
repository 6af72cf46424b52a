/*
 * Holds the three update values VersionInfoParser reads: version, download path and the
 * must-update flag, all left as unparsed strings.
 */
package cn.raltadex.model;

public class VersionInfo {
	private String softVersion;
	private String softPath;
	private String mustUpdate;

	public String getSoftVersion() {
		return softVersion;
	}

	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}

	public String getSoftPath() {
		return softPath;
	}

	public void setSoftPath(String softPath) {
		this.softPath = softPath;
	}

	public String getMustUpdate() {
		return mustUpdate;
	}

	public void setMustUpdate(String mustUpdate) {
		this.mustUpdate = mustUpdate;
	}
}
