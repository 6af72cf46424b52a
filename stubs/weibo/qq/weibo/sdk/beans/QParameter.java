// Stand-in for the Tencent weibo SDK: one request parameter.
package qq.weibo.sdk.beans;

public class QParameter implements Comparable<QParameter> {
	private final String name;
	private final String value;

	public QParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public int compareTo(QParameter other) {
		int c = name.compareTo(other.name);
		return c != 0 ? c : String.valueOf(value).compareTo(String.valueOf(other.value));
	}
}
