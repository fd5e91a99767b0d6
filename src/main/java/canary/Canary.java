/*
 * Holds a message; canaryMethod builds one instance and discards it.
 */
package canary;

/** 金丝雀测试类 */
public class Canary {
	private String message;

	public Canary(String message) {
		this.message = message;
	}

	/** 创建一个实例 */
	public static void canaryMethod() {
		new Canary("tweet!");
	}
}
