/*
 * Holds three mutable static string values shared across the app.
 */
package cn.raltadex.common;

//应用常量类
public final class AppConstants {
	public static String suffix = "lltude";
	public static String emptyFirst = "";
	public static String emptySecond = "";
}
