/*
 * Plain holder of an app's name, title, URL, icon and version strings.
 */
package app.info;

public class AppInfo {
    public String appName;
    public String appTitle;
    public String appUrl;
    public String appIcon;
    public String appVersion;
}
