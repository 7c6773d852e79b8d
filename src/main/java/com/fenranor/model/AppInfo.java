/*
 * Plain data holder for one installed app: label, package name, icon, APK source path, version
 * name and version code. Callers fill it through setters. Version and versionCode have setters
 * here but no getters.
 */
package com.fenranor.model;

import android.graphics.drawable.Drawable;

public class AppInfo
{
    String label;
    String packageName;
    Drawable icon;
    String version;
    String sourcePath;
    int versionCode;

    public String getLabel()
    {
        return label;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public Drawable getIcon()
    {
        return icon;
    }

    public void setVersion(String s)
    {
        version=s;
    }
}
